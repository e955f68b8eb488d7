/*
 * Lets a user either dial the number shown on screen or submit typed feedback to the server. On
 * submit, onClick checks the text and the network, builds a FeedBackBean and serializes it with
 * Gson. postJson posts that JSON with OkHttp on a new thread and passes the reply body to
 * showJsonInfo, which moves back to the UI thread to parse it as a BaseBean and toast its message.
 * setListener uses the views that initView looks up, so it has to run after initView.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FeedBackBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {
    private TitleActivity fedBackTitle;
    /**
     * Content-Type for the POST body built in postJson.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private FeedBackBean feedBackBean;
    private TextView feed_back_call_tv, tv_feed_back_bottom_btn;
    private EditText ed_content;
    private XProgressDialog xProgressDialog;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        xProgressDialog = new XProgressDialog(this, "加载中", 2);
        fedBackTitle = (TitleActivity) $(R.id.feed_back_title);
        ed_content = (EditText) $(R.id.ed_content);
        tv_feed_back_bottom_btn = (TextView) $(R.id.tv_feed_back_bottom_btn);
        feed_back_call_tv = (TextView) $(R.id.feed_back_call_tv);
    }

    @Override
    public int bindLayout() {
        return R.layout.feed_back_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        // Both views report to this activity's onClick, so its switch must cover their ids;
        // widgetClick is left empty.
        tv_feed_back_bottom_btn.setOnClickListener(this);
        feed_back_call_tv.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        fedBackTitle.setTitle("意见反馈");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feed_back_call_tv:
                // 拨打热线
                callPhone(feed_back_call_tv.getText().toString());
                break;

            case R.id.tv_feed_back_bottom_btn:
                // An empty field only shows a snackbar; whitespace-only text is not empty for
                // TextUtils.isEmpty and is submitted.
                if (TextUtils.isEmpty(ed_content.getText().toString())) {
                    Snackbar.make(tv_feed_back_bottom_btn, R.string.no_acount, Snackbar.LENGTH_SHORT).show();
                } else {
                    // 调用网络接口进行数据的提交
                    feedBackBean = new FeedBackBean();
                    // Fixed sw_bh sent with every feedback; user_bh is inherited from the base
                    // activity.
                    feedBackBean.setSw_bh("110");
                    feedBackBean.setUser_bh(user_bh);
                    feedBackBean.setFeedback_content(ed_content.getText().toString());
                    // Without a network nothing is posted and only a toast appears.
                    if (true == new Connection().isNetworkAvailable(this)) {
                        Gson gson = new Gson();
                        String info = gson.toJson(feedBackBean);
                        postJson(info);
                        // postJson only starts a thread and returns, so this snackbar appears
                        // before the server answers; the server's message follows later as a
                        // toast.
                        showDefaultSnackbar(ed_content,"意见反馈信息已提交！");
                    } else {
                        MToastUtils.showToast(this, "网络出现异常");
                    }
                    // Runs after either network branch, so the field stops taking focus after any
                    // non-empty submit attempt.
                    ed_content.setFocusable(false);
                }
                break;
            default:
                break;
        }
    }

    // 提交数据的方法
    private void postJson(final String jsonString) {
        // execute() below blocks, so the request runs on a new thread, and each submit creates its
        // own thread and client.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, jsonString);
                    Request request = new Request.Builder()
                            .url("http://www.farmland.example:8088/growers/rest/softCommonManage/addSoftFeedback")
                            .post(requestBody).build();
                    // Connection and read failures throw IOException, which the catch turns into a
                    // toast on the UI thread.
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    System.out.print("resultInfo" + resultInfo);
                    final String finalResultInfo = resultInfo;
                    // Still on the worker thread here; showJsonInfo does the switch to the UI
                    // thread.
                    showJsonInfo(finalResultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToastUtils.showToast(FeedBackActivity.this, "网络出现异常");
                        }
                    });
                }
            }
        }).start();
    }

    // 显示提交数据返回的Json信息
    private void showJsonInfo(final String response) {
        // Toasts and finish() must run on the UI thread, while this is called from the posting
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(result, BaseBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                // Any code other than 0 closes the screen and code 0 keeps it open; the server's
                // msg is toasted in both cases, e.g. code 1 finishes and then shows msg.
                if (0 != code) {
                    FeedBackActivity.this.finish();
                }
                MToastUtils.showToast(FeedBackActivity.this, msg);
            }
        });
    }
}
