/*
 * Settings screen that shows the app version and the official contact email and phone fetched from
 * the server. It routes taps to about, feedback, help, version and contact actions. initView binds
 * the views, creates the progress dialog and calls getHelpInfo. A successful reply stores the
 * contact list in responses and writes the first entry's email and phone into their views. The
 * email and phone taps do nothing until responses holds a first entry with a non-empty value, and
 * then open a mail chooser or the dialer.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BasicInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SystemUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {
    private TitleActivity title;
    private TextView exit_but,aboutMine,fedBack,findQuestion,version,email,setting_phone;
    private LinearLayout  ll_version_code;
    private ProgressDialog dialog;
    private int visition;
    /**
     * Set only by a successful getHelpInfo reply and null until then, which is why the email and
     * phone taps check it first.
     */
    private List<BasicInfoBean.Response> responses;

    @Override
    public int bindLayout() {
        return R.layout.set_activity;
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
        title = (TitleActivity) $(R.id.setTitle);
        exit_but = (TextView) $(R.id.set_exit);
        aboutMine = (TextView) $(R.id.aboutMine_tv);
        fedBack = (TextView) $(R.id.fedBack_tv);
        findQuestion = (TextView) $(R.id.find_question_tv);
        version = (TextView) $(R.id.setting_version);
        ll_version_code = (LinearLayout) $(R.id.ll_version_code);
        email = (TextView) $(R.id.email);
        setting_phone = (TextView) $(R.id.setting_phone);
        dialog = new ProgressDialog(this);
        getHelpInfo();
    }

    @Override
    public void setListener() {
        exit_but.setOnClickListener(this);
        aboutMine.setOnClickListener(this);
        fedBack.setOnClickListener(this);
        findQuestion.setOnClickListener(this);
        ll_version_code.setOnClickListener(this);
        setting_phone.setOnClickListener(this);
        email.setOnClickListener(this);
    }


    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void doBusiness(Context mContext) {
        title.setTitle("其他");
        // Shows the integer version code followed by ".0 版", so version code 3 is displayed as 3.0
        // 版.
        version.setText(SystemUtil.getAPPVersionCode(this)+".0 版");
        LogUtils.d("versionCode=", "version="+SystemUtil.getAPPVersionCode(this));
    }

    @Override
    public void onClick(View view) {
        switch(view.getId())
        {
            //关于
            case R.id.aboutMine_tv:
                mStartActivity(AboutMineActivity.class);
                break;
            case R.id.email:
                // Starts the mail intent only after the reply has loaded with a non-empty official
                // email. Otherwise the tap is ignored.
                if (responses != null && !responses.isEmpty() && !CheckUtil.IsEmpty(responses.get(0).getOfficial_email())){
                    startSendEmailIntent();
                }
                break;
            //反馈
            case R.id.fedBack_tv:
                mStartActivity(FeedBackActivity.class);
                break;
            //查看帮助
            case R.id.find_question_tv:
                MToastUtils.showToast(this,"该功能正在努力完善中...");
                break;
            //版本更新
            case R.id.ll_version_code:
                versionDialog(dialog,true);
                break;
            case R.id.setting_phone:
                // Opens the dialer with the first entry's official phone, but only once it has
                // loaded and is non-empty.
                if (responses != null && !responses.isEmpty() && !CheckUtil.IsEmpty(responses.get(0).getOfficial_tel())){
                    call(responses.get(0).getOfficial_tel());
                }
                break;
            default:
                break;
        }
    }

    //弹出更新
    public void versionDialog(Dialog dialog, boolean close)
    {
       // Always shows the fixed message that the app is already up to date, with no version
       // lookup. Confirm and cancel both just dismiss the dialog.
       final CustomDialog customDialog = new CustomDialog(this, R.style.dialog, "当前已经是最新版本，暂时不需要升级！", new CustomDialog.OnCloseListener() {
        @Override
        public void onClick(Dialog dialog, boolean confirm) {
            if(confirm)
            {
                dialog.dismiss();
            }
            else
            {
                dialog.dismiss();
            }
        }
    }).setTitle("提示");
        customDialog.show();
}

    /**
     * Fetches the contact record from a fixed path ending in 110 behind a spinner that cannot be
     * cancelled. Network, server and data problems each end in a different toast.
     */
    public void getHelpInfo() {
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(this)) {
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            OkHttpUtils
                    .get()
                    .url("http://www.server.example:8088/growers/rest/softCommonManage/findCommonHelps/110")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the spinner is dismissed and a server-error toast is
                            // shown, and responses keeps its earlier value.
                            String result = call.toString();
                            Log.d("info", "result="+result);
                            dialog.dismiss();
                            MToastUtils.showToast(SettingActivity.this,"服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result="+result);
                            final Gson gson = new Gson();
                            // Gson maps the JSON reply onto BasicInfoBean.
                            BasicInfoBean bean = gson.fromJson(result, BasicInfoBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            // A code other than 1 shows the data-error toast. Code 1 with a list
                            // that CheckUtil.IsEmpty reports as empty changes nothing.
                            if(code == 1)
                            {
                                if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                    responses = bean.getResponse();
                                    // Every pass writes entry 0, so the views show the first entry
                                    // whatever the list length.
                                    for (int i =0; i< responses.size(); i ++) {
                                        email.setText(responses.get(0).getOfficial_email());
                                        setting_phone.setText(responses.get(0).getOfficial_tel());
                                    }
                                }
                            }
                            else {
                                MToastUtils.showToast(SettingActivity.this,"服务器数据异常");
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }
    /**
     * 发送邮件
     */
    private void startSendEmailIntent() {
        // The recipient is the text currently shown in the email view. The tap handler calls this
        // only after the loaded address has been checked as non-empty.
        Uri uri = Uri.parse("mailto:" + email.getText().toString());
        String[] emails = {email.getText().toString()};
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, emails); // 收件人
        intent.putExtra(Intent.EXTRA_SUBJECT, "邮件主题"); // 主题
        intent.putExtra(Intent.EXTRA_TEXT, "邮件正文"); // 正文
        // Wrapping the intent in a chooser lets the user pick which mail app handles it.
        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    /**
     * 开启拨号界面
     */
    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
