/*
 * Loads the fertilizer plans for la_bh and user_bh with one GET request started from initView,
 * showing a non-cancelable progress dialog until it finishes. The JSON reply is parsed with Gson
 * into MainIrrigateBean, and a loop reads each entry's type code and next start time. Without a
 * network the request is skipped and only a toast is shown.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.MainIrrigateBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * function：施肥计划
 */
public class ShiFeiPlantOperateActivity extends BaseActivity {

    private TitleActivity shifei_titile;
    private ListView shifei_listview;
    private ProgressDialog dialog;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        shifei_titile = (TitleActivity)$(R.id.shifei_operate_title);
        shifei_listview =(ListView)$(R.id.shifei_operate_listview);
        // The dialog must exist before getData runs, since getData shows it straight away.
        dialog =new ProgressDialog(this);
        //获取数据，然后解析显示出来
        getData();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shifei_operate;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        shifei_titile.setTitle("施肥计划");
    }

    @Override
    public void onClick(View view) {

    }

    private void getData(){
        Connection conn = new Connection();
        // The network check runs once per screen creation, because getData is called only from
        // initView.
        if(true == conn.isNetworkAvailable(this)){
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Cancel and outside touch are both turned off, so the dialog stays until onError or
            // onResponse dismisses it.
            dialog.show();

            // The path ends with la_bh and user_bh. Connect, read and write timeouts are each 5000
            // ms.
            OkHttpUtils.get()
                    .url("http://api.example:8088/growers/rest/ferManageNew/findFertilizerPlans/"+la_bh+"/"+user_bh)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the call's string form is logged; the exception itself is not.
                            String result = call.toString();
                            Log.d("info","result="+result);
                            dialog.dismiss();
                            MToastUtils.showToast(ShiFeiPlantOperateActivity.this,"数据加载失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            MainIrrigateBean bean = gson.fromJson(result, MainIrrigateBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();

                            // Entries are read whenever response is non-null, whatever code holds;
                            // an empty list simply skips the loop.
                            if (bean.getResponse() != null) {
                                List<MainIrrigateBean.IrrigateResponse> irrigateResponseList = bean.getResponse();
                                for (int i = 0; i < irrigateResponseList.size(); i++) {
                                    //施肥类别编码
                                    String type = irrigateResponseList.get(i).getNext_wp_modi_bh();
                                    //施肥时间
                                    String date = irrigateResponseList.get(i).getNext_start_time();
                                }
                            }
                        }
                    });
        }else{
            MToastUtils.showToast(this,"当前网络异常");
        }
    }

}
