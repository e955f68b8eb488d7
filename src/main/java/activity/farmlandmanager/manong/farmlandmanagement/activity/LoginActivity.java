/*
 * Phone-number and SMS-code login screen. Tapping the code link checks the number and posts it to
 * the captcha endpoint on a worker thread, which keeps the session cookie from the reply and
 * signals the main-thread handler to start a 60-second countdown. Tapping login checks the inputs
 * and posts the number, the code and the stored device id, with that cookie, to the login
 * endpoint. On success the handler may register a JPush alias and opens MainActivity. Within this
 * class, s is set only by a successful code request, and postLogin stops while it is empty.
 * decideNoLanding sends a separate auto-login request built from the saved device id and user
 * number.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.LoginBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.LoginNoLandingBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.LoginNoLandingResponseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.SendCaptchaBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ExampleUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 登录界面
 */

public class LoginActivity extends Activity implements View.OnClickListener {

    private Button login_button;
    private SendCaptchaBean sendCaptchaBean;
    private TitleActivity login_title;
    private EditText input_phone_et, yanzhenma_et;
    private TextView countDown_tv;
    private CheckBox isAgree_rb;
    private TextView xieyi_tv;
    /**
     * Phone number and code as read at the last tap; user_name is also reused to build the push
     * alias in setAlias.
     */
    private String captchaInput, user_name;
    /**
     * user_names is the number saved at the last code request, loaded once in init to prefill the
     * field and later compared in the handler to detect a changed account.
     */
    private String msg2,user_names;
    private SendCaptchaBean.response response;
    private LoginBean.response responseLogin;
    private LoginBean loginBean;
    /**
     * Shared request body: each post method fills it on the main thread right before it starts its
     * worker thread, which then reads it.
     */
    private String JsonString;
    /**
     * s is the session cookie as name=value, taken from a successful code reply; uuid is the
     * device id persisted under deviceId.
     */
    public String s, uuid = null;
    private int alias;


