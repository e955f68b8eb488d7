/*
 * Shows the user's wallet balance, fetched from a server each time the screen resumes, and opens
 * the wallet management, income and expense details and withdrawal screens. initView looks up the
 * views, creates the loading dialog and registers the activity as their click listener; doBusiness
 * sets the title. onResume calls getData, which posts a JSON request and, on a success code,
 * stores the first record's balance and displays it unless it is hidden. onClick switches between
 * the stored balance and a masked "****", tracked by tag. The balance field is shared between the
 * network callback and that switch, so the switch always shows the last fetched value.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/*
 *支付
 */
public class PayWallertActivity extends BaseActivity {

    private TitleActivity
            pay_title;// 头布局导航栏

    private TextView
            payManager,//钱包管理
            tv_income_and_outgoing,//收支明细
            tv_request_withdrawal,//提现
            residue_money;//余额

    private ImageView
            eye_show_money;//睁眼

    //1 显示余额,0 隐藏余额
    private int tag = 1;
    /**
     * Last balance read from the server; it stays 0.0 until a successful response, so revealing it
     * before then prints "¥ 0.0".
     */
    private double balance;
    /**
     * getData shows this dialog and both callbacks dismiss it, so it must be created in initView
     * before the first onResume call reaches getData.
     */
    private XProgressDialog dialog;
    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Each listener is set to this activity, so these clicks are handled in onClick rather than in
     * widgetClick.
     */
    @Override
    public void initView(View view) {
        //loading
        dialog = new XProgressDialog(this, "loading...", 2);
        //提现
        tv_request_withdrawal = $(R.id.tv_request_withdrawal);

        //标题栏
        pay_title = $(R.id.activity_pay_must_title);

        //睁眼
        eye_show_money = $(R.id.eye_show_money);
        //余额
        residue_money = $(R.id.residue_money);

        //收支明细
        tv_income_and_outgoing = $(R.id.tv_income_and_outgoing);
        //钱包管理
        payManager = $(R.id.pay_manager);


        //睁眼
        eye_show_money.setOnClickListener(this);
//钱包管理
        payManager.setOnClickListener(this);
        //收支明细
        tv_income_and_outgoing.setOnClickListener(this);
        //提现
        tv_request_withdrawal.setOnClickListener(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_pay_must;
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
        pay_title.setTitle("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at creation reloads the balance when the user comes back
        // from the withdrawal or other wallet screens.
        getData();
    }

    @Override
    public void onClick(View view) {
//睁开眼睛
        switch (view.getId()) {
            case R.id.eye_show_money:
                // tag 0 means the amount is hidden. For example, with tag 1 and balance 12.5, one
                // click shows "****" and sets tag 0; a second click shows "¥ 12.5" and sets tag 1.
                if (tag == 0) {
                    residue_money.setText("¥ " + balance);
                    eye_show_money.setImageResource(R.mipmap.eye_open_white);
                    tag = 1;
                } else if (tag == 1) {
                    residue_money.setText("****");
                    eye_show_money.setImageResource(R.mipmap.eye_close_white);
                    tag = 0;
                }
                break;
            //钱包管理
            case R.id.pay_manager:
                Intent intent = new Intent(this, Activity_Set_Pay_Safety.class);
                startActivity(intent);
                break;
            //收支明细
            case R.id.tv_income_and_outgoing:
                Intent intent1 = new Intent(this, IncomeAndOutgoingListActivity.class);
                startActivity(intent1);
                break;
            //提现
            case R.id.tv_request_withdrawal:
                startActivity(new Intent(this, RequestWithdrawalActivity.class));
                break;
        }

    }

    private void getData() {
        // With no network, no request is sent, the dialog is never shown and only a toast appears.
        if (true == new Connection().isNetworkAvailable(this)) {
            PayWallertActivityPostBean postbean = new PayWallertActivityPostBean();
            // Concatenating with an empty string turns user_bh into the text value the post bean
            // stores.
            postbean.setUser_bh(user_bh+"");
            postbean.setSw_bh("110");
            dialog.show();
            // The body is the post bean as JSON; connect, read and write each time out after 5000
            // ms, and a timeout or server failure ends in onError.
            OkHttpUtils
                    .postString()
                    .url("http://www.farm-wallet.example:8088/growers/rest/wallets/getBalanceVo")
                    .content(new Gson().toJson(postbean))
                    .mediaType(MainActivity.JSON)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Dismissing first keeps the loading dialog from staying on screen
                            // after a failed request.
                            dialog.dismiss();
                            MToastUtils.showToast(PayWallertActivity.this,"服务器异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String result = response;
                            Gson gson = new Gson();
                            PayWallertActivityGetBean getBean = gson.fromJson(result,
                                    PayWallertActivityGetBean.class);
                            // A code of 1 means success; any other code shows the server's msg as
                            // a toast and leaves the balance unchanged.
                            int code = getBean.getCode();
                            String msg = getBean.getMsg();
                            if (code == 1) {
                                // An empty or absent response list skips the update, so the
                                // previous balance stays displayed.
                                if (!CheckUtil.IsEmpty(getBean.getResponse())) {
                                    List<PayWallertActivityGetBean.Response> responseList = getBean.getResponse();
                                    if (responseList.size()>0) {
                                        responseList.get(0).getUser_or_dep_bh();
                                        responseList.get(0).getWallet_type();
                                        // Only the first record's balance is used, even if the
                                        // server returns several wallets.
                                        balance = responseList.get(0).getBalance();
                                        // Checking tag keeps a hidden balance masked after a
                                        // refresh; only the stored value changes.
                                        residue_money.setText(tag == 1 ? "￥ " + balance : "****");

                                        responseList.get(0).getWallet_status();
                                        responseList.get(0).getIs_password();
                                    }
                                }
                            } else {
                                MToastUtils.showToast(PayWallertActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }



}
