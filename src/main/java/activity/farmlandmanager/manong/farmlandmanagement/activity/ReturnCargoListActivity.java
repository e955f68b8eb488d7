/*
 * Android screen listing the user's past fertilizer returns, with a 退货 button that opens
 * ReturnCargoActivity. Each resume starts two requests: a GET of return records, keyed by app_bh
 * and user_bh in the URL path, that rebuilds the list adapter, and a POST to the same
 * return-detail endpoint ReturnCargoActivity uses, whose first record's return_number decides
 * whether the button is visible. The app number read from shared preferences is written back under
 * the same key before the return screen is launched, and that screen reads it from there.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.ReturnCargoListAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManagerDeleteBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReturnCargoGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReturnCargoListGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ReturnCargoListActivity extends BaseActivity {

    private TitleActivity activity_return_cargo_list_title;
    private ListView activity_return_cargo_listview;
    private ReturnCargoListAdapter adapter;
    private ProgressDialog dialog;
    /**
     * Read from shared preferences with default 1; used in the record URL and in the detail
     * request body.
     */
    private int app_bh;
    //退货
    private TextView right;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        app_bh = (int)SharedPreferencesUtil.getData(getApplication(),"app_bh",1);
        activity_return_cargo_list_title = (TitleActivity)$(R.id.activity_return_cargo_list_title);
        activity_return_cargo_listview = (ListView)$(R.id.activity_return_cargo_listview);
        right = (TextView)$(R.id.right);
        //退货
        right.setOnClickListener(this);
        activity_return_cargo_list_title.setRightTitle("退货");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_return_cargo_list;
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
        activity_return_cargo_list_title.setTitle("退货列表");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.right://退货
                // Writes app_bh back under the key ReturnCargoActivity reads in its initView.
                SharedPreferencesUtil.saveData(this.getApplication(),"app_bh",app_bh);
                Intent intent = new Intent(ReturnCargoListActivity.this, ReturnCargoActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run in parallel each time the screen returns, e.g. after a return is
        // submitted and ReturnCargoActivity finishes, so the list and the button visibility
        // reflect the new state.
        getData();
        decideReturnNum();
    }

    public void getData() {
        boolean netWorkConnect = new Connection().isNetworkAvailable(this);
        if( true == netWorkConnect) {
            // A fresh dialog replaces the field on each call; decideReturnNum, run right after in
            // onResume, shows and dismisses this same instance, so whichever response arrives
            // first closes it.
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            OkHttpUtils.get().url("http://www.farm-app.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrderReturnRecord/"+app_bh+"/"+user_bh)
                    .build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    String result = e.toString();
                    Log.d("info", "result=" + result);
                    dialog.dismiss();
                    MToastUtils.showToast(ReturnCargoListActivity.this,result);
                }
                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                    String result = response;
                    Log.d("info", "result=" + result);
                    Gson gson = new Gson();
                    ReturnCargoListGetBean baseBean = gson.fromJson(result, ReturnCargoListGetBean.class);
                    int code = baseBean.getCode();
                    String message = baseBean.getMsg();
                    if (code == 1) {
                        List<ReturnCargoListGetBean.Response> respList = baseBean.getResponse();
                        // A null list leaves the previous adapter in place; otherwise a new
                        // adapter over respList replaces it.
                        if (respList != null) {
                            adapter = new ReturnCargoListAdapter(ReturnCargoListActivity.this,respList);
                            activity_return_cargo_listview.setAdapter(adapter);
                        }
                    }
                }
            });
        } else {
            MToastUtils.showToast(this,"当前网络异常");
        }
    }

    //是否显示退货,退货数量大于0,按钮显示
    private void decideReturnNum(){
        // Uses the detail endpoint only for return_number; with no network the button keeps the
        // visibility it already had.
        boolean netWorkConnect = new Connection().isNetworkAvailable(this);
        if( true == netWorkConnect) {
            dialog.show();
            OrderManagerDeleteBean bean = new OrderManagerDeleteBean();
            bean.setUser_bh(user_bh);
            bean.setApp_bh(app_bh);
            final String inputData =  new Gson().toJson(bean);
            OkHttpUtils.postString().url("http://www.farm-app.example:8088/growers/rest/fertilizerOrderManage/fertilizerOrder/findReturnOfGoodDetail")
                    .content(inputData).mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    String str = call.toString();
                    MToastUtils.showToast(ReturnCargoListActivity.this,str);
                }
                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                    String str = response;
                    Gson gson = new Gson();
                    ReturnCargoGetBean baseBean = gson.fromJson(str, ReturnCargoGetBean.class);
                    int code = baseBean.getCode();
                    String msg = baseBean.getMsg();
                    if (code == 1) {
                        List<ReturnCargoGetBean.Response> respList = baseBean.getResponse();
                        // With an empty list the button also keeps its current visibility.
                        if (respList.size() > 0) {
                            //退货操作
                            double return_number = respList.get(0).getReturn_number();
                            // INVISIBLE hides the button but keeps its layout space, so the title
                            // bar layout does not shift.
                            if(return_number > 0 ){
                                right.setVisibility(View.VISIBLE);
                            }else {
                                right.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        MToastUtils.showToast(ReturnCargoListActivity.this,msg);
                    }
                }
            });
        } else {
            MToastUtils.showToast(this,"当前网络异常");
        }
    }
}