    //生成一个JSON类型
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private LoginNoLandingBean loginNoLandingBean;
    private XProgressDialog dialog;
    private LinearLayout ll_daojishi, ll_end_time;
    /**
     * User number saved after the last successful login, read with a default of 2 when nothing is
     * stored; decideNoLanding sends it.
     */
    public int mUser_bh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        init();
        setWindowsColor();
        // The device id is generated once and then persisted, so every later login and auto-login
        // request carries the same mobile_no.
        uuid = (String) SharedPreferencesUtil.getAttributeByKey(this, "deviceId", "deviceId", 0);
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUUID();
            SharedPreferencesUtil.saveOrUpdateAttribute(this, "deviceId", "deviceId", uuid);
        }
        // The int cast relies on user_bh having been stored as an int, as the login worker does.
        mUser_bh = (int) SharedPreferencesUtil.getData(this, "user_bh", 2);
        Log.d("INFO", mUser_bh + "");

    }

    //初始化
    private void init() {
        login_title = (TitleActivity) findViewById(R.id.login_title);
        input_phone_et = (EditText) findViewById(R.id.input_phone_et);
        yanzhenma_et = (EditText) findViewById(R.id.yanzhenma_et);
        countDown_tv = (TextView) findViewById(R.id.yanzhenma_tv);
        isAgree_rb = (CheckBox) findViewById(R.id.isAgree_rb);
        xieyi_tv = (TextView) findViewById(R.id.user_xieyi);
        login_button = (Button) findViewById(R.id.login_but);
        ll_end_time = (LinearLayout) findViewById(R.id.ll_end_time);
        ll_daojishi = (LinearLayout) findViewById(R.id.ll_daojishi);
        login_title.setTitle("登录");
        login_title.setLeftIsGone();
        login_button.setOnClickListener(this);
        countDown_tv.setOnClickListener(this);
        dialog = new XProgressDialog(this, "登录中...", 2);
        // The prefill happens before the watcher is attached, so restoring the saved number does
        // not itself move focus to the code field.
        user_names = (String) SharedPreferencesUtil.getData(this, "user_name", "");

        input_phone_et.setText(user_names);
        input_phone_et.setSelection(user_names.length());
        input_phone_et.addTextChangedListener(new ChangeEditTextLineWatcher());
    }

    // 点击登录
    private void login() {
        // The checks run in order and stop at the first failure with a single toast; postLogin
        // runs only once every check passes.
        user_name = input_phone_et.getText().toString();
        captchaInput = yanzhenma_et.getText().toString();

        if (CheckUtil.IsEmpty(user_name)) {
            MToastUtils.showToast(getApplication(), "请输入手机号后再次尝试此操作！");
        } else if (!isMobileNO(user_name)) {
            MToastUtils.showToast(getApplication(), "请输入正确的手机号后再次尝试此操作！");
        } else if (CheckUtil.IsEmpty(input_phone_et)) {
            MToastUtils.showToast(getApplication(), "请输入验证码后再次尝试此操作！");
        } else if (!isAgree_rb.isChecked()) {
            MToastUtils.showToast(getApplication(), "请勾选我已同意司机端使用协议与隐私协议！");
        } else {
            postLogin();
        }
    }

    //发送验证码
    private void SendCaptcha() {
        // Same number checks as login, without the code and agreement checks, before requesting an
        // SMS code.
        user_name = input_phone_et.getText().toString();
        if (CheckUtil.IsEmpty(user_name)) {
            MToastUtils.showToast(getApplication(), "请输入手机号后再次尝试此操作！");
        } else if (!isMobileNO(user_name)) {
            MToastUtils.showToast(getApplication(), "请输入正确的手机号后再次尝试此操作！");
        } else {
            postSendCaptcha();
        }
    }


    //发送验证码
    public void postSendCaptcha() {
        //用户保存用户手机号
        SharedPreferencesUtil.saveData(this, "user_name", user_name);

        // The body holds only the phone number and the AppBH value; Gson writes it into JsonString
        // for postJson. The number was saved just above, so it becomes the prefill next time even
        // if sending fails.
        response = new SendCaptchaBean.response();
        response.setUser_name(user_name);
        response.setAppBH("110");

        Gson gson = new Gson();
        JsonString = gson.toJson(response);
        postJson();
    }

    //发送验证码
    private void postJson() {
        // The dialog is shown on the main thread before the worker starts; the success, null-reply
        // and IOException paths each lead to its dismissal.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    okHttpClient.connectTimeoutMillis();
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    Request request = new Request.Builder()
                            .url("http://api.farmland.example:8088/growers/rest/user/sendCaptcha")
                            .post(requestBody)
                            .build();
                    // execute() blocks until the reply arrives, which is why the call runs on this
                    // worker thread and not the UI thread.
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    Gson gson = new Gson();
                    sendCaptchaBean = gson.fromJson(resultInfo, SendCaptchaBean.class);
                    if (!CheckUtil.IsEmpty(sendCaptchaBean)) {
                        int code = sendCaptchaBean.getCode();
                        String msg = sendCaptchaBean.getMsg();
                        Message message = handler.obtainMessage();
                        // Code 1 maps to what 100 (start countdown), any other code to 101.
                        if (1==code) {
                            message.what = 100;
                            Headers headers = response.headers();
                            Log.d("info_headers", "header count " + headers.size());
                            // The cookie comes from the first Set-Cookie header, cut before its
                            // first ';'. For example, 'JSESSIONID=abc; Path=/' gives
                            // 'JSESSIONID=abc'. It is kept in s for the login request and also
                            // saved under Cookie.
                            List<String> cookies = headers.values("Set-Cookie");
                            String session = cookies.get(0);
                            Log.d("info_cookies", "onResponse-size: " + cookies.size());
                            s = session.substring(0, session.indexOf(";"));
                            Log.i("info_s", "session received");
                            SharedPreferencesUtil.saveData(getApplication(), "Cookie", s);
                        } else {
                            message.what = 101;
                        }
                        // The handler was created on the main thread, so sending to it moves the
                        // result back to the UI thread.
                        handler.sendMessage(message);
                        System.out.print("resultInfo" + resultInfo);
                    } else {
                        dialog.dismiss();
                        MToastUtils.showToast(LoginActivity.this, "服务器连接异常");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }).start();
    }

    //用户登录
    public void postLogin() {
        // mobile_no is added only when a device id exists; onCreate normally ensures one.
        responseLogin = new LoginBean.response();
        responseLogin.setUser_name(user_name);
        responseLogin.setCaptchaInput(captchaInput);
        responseLogin.setAppBH("110");
        if (!TextUtils.isEmpty(uuid)) {
            responseLogin.setMobile_no(uuid);
        }
        Gson gson = new Gson();
        JsonString = gson.toJson(responseLogin);
        // An empty s means no code request has succeeded in this activity instance, so there is no
        // session cookie to send and the user is told the code is wrong.
        if (TextUtils.isEmpty(s)) {
            MToastUtils.showToast(this, "验证码输入有误");
            return;
        }
        postJson1();
    }

    //用户登录
    private void postJson1() {
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    Log.d("jsonInfo", "jsonInfo length=" + JsonString.length());
                    Request request = new Request.Builder()
                            .url("http://api.farmland.example:8088/growers/rest/user/login")
                            .addHeader("Cookie", s)
                            .post(requestBody)
                            .build();
                    // The cookie saved by the code request goes in the Cookie header of this login
                    // call.
                    Response response1 = okHttpClient.newCall(request).execute();

                    String resultInfo = response1.body().string();
                    Gson gson = new Gson();
                    loginBean = gson.fromJson(resultInfo, LoginBean.class);
                    // Gson returns null for an empty reply body; showLoginFailed then reports the
                    // failure on the main thread.
                    if (loginBean == null) {
                        showLoginFailed();
                        return;
                    }
                    int code = loginBean.getCode();
                    msg2 = loginBean.getMsg();
                    List<LoginBean.response> responseList = loginBean.getResponse();
                    Message message = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("message", msg2);
                    // Only code 1 with a non-empty response list leads to what 200, and code 0
                    // leads to 201. Code 1 with an empty list, code 2 or any other code leave what
                    // at its default 0, which the handler ignores, so the dialog is dismissed here
                    // instead.
                    if (code == 1) {
                        if (responseList.size() != 0) {
                            // The first entry's user_bh is persisted; onCreate reads it back into
                            // mUser_bh on the next start.
                            int user_bh = responseList.get(0).getUser_bh();
                            SharedPreferencesUtil.saveData(LoginActivity.this, "user_bh", user_bh);

                            if (1 == code) {
                                message.what = 200;
                            } else {
                                message.what = 201;
                            }
                        } else {
                            dialog.dismiss();
                        }
                    } else if (code == 0) {
                        message.what = 201;
                    } else if (code == 2) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    showLoginFailed();
                }
            }
        }).start();
    }

    /**
     * Posting to the handler makes the dismissal and the toast run on the main thread, even when
     * called from the worker.
     */
    private void showLoginFailed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                MToastUtils.showToast(LoginActivity.this, "服务器连接异常");
            }
        });
    }

    /**
     * Main-thread end point of both workers: 100 and 101 finish the code request, 200 and 201
     * finish the login.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            msg2 = data.getString("message");
            switch (msg.what) {
                case 100:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, "短信发送成功！");
                    end();
                    break;
                case 101:
                    dialog.dismiss();
                    MToastUtils.showToast(LoginActivity.this, "短信发送失败！");
                    break;
                case 200:
                    dialog.dismiss();
                    // If the typed number differs from the one loaded at startup, the alias flag
                    // resets to 0 and forces setAlias. Otherwise the saved flag, set to 1 after a
                    // confirmed alias, skips re-registration.
                    if (!input_phone_et.getText().toString().trim().equalsIgnoreCase(user_names)) {
                        //手机号和保存过的不一样  alias = 0  登录手机号和别名是一样的
                        SharedPreferencesUtil.saveData(LoginActivity.this, "alias", 0);
                    }
                    alias = (int) SharedPreferencesUtil.getData(LoginActivity.this, "alias", 0);
                    if (0 == alias) {
                        setAlias();
                    }
                    SharedPreferencesUtil.saveData(LoginActivity.this, "la_bh", 0);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the login screen, so going back from MainActivity does not
                    // return here.
                    LoginActivity.this.finish();
                    break;

                case 201:
                    MToastUtils.showToast(LoginActivity.this, "验证码有误");
                    dialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Time of the last back press; it starts at 0, so the first press always shows the hint.
     */
    private long mExitTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_but:
                // An empty code is rejected here before login() runs its own checks; the keyboard
                // is toggled away before the request starts.
                if (TextUtils.isEmpty(yanzhenma_et.getText().toString())) {
                    MToastUtils.showToast(this, "验证码输入不能为空！");
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) this
                            .getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    login();
                }
                break;

            case R.id.yanzhenma_tv:
                ll_end_time.setFocusable(false);
                ll_end_time.setFocusableInTouchMode(false);
                SendCaptcha();
                break;

            default:
                break;

        }
    }

    public void setWindowsColor() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.backgroundcolor));

        }
    }

    public void end() {

        // Runs 60000 ms with 1000 ms ticks. The label shows whole seconds left, for example 59400
        // / 1000 = 59 gives "59秒". The link stays unclickable until onFinish restores its text and
        // clickability.
        CountDownTimer cdTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDown_tv.setClickable(false);
                countDown_tv.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                countDown_tv.setText("发送验证码");
                countDown_tv.setClickable(true);
            }
        }.start();
    }


    /**
     * The auto-login request is sent only when a device id exists; otherwise nothing happens.
     */
    public void decideNoLanding() {
        loginNoLandingBean = new LoginNoLandingBean();
        loginNoLandingBean.setAppBH("110");
        if (!TextUtils.isEmpty(uuid)) {
            loginNoLandingBean.setMobile_no(uuid);
            loginNoLandingBean.setUser_bh(mUser_bh);
            postLandingNoData(loginNoLandingBean);
        }
    }

    //判断手机号是否正确
    public static boolean isMobileNO(String mobiles) {
        // Accepts a 1, then one of 3, 4, 5, 7 or 8, then nine digits, so exactly 11 digits in all
        // because matches needs a full match. For example, 13812345678 passes, while 12812345678
        // and any 10-digit number fail.
        String telRegex = "[1][34578]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        // Removes the four hyphens at indices 8, 13, 18 and 23 of the 36-character UUID text,
        // leaving 32 hex characters.
        uuid = uuid.substring(0, 8) + uuid.substring(9, 13) + uuid.substring(14, 18) + uuid.substring(19, 23) + uuid.substring(24);
        return uuid;
    }

    public void postLandingNoData(final LoginNoLandingBean jsonString) {
        // Without a network only a toast is shown and no thread starts.
        boolean network = new Connection().isNetworkAvailable(LoginActivity.this);
        if (true == network) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(jsonString));
                        Request request = new Request.Builder()
                                .url("http://api.farmland.example:8088/growers/rest/user/noLanding")
                                .post(requestBody)
                                .build();
                        Response response = okHttpClient.newCall(request).execute();

                        String resultInfo = response.body().string();
                        System.out.print("resultInfo" + resultInfo);
                        Gson gson = new Gson();
                        final LoginNoLandingResponseBean landingNoResponse = gson.fromJson(resultInfo, LoginNoLandingResponseBean.class);

                        // Code 1 opens MainActivity and closes this screen, code 2 does nothing,
                        // and code 0 shows the server's message.
                        int code = landingNoResponse.getCode();
                        final String msg = landingNoResponse.getMsg();
                        if (code == 1) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (code == 2) {

                        } else if (code == 0) {
                            MToastUtils.showToast(LoginActivity.this, msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else
            MToastUtils.showToast(this, "当前网络异常");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here, since a repeat count of 0 skips auto-repeats
        // while the key is held.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Two presses within 1000 ms exit. The first shows a hint and records the time; a second
        // press within a second finishes the activity and ends the process.
        if ((System.currentTimeMillis() - mExitTime) > 1000) {
            Snackbar.make(login_title, "再按一次退出", Snackbar.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /*
    * 极光设置别名
    * */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * The alias is the phone number plus the AppBH value. An empty or invalid alias is dropped;
     * otherwise the request goes through mHandler.
     */
    private void setAlias() {
        String alias = user_name + "110";
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    //{“错误码”:“错误信息”}
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    SharedPreferencesUtil.saveData(LoginActivity.this, "alias", 1);
                    break;

                case 6002:
                    // 超时后60秒重试
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }

    };


    /**
     * First attempts and delayed retries both arrive here, and each calls setAliasAndTags with
     * null tags and the shared callback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    /**
     * 手机号输满11位后焦点跳到验证码输入框
     */
    private class ChangeEditTextLineWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Eleven characters is the full length isMobileNO requires, so focus moves to the code
            // field once a complete number is present.
            if (s.length() == 11) {
                yanzhenma_et.requestFocus();
            }
        }
    }
}
