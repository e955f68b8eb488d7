/*
 * Shows the details of one wallet transaction whose number arrives in the launching intent's
 * record_bh extra. initView assigns the title and the seven text views, creates the loading
 * dialog, reads the extra and immediately calls getData. getData posts the number as JSON to the
 * server. The response callback parses the reply and fills the text views from the first record,
 * or shows a toast when the request fails, the code is not 1 or no records came back. The dialog
 * is shown before the request and dismissed in both callbacks.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.TradingParticularsGetResponseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.TradingParticularsPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 交易详情页面
 */

public class TradingParticularsActivity extends BaseActivity {

    private TitleActivity activity_trading_particulars_title;//TitleView
    private TextView zdxq_name,zdxq_record_money,zdxq_record_matter,zdxq_income_type;//金额信息
    private TextView zdxq_record_type,zdxq_record_time;//入账类型&&时间
    private TextView zdxq_record_bh;//流水号

    /**
     * Null when the intent carries no record_bh extra; only getData reads it.
     */
    private String record_bh;//交易记录编号
    /**
     * Created once in initView and shared by getData and both callbacks.
     */
    private XProgressDialog dialog;//加载

    @Override
    public int bindLayout() {
        return R.layout.activity_tradingparticulars;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        activity_trading_particulars_title = (TitleActivity) $(R.id.activity_trading_particulars_title);//获取TitleView
        activity_trading_particulars_title.setTitle("交易详情");//设置title信息
        zdxq_name = (TextView) $(R.id.zdxq_name);//获取收入类型
        zdxq_record_money = (TextView) $(R.id.zdxq_record_money);//获取记入金额
        zdxq_record_matter = (TextView) $(R.id.zdxq_record_matter);//获取记录值
        zdxq_income_type = (TextView) $(R.id.zdxq_income_type);//获取收入类型
        zdxq_record_type = (TextView) $(R.id.zdxq_record_type);//获取入账类型
        zdxq_record_time = (TextView) $(R.id.zdxq_record_time);//获取入账时间
        zdxq_record_bh = (TextView) $(R.id.zdxq_record_bh);//获取流水号
        dialog = new XProgressDialog(this, "loading...", 2); //进度条

        Intent intent = getIntent();
        record_bh = intent.getStringExtra("record_bh");//获取收入记录编号
        // Must run after record_bh and dialog are set above, since getData uses both.
        getData();//获取数据
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    //获取数据
    private void getData(){
        Connection mConnection = new Connection();
        // Without a network the request is not sent and only a network-error toast is shown, so
        // the dialog never opens.
        if(true == mConnection.isNetworkAvailable(this)){//判断是否有网络可用
            dialog.show();//数据加载框
            TradingParticularsPostBean mTradingParticularsPostBean = new TradingParticularsPostBean();
            mTradingParticularsPostBean.setRecord_bh(record_bh);
            // Posts the bean serialised to JSON with the media type held in RegistActivity.JSON.
            // The connect, read and write timeouts are each 5000 ms, and a timeout ends in
            // onError.
            OkHttpUtils.postString().url("http://api.example:8088/growers/rest/wallets/getBillDetailsVo")//根据编号获取交易详情
                    .content(new Gson().toJson(mTradingParticularsPostBean))//发送数据信息
                    .mediaType(RegistActivity.JSON)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback(){
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Dismissing here as well as in onResponse keeps the dialog from
                            // staying open after a failed call.
                            dialog.dismiss();//关闭加载框
                            MToastUtils.showToast(TradingParticularsActivity.this,"服务器异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();//关闭加载框
                            Gson mGson = new Gson();
                            // Gson maps the body's JSON fields onto the response bean; only the
                            // code and the response list decide what is shown below.
                            TradingParticularsGetResponseBean mTradingParticularsGetResponseBean = mGson.fromJson(response, TradingParticularsGetResponseBean.class);
                            int code = mTradingParticularsGetResponseBean.getCode();//返回码
                            mTradingParticularsGetResponseBean.getMsg();//提示信息
                            List<TradingParticularsGetResponseBean.Response> mresponse = mTradingParticularsGetResponseBean.getResponse();

                            // Success needs code 1 and at least one record; only the first record
                            // is shown and any further ones are ignored.
                            if (code == 1 && mresponse != null && !mresponse.isEmpty()) {//请求成功
                                // An empty name leaves both name views with whatever text they
                                // already had, unlike the other fields, which get a placeholder.
                                if(!CheckUtil.IsEmpty(mresponse.get(0).getName())){//获取收入类型
                                    zdxq_name.setText(mresponse.get(0).getName());
                                    zdxq_income_type.setText(mresponse.get(0).getName());
                                }
                                if (!CheckUtil.IsEmpty(mresponse.get(0).getRecord_money())){//获取金额
                                    // The sign comes from income_type: "1" prefixes + and "2"
                                    // prefixes -. For example, money 12.5 with type 2 shows
                                    // -12.5元. Any other type leaves the amount view unchanged.
                                    if ("1".equals(mresponse.get(0).getIncome_type())){//进账
                                        zdxq_record_money.setText("+" + mresponse.get(0).getRecord_money() + "元");
                                    } else if ("2".equals(mresponse.get(0).getIncome_type())){//出账
                                        zdxq_record_money.setText("-" + mresponse.get(0).getRecord_money() + "元");
                                    }
                                }else {
                                    zdxq_record_money.setText("暂无金额");
                                }
                                if (!CheckUtil.IsEmpty(mresponse.get(0).getRecord_matter())){//获取交易事项
                                    zdxq_record_matter.setText(mresponse.get(0).getRecord_matter());
                                }else {
                                    zdxq_record_matter.setText("暂无");
                                }
                                if (!CheckUtil.IsEmpty(mresponse.get(0).getRecord_type())){//获取入账类型
                                    zdxq_record_type.setText(mresponse.get(0).getRecord_type());
                                }else {
                                    zdxq_record_type.setText("暂无类型");
                                }
                                if (!CheckUtil.IsEmpty(mresponse.get(0).getRecord_time())){//获取入账时间
                                    zdxq_record_time.setText(mresponse.get(0).getRecord_time());
                                } else {
                                    zdxq_record_time.setText("暂无时间");
                                }
                                if (!CheckUtil.IsEmpty(mresponse.get(0).getRecord_bh())){//获取流水号
                                    zdxq_record_bh.setText(mresponse.get(0).getRecord_bh());
                                }else {
                                    zdxq_record_bh.setText("暂无编号");
                                }
                            }else {
                                // A non-1 code, a null list and an empty list all lead to the same
                                // no-data toast.
                                MToastUtils.showToast(TradingParticularsActivity.this,"暂无数据");
                            }
                        }
                    });
        }else {
            MToastUtils.showToast(this,"当前网络异常");
        }
    }
}
