/*
 * Decides at launch whether a saved user can skip the login screen. onCreate reads the stored user
 * number and name and makes sure a device id exists in preferences. With no network, or with user
 * number 0, it goes straight to LoginActivity. Otherwise decideNoLanding posts the device id and
 * user number to the no-login endpoint: code 1 opens MainActivity, and any other code sets a push
 * alias through setAlias and opens LoginActivity. postLandingNoData sends the same request on its
 * own thread and reports through the handler field, while setAlias, mHandler and mAliasCallback
 * together set the push alias and retry on one result code.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.LoginNoLandingBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.LoginNoLandingResponseBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ExampleUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WelcomeActivity extends Activity {

    /**
     * Stored user number; 0 means no saved login.
     */
    public int mUser_bh;
    private String user_name;
    private LoginNoLandingBean loginNoLandingBean;
    private String user_names;
    /**
     * Device id kept in preferences under "deviceId" and sent as the mobile number in the no-login
     * request.
     */
    public String uuid = null;
    private TextView tv_welcome;
    private int alias;
    private static final String TAG = "WelcomeActivity";
    /** 极光推送 **/
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Content type shared by both no-login requests.
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The defaults 0 and "" apply when nothing was saved, as on a first launch.
        mUser_bh = (Integer) SharedPreferencesUtil.getData(WelcomeActivity.this, "user_bh", 0);
        user_names = (String) SharedPreferencesUtil.getData(WelcomeActivity.this, "user_name", "");
        tv_welcome = (TextView) findViewById(R.id.tv_welcome);

        setWindowsColor();
        //获取UUID
        uuid = (String) SharedPreferencesUtil.getAttributeByKey(WelcomeActivity.this, "deviceId", "deviceId", 0);
        // The id is generated once and saved, so later launches reuse the same value.
        if (TextUtils.isEmpty(uuid)) {
            uuid = getUUID();
            SharedPreferencesUtil.saveOrUpdateAttribute(WelcomeActivity.this, "deviceId", "deviceId", uuid);
        }
        Connection connection = new Connection();
        boolean isNetworkAvailable = connection.isNetworkAvailable(this);

        if(true == isNetworkAvailable){
            // 0 is the preferences default, so a user who never logged in is sent to login.
            if(mUser_bh == 0){
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }else{
                /**
                 * 免登数据传递
                 */
                decideNoLanding();
            }
        }else{
            // Without network the no-login check is skipped entirely and login is shown.
            Toast.makeText(WelcomeActivity.this,"当前网络不可用！请检查您的网络状态！",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
    public void decideNoLanding() {
        loginNoLandingBean = new LoginNoLandingBean();
        loginNoLandingBean.setAppBH("110");
        // onCreate always stores a 32-character id before calling this, so on that path the guard
        // passes and the request is sent.
        if (!TextUtils.isEmpty(uuid)) {
            loginNoLandingBean.setMobile_no(uuid);
            loginNoLandingBean.setUser_bh(mUser_bh);

            // The connect, read and write timeouts are each 10000 ms, and a timeout arrives at
            // onError.
            OkHttpUtils.postString().url("http://api.farmland.example:8088/growers/rest/user/noLanding").content(new Gson().toJson(loginNoLandingBean)).mediaType(JSON)
                    .build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    MToastUtils.showToast(WelcomeActivity.this, "免登失败");
                    // la_bh is reset to 0 on every outcome of this request.
                    SharedPreferencesUtil.saveData(WelcomeActivity.this,"la_bh",0);
                    startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    Gson gson = new Gson();
                    LoginNoLandingResponseBean loginNoLandingResponseBean = gson.fromJson(response, LoginNoLandingResponseBean.class);

                    int code = loginNoLandingResponseBean.getCode();
                    String msg = loginNoLandingResponseBean.getMsg();

                    // Only code 1 counts as a successful automatic login; every other code sets
                    // the alias and leads to login.
                    if (code == 1) {
                        SharedPreferencesUtil.saveData(WelcomeActivity.this,"la_bh",0);
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        setAlias();
                        SharedPreferencesUtil.saveData(WelcomeActivity.this,"la_bh",0);
                        startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                        finish();
                    }
                }
            });
        }
    }
    /**
     * 免登数据传递
     ***/
    public void postLandingNoData(final LoginNoLandingBean jsonString) {
        Connection connection = new Connection();
        boolean isNetworkAvailable = connection.isNetworkAvailable(this);
        if (true == isNetworkAvailable) {
            // The blocking execute call needs a background thread, and results go back through
            // handler as message codes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        //封装参数
                        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(jsonString));
                        Request request = new Request.Builder()
                                .url("http://api.farmland.example:8088/growers/rest/user/noLanding")
                                .post(requestBody)
                                .build();
                        //解析返回结果
                        Response response = okHttpClient.newCall(request).execute();
                        String resultInfo = response.body().string();


                        System.out.print("resultInfo" + resultInfo);

                        Gson gson = new Gson();
                        LoginNoLandingResponseBean loginNoLandingResponseBean = gson.fromJson(resultInfo, LoginNoLandingResponseBean.class);

                        int code = loginNoLandingResponseBean.getCode();
                        String msg = loginNoLandingResponseBean.getMsg();
                        Message message = new Message();
                        // Mapping: 1→100, 2→200, 0→101. Any other code leaves what at 0, which
                        // handleMessage ignores, so the activity stays on screen.
                        if (code == 1) {
                                message.what = 100;
                        } else if (code == 2) {
                                message.what = 200;
                        } else if (code == 0) {
                            message.what = 101;
                        }
                        handler.sendMessage(message);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 100:
                    SharedPreferencesUtil.saveData(WelcomeActivity.this,"la_bh",0);
                    startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                    finish();
                    break;

                case 101:
                    MToastUtils.showToast(WelcomeActivity.this,"数据获取失败");
                    startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                    finish();
                    break;

                case 200:
                    setAlias();
                    SharedPreferencesUtil.saveData(WelcomeActivity.this,"la_bh",0);
                    startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public void setWindowsColor() {
        // setStatusBarColor exists from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // for the window to paint the status bar in that color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.backgroundcolor));
        }
    }
    /**
     * Drops the four hyphens of the 36-character canonical form by skipping indices 8, 13, 18 and
     * 23. For example, 11111111-2222-3333-4444-555555555555 becomes
     * 11111111222233334444555555555555, which is 32 hex digits.
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        String uniqueId = uuid.toString();
        return ((uniqueId.substring(0,8) + uniqueId.substring(9,13) + uniqueId.substring(14,18) + uniqueId.substring(19,23) + uniqueId.substring(24)));
    }

    //::::::::::::::::::::::::::::::::极光推送::::::::::::::::::::::::::::::::::::
    private void setAlias() {
        // 调用 Handler 来异步设置别名
        String notNulalias = user_names;

        // The alias is the stored user name; an empty name, or one that ExampleUtil rejects, sets
        // no alias.
        if (TextUtils.isEmpty(notNulalias)) {
            return;
        }

        if (!ExampleUtil.isValidTagAndAlias(notNulalias)) {
            return;
        }

        // The JPush call is made from mHandler's handleMessage rather than directly here, which
        // also lets the callback post the same message again to retry.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, notNulalias));

    }

    /**
     * 推送回调处理结果
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {

                // Result 6002 sends the set-alias message again after 60000 ms (1000 * 60), with
                // no limit on retries; 0 stores alias=1 in preferences, and other codes cause
                // nothing further.
                case 6002:
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                case 0:
                    SharedPreferencesUtil.saveData(WelcomeActivity.this,"alias",1);
                    break;
                default:
                    String logs = "Failed with errorCode = " + code;
                    break;
            }
        }

    };

    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Tags are passed as null, so only the alias is set, and mAliasCallback
                    // receives the result.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };
}
