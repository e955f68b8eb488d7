/*
 * Lets the user reset a six-digit payment password in three steps: show the account phone number,
 * send an SMS verification code, then submit the code with the new password. Each time the screen
 * resumes it fetches the phone number with an asynchronous GET. Sending the code runs a blocking
 * OkHttp POST on a worker thread. On success that thread saves the session cookie in the cook
 * field and in SharedPreferences, then reports back through the handler. The handler closes the
 * progress dialog and starts a 60-second resend countdown. The final submit sends that cookie with
 * a JSON body, so it relies on a code having been sent first.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Activity_Set_Pay_Safety_Bean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.MBaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayManagerPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.SendCaptchaBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Activity_Set_Pay_Safety extends BaseActivity{
    private TextView activity_pay_safety_phone;
    private EditText activity_pay_safe_password;
    private TextView tv_password;
    private Button activity_pay_safety_commit;
    private TitleActivity titleActivity;
    private String user_name;
    /**
     * Holds the parsed reply to the send-code request; it is written on the worker thread in
     * getPassword.
     */
    private SendCaptchaBean sendCaptchaBean;
    /**
     * Request body for the send-code call; it is rebuilt on every attempt with the stored user
     * name and the fixed app id "110".
     */
    private SendCaptchaBean.response response;
    private XProgressDialog xProgressDialog;
    /**
     * Session cookie taken from the first Set-Cookie header of a successful send-code reply, cut
     * before the first ';'. CommitInfo prefers it over the saved copy.
     */
    private String cook;
    private EditText ed_pay_safe_telnum_pd_first;
    private EditText ed_pay_safe_telnum_pd_again;
    private ImageView img_pay_safe_telnum_pd_first;
    private ImageView img_pay_safe_telnum_pd_again;
    private String msg;
    private String msg2;
    private String pass;
    private TextView tv_pay_safe_telnum_pd_first;
    private TextView tv_pay_safe_telnum_pd_again;
    /**
     * Show or hide state for each password field: 0 means the EditText is showing, 1 means the
     * plain-text TextView is showing instead.
     */
    private int tag1 = 0;
    private int tag2 = 0;


    @Override
    public int bindLayout() {
        return R.layout.activity_pay_safe_telnum;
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
        titleActivity = (TitleActivity) $(R.id.activity_pay_safety_title);
        activity_pay_safety_phone = (TextView) $(R.id.activity_pay_safety_phone);
        tv_password = (TextView) $(R.id.tv_password);
        activity_pay_safety_commit = (Button) $(R.id.activity_pay_safety_commit);
        // One dialog is shared by all three network calls, and each call dismisses it on both
        // success and failure.
        xProgressDialog = new XProgressDialog(this,"加载中...",2);
        activity_pay_safe_password = (EditText) $(R.id.activity_pay_safe_password);
        titleActivity.setTitle("重置密码");
        // Clicks are sent to onClick below, not to widgetClick.
        activity_pay_safety_commit.setOnClickListener(this);
        tv_password.setOnClickListener(this);


        ed_pay_safe_telnum_pd_first = (EditText) $(R.id.ed_pay_safe_telnum_pd_first);
        ed_pay_safe_telnum_pd_again = (EditText) $(R.id.ed_pay_safe_telnum_pd_again);
        img_pay_safe_telnum_pd_first = (ImageView) $(R.id.img_pay_safe_telnum_pd_first);
        img_pay_safe_telnum_pd_again = (ImageView) $(R.id.img_pay_safe_telnum_pd_again);
        tv_pay_safe_telnum_pd_first = (TextView) $(R.id.tv_pay_safe_telnum_pd_first);
        tv_pay_safe_telnum_pd_again = (TextView) $(R.id.tv_pay_safe_telnum_pd_again);

        // The eye icons switch each password field between its masked EditText and a plain
        // TextView.
        img_pay_safe_telnum_pd_first.setOnClickListener(this);
        img_pay_safe_telnum_pd_again.setOnClickListener(this);
    }
    @Override
    public void setListener() {

    }
    @Override
    public void widgetClick(View v) {

    }
    @Override
    public void doBusiness(Context mContext) {

    }
    /**
     * Routes the four clickable views. Any failed check toasts a message and returns before a
     * request is sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.tv_password:
                //获取验证码
                getPassword();
                break;
            case R.id.activity_pay_safety_commit:

                // The checks run in order: code present, both passwords present, both exactly six
                // characters, then both equal. Only the first failing check is reported.
                if(CheckUtil.IsEmpty(activity_pay_safe_password.getText().toString())){
                    MToastUtils.showToast(this,"验证码输入不能为空");
                    return;
                }
                if(CheckUtil.IsEmpty(ed_pay_safe_telnum_pd_first.getText().toString())){
                    MToastUtils.showToast(this,"首次密码输入不能为空");
                    return;
                }
                if(CheckUtil.IsEmpty(ed_pay_safe_telnum_pd_again.getText().toString())){
                    MToastUtils.showToast(this,"再次密码输入不能为空");
                    return;
                }

                if(ed_pay_safe_telnum_pd_first.getText().toString().length() != 6){
                    MToastUtils.showToast(this,"密码长度是6位，请检查密码长度");
                    return;
                }
                if(ed_pay_safe_telnum_pd_again.getText().toString().length() != 6){
                    MToastUtils.showToast(this,"密码长度是6位，请检查密码长度");
                    return;
                }
                // Reached only when both strings are six characters long, so this compares two
                // six-character inputs exactly, case-sensitive.
                if(!ed_pay_safe_telnum_pd_first.getText().toString().equals(ed_pay_safe_telnum_pd_again.getText().toString())){
                    MToastUtils.showToast(this,"两次密码输入不一致，请重新输入！");
                    return;
                }
                //提交修改信息
                CommitInfo();
                break;
            case R.id.img_pay_safe_telnum_pd_first:
                   // Neither view changes when the field is empty, so tag1 stays in step with what
                   // is visible.
                   if(CheckUtil.IsEmpty(ed_pay_safe_telnum_pd_first.getText().toString())){
                       MToastUtils.showToast(this,"密码输入不能为空");
                       return;
                   }
                switch (tag1){
                    case 0:
                        img_pay_safe_telnum_pd_first.setImageResource(R.mipmap.eye_close_black);
                        // The current input is copied into the TextView only when it is revealed.
                        // Edits made while it is shown cannot happen, because the EditText is
                        // hidden.
                        tv_pay_safe_telnum_pd_first.setText(ed_pay_safe_telnum_pd_first.getText().toString());
                        tv_pay_safe_telnum_pd_first.setVisibility(View.VISIBLE);
                        ed_pay_safe_telnum_pd_first.setVisibility(View.GONE);
                        tag1 = 1;
                        break;
                    case 1:
                        img_pay_safe_telnum_pd_first.setImageResource(R.mipmap.eye_open_black);
                        tv_pay_safe_telnum_pd_first.setVisibility(View.GONE);
                        ed_pay_safe_telnum_pd_first.setVisibility(View.VISIBLE);
                        tag1 = 0;
                }
                break;
            case R.id.img_pay_safe_telnum_pd_again:
                if(CheckUtil.IsEmpty(ed_pay_safe_telnum_pd_again.getText().toString())){
                    MToastUtils.showToast(this,"密码输入不能为空");
                    return;
                }
                // Same toggle as the first field, driven by tag2.
                switch (tag2){
                    case 0:
                        img_pay_safe_telnum_pd_again.setImageResource(R.mipmap.eye_close_black);
                        tv_pay_safe_telnum_pd_again.setVisibility(View.VISIBLE);
                        ed_pay_safe_telnum_pd_again.setVisibility(View.GONE);
                        tag2 = 1;
                        break;
                    case 1:
                        img_pay_safe_telnum_pd_again.setImageResource(R.mipmap.eye_open_black);
                        tv_pay_safe_telnum_pd_again.setVisibility(View.GONE);
                        ed_pay_safe_telnum_pd_again.setVisibility(View.VISIBLE);
                        tag2 = 0;
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        // Fetching here, not in initView, refreshes the phone number each time the screen comes
        // back to the foreground.
        super.onResume();
        //获取电话号码
        getPhoneNum();
    }
    //获取电话号码
    public void getPhoneNum(){
        Connection connection = new Connection();
        // With no network, a toast is the only result and no request is made.
        if(true == connection.isNetworkAvailable(this)){
            xProgressDialog.show();

            // GET with user_bh appended to the path. Connect, read and write timeouts are each 5
            // seconds, and a timeout ends in onError.
            OkHttpUtils
                    .get()
                    .url("http://www.farmapp.example:8088/growers/rest/paymPass/getIphone/"+user_bh)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            xProgressDialog.dismiss();
                            String result = call.toString();
                            Log.d("info", "resultcode=" + result);
                            MToastUtils.showToast(Activity_Set_Pay_Safety.this,"服务器出现异常！");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            xProgressDialog.dismiss();
                            String result = response;
                            Log.d("info", "resultcode=" + result);
                            Gson gson = new Gson();
                            // The reply is parsed without a null check. An empty or non-JSON body
                            // makes getCode() or fromJson fail inside the callback.
                            Activity_Set_Pay_Safety_Bean activity_pay_safety_bean = gson.fromJson(result, Activity_Set_Pay_Safety_Bean.class);
                            int code = activity_pay_safety_bean.getCode();
                            String msg = activity_pay_safety_bean.getMsg();
                            // A code of 1 means success; any other code shows the server's msg.
                            if (1 == code) {
                                //电话号码不为空时显示
                                if(!CheckUtil.IsEmpty(activity_pay_safety_bean.getResponse())){
                                      // The response list is checked before get(0) is read, and
                                      // only the first entry's phone number is shown. An empty
                                      // number leaves the view as it is.
                                      if(!CheckUtil.IsEmpty(activity_pay_safety_bean.getResponse().get(0).getIphone())){
                                          String iphone = activity_pay_safety_bean.getResponse().get(0).getIphone();
                                          activity_pay_safety_phone.setText(iphone);
                                      }
                                }
                            } else {
                                MToastUtils.showToast(Activity_Set_Pay_Safety.this, msg);
                            }
                        }
                    });
        }else{
            MToastUtils.showToast(this,"当前网络异常");
        }

    }
    private void end(){
        // Counts down 60000 ms in 1000 ms ticks. For example, 45500 ms remaining shows 45500 /
        // 1000 = "45秒" (seconds).
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The button is disabled on every tick so that no second code is requested during
                // the countdown. onFinish restores its text, color and clickability.
                tv_password.setClickable(false);
                tv_password.setTextColor(getResources().getColor(R.color.red));
                tv_password.setText(millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                tv_password.setText("发送验证码");
                tv_password.setClickable(true);
                tv_password.setTextColor(getResources().getColor(R.color.gray));
            }
        }.start();
    }
    //获取验证码
    public void getPassword() {
        // Same network precondition as getPhoneNum. The dialog is shown before the thread starts
        // and is dismissed by the handler.
        Connection connection = new Connection();
        if(true == connection.isNetworkAvailable(this)){
            xProgressDialog.show();

            // The request uses a synchronous OkHttp execute(), so it runs on its own thread.
            // Results go back to the UI only as handler messages, because views cannot be touched
            // from this thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        //获取用户账号
                        user_name = (String) SharedPreferencesUtil.getData(Activity_Set_Pay_Safety.this, "user_name", "");
                        response = new SendCaptchaBean.response();
                        response.setUser_name(user_name);
                        response.setAppBH("110");
                        OkHttpClient mOkHttpClient = new OkHttpClient();
                        mOkHttpClient.connectTimeoutMillis();
                        Gson gson = new Gson();
                        // The body is the JSON form of the request object, sent with the media
                        // type declared in MainActivity. The URL carries user_bh and the same
                        // "110" id as the body.
                        RequestBody formBody = RequestBody.create(MainActivity.JSON, gson.toJson(response));
                        Log.d("jsonInfo", "jsonInfo=" + response);
                        Request request = new Request.Builder().url("http://www.farmapp.example:8088/growers/rest/paymPass/sendCaptcha/" + user_bh + "/110")
                                .post(formBody)
                                .build();
                        // Blocks until the reply arrives. Any I/O error skips to the catch block,
                        // which reports failure as message 101.
                        Response response2 = mOkHttpClient.newCall(request).execute();
                        String resultInfo = response2.body().string();
                        gson = new Gson();
                        sendCaptchaBean = gson.fromJson(resultInfo, SendCaptchaBean.class);
                        int code = sendCaptchaBean.getCode();
                        sendCaptchaBean.getMsg();
                        Message message = new Message();
                        // What 100 means the code was sent and 101 means it failed. The handler
                        // maps these to toasts.
                        if(1 == code){
                            message.what = 100;
                            Headers headers = response2.headers();
                            Log.d("info_headers", "header count " + headers.size());

                            // If the reply has no Set-Cookie header, get(0) throws. If the cookie
                            // has no ';', substring gets -1 and throws. Both cases end in the
                            // catch block as a failure, even though the server reported success.
                            List<String> cookies = headers.values("Set-Cookie");
                            String session = cookies.get(0);
                            Log.d("info_cookies", "onResponse-size: " + cookies.size());
                            cook = session.substring(0,session.indexOf(";"));
                            Log.i("info_s","session is  : received");
                            // The cookie is also saved so that CommitInfo can still send it after
                            // the cook field is lost, for example when the activity is recreated.
                            SharedPreferencesUtil.saveData(getApplication(), "Cookie", cook);
                        }else {
                            message.what = 101;
                        }
                        // The message is handed to the handler, which runs its switch on the
                        // thread that created it.
                        handler.sendMessage(message);
                        System.out.print("resultInfo" + resultInfo);
                    } catch (Exception e) {
                        // Any exception, including parse and cookie errors, closes the dialog
                        // through the same 101 path.
                        handler.sendEmptyMessage(101);
                        e.printStackTrace();
                    }
                }
            }).start();


        }else{
            MToastUtils.showToast(this,"当前网络异常");
        }
    }
    /**
     * Created as a field while the activity is being built, so it is bound to that thread's
     * looper, which is the UI thread. Message handling there can safely update views and the
     * dialog.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // None of the messages sent here carry data, so msg2 ends up null.
            Bundle data = msg.getData();
            msg2 = data.getString("message");
            switch (msg.what){
                case 100:
                    // The countdown starts only after the server confirms a code was sent.
                    xProgressDialog.dismiss();
                    MToastUtils.showToast(Activity_Set_Pay_Safety.this, "短信发送成功！");
                    //开始重新获取验证码的倒计时
                    end();
                    break;
                case 101:
                    xProgressDialog.dismiss();
                    MToastUtils.showToast(Activity_Set_Pay_Safety.this, "短信发送失败！");
                    break;
                case 200:
                    xProgressDialog.dismiss();

                    break;
                case 201:
                    MToastUtils.showToast(Activity_Set_Pay_Safety.this, "验证码有误");
                    xProgressDialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Builds the reset request: the entered code as captchaToken, both password fields, user_bh,
     * and app id "110". The request is sent as a JSON postString.
     */
    private void CommitInfo(){
        Connection connection = new Connection();
        if(true == connection.isNetworkAvailable(this)){

            PayManagerPostBean payManagerPostBean = new PayManagerPostBean();
            // No format check is done on the code beyond the non-empty test in onClick; the server
            // decides whether it is valid.
            payManagerPostBean.setCaptchaToken(activity_pay_safe_password.getText().toString());
            payManagerPostBean.setPasswordo(ed_pay_safe_telnum_pd_first.getText().toString());
            payManagerPostBean.setPasswordt(ed_pay_safe_telnum_pd_again.getText().toString());
            payManagerPostBean.setUser_bh(user_bh);
            payManagerPostBean.setAppBH("110");
            // The Cookie header ties this request to the send-code session. The in-memory value is
            // used first, then the saved value, and "" if a code was never requested.
            xProgressDialog.show();
            // The reply is handled on the same pattern as getPhoneNum, with the same 5-second
            // timeouts.
            OkHttpUtils
                    .postString()
                    .url("http://www.farmapp.example:8088/growers/rest/paymPass/setUpPass")
                    .addHeader("Cookie", cook != null ? cook : (String) SharedPreferencesUtil.getData(this, "Cookie", ""))
                    .content(new Gson().toJson(payManagerPostBean))
                    .mediaType(MainActivity.JSON)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            xProgressDialog.dismiss();
                            MToastUtils.showToast(Activity_Set_Pay_Safety.this,"服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            xProgressDialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            MBaseBean mBaseBean = gson.fromJson(result, MBaseBean.class);
                            int code = mBaseBean.getCode();
                            String msg = mBaseBean.getMsg();
                            // Only code 1 closes the screen. Any other code keeps the entered
                            // values so the user can try again.
                            if (1 == code) {
                                //修改成功返回上一级页面
                                finish();
                            }
                            // The server's msg is shown whether the reset succeeded or failed.
                            MToastUtils.showToast(Activity_Set_Pay_Safety.this, msg);
                        }
                    });
        }else{
            MToastUtils.showToast(this,"当前网络异常");
        }
    }
}
