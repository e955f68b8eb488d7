/*
 * Shows the details of one pushed event and lets the user mark it read, delete it, or approve or
 * reject it when it is an approval event. initView reads the event fields from the Intent extras
 * and binds the views. It then sets up the approve/reject row according to push_type, and for
 * non-approval events it immediately posts a read notice. onClick sends delete to actionIsRead
 * with tag 1, and sends reject and approve to actionIsPass after a network check. Both request
 * methods post a Gson-serialized ActionPostBean through OkHttpUtils with 5-second timeouts and
 * show the shared progress dialog until their callback runs.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ActionPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.EventInfoListBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The event fields below are filled once in initView from Intent extras and are read later by
 * onClick and the two request methods.
 */
public class ActionItemInfoActivity extends BaseActivity {

    final static private String TAG = "ActionFragmentItemInfo";
    private TitleActivity action_item_title;                           //标题栏
    private Button action_button_delete;                               //删除按钮
    private LinearLayout ll_pass_button;                               //包含两个审批按钮的LinearLayout
    private TextView action_cancel_button;                             //拒绝按钮
    private TextView action_pass_button;                               //通过按钮
    private TextView action_item_tv;                                   //信息selelct项
    private TextView action_item_about;                                //信息介绍
    private XProgressDialog progressDialog;                             //等待动画
    /**
     * Content type shared by both POST requests, whose bodies are JSON produced by Gson.
     */
    private MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String title=null;                                          //标题

    private String sp_user_bh;                         //审批人标识
    /**
     * If the Intent has no push_bh extra, getIntExtra leaves this at 0.
     */
    private int push_bh;                               //事件标识
    private String push_type;                          //事件类型 0 预警事件 1 审批事件 2 提醒事件 3 普通事件
    private String push_time;
    private String user_name;
    private String op_type;
    private String op_action;
    private String op_name;
    private String push_memo;
    private String is_read;                            //审批事件是否已处理，"0" 为未处理

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        // The dialog has to exist before the read request at the end of this method, because both
        // request methods call show() on it.
        progressDialog = new XProgressDialog(this, "加载中...", 3);

        Intent intent = getIntent();

        sp_user_bh = intent.getStringExtra("sp_user_bh");
        push_bh = intent.getIntExtra("push_bh", 0);
        push_type = intent.getStringExtra("push_type");
        push_time = intent.getStringExtra("push_time");
        user_name = intent.getStringExtra("user_name");
        op_type = intent.getStringExtra("op_type");
        op_action = intent.getStringExtra("op_action");
        op_name = intent.getStringExtra("op_name");
        push_memo = intent.getStringExtra("push_memo");
        is_read = intent.getStringExtra("is_read");

        action_item_title = $(R.id.action_item_title);
        action_button_delete = $(R.id.action_button_delete);
        action_item_tv = $(R.id.action_item_tv);
        action_item_about = $(R.id.action_item_about);
        ll_pass_button = $(R.id.ll_pass_button);
        action_cancel_button = $(R.id.action_cancel_button);
        action_pass_button = $(R.id.action_pass_button);

        // The delete button gets a listener for every event type; clicks reach onClick because
        // this activity is the listener.
        action_button_delete.setOnClickListener(this);
        //判断pushType的类型  0 预警事件 1 审批事件 2 提醒事件 3  普通事件
        if (push_type.equals("0")) {
            title = "警告事件";
            ll_pass_button.setVisibility(View.GONE);            //隐藏
        } else {
            if (push_type.equals("1")) {
                title = "审批事件";
                // Only an unhandled approval ("0") gets working buttons. Because "0".equals is
                // used, a missing is_read is treated as already handled and the buttons are
                // greyed.
                if ("0".equals(is_read)){
                    action_cancel_button.setOnClickListener(this);
                    action_pass_button.setOnClickListener(this);
                }  else {
                    //已审批：按钮置灰且不响应点击
                    action_cancel_button.setBackgroundResource(R.color.gray);
                    action_pass_button.setBackgroundResource(R.color.gray);
                }
            } else {
                if (push_type.equals("2")) {
                    title = "提醒事件";
                    ll_pass_button.setVisibility(View.GONE);            //隐藏
                } else {
                    if (push_type.equals("3")) {
                        title = "普通事件";
                        ll_pass_button.setVisibility(View.GONE);            //隐藏
                    }
                }
            }
        }

        Log.d(TAG, "title =" + title);
        action_item_tv.setText(op_name);
        action_item_about.setText(push_memo);
        //审批不发请求
        if (!push_type.equals("1")){
            actionIsRead("http://www.farm-service.example:8088/growers/rest/eventManage/modifyPushEventRead", 0);
        }

    }

    @Override
    public int bindLayout() {
        return R.layout.action_item_info;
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
        action_item_title.setTitle("消息详情");
    }

    @Override
    public void onClick(View v) {
        // Delete posts straight away with no network check, so a failed connection shows up
        // through the onError toast instead.
        switch (v.getId()){
            case R.id.action_button_delete:
                actionIsRead("http://www.farm-service.example:8088/growers/rest/eventManage/removePushEvent", 1);
                break;
            case R.id.action_cancel_button:
                if (new Connection().isNetworkAvailable(this) == true) {
                    // Reject sends status "0" and approve sends "1", matching the codes listed
                    // above actionIsPass.
                    actionIsPass("0");
                } else {
                    Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.action_pass_button:
                if (new Connection().isNetworkAvailable(this) == true) {
                    actionIsPass("1");
                } else
                    Toast.makeText(this, "当前网络不可用！请检查您的网络状态！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /*
    * 已读消息
    * 删除事件
    * */
    public void actionIsRead(String url,final int tag){
        // The dialog stays up until one of the callbacks dismisses it. The tag only decides what a
        // success does: tag 1 (delete) closes this screen, and tag 0 (read) keeps it.
        progressDialog.show();
        // Only user_bh and push_bh go into this body; status and r_user_bh are left unset here.
        ActionPostBean postBean = new ActionPostBean();
        postBean.setUser_bh(user_bh);
        postBean.setPush_bh(push_bh);

        OkHttpUtils.
                postString().
                url(url).
                content(new Gson().toJson(postBean)).
                mediaType(JSON).
                build().
                connTimeOut(5000).
                readTimeOut(5000).
                writeTimeOut(5000).
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // If the request fails at the transport level, the only feedback is a
                        // generic server-error toast.
                        progressDialog.dismiss();
                        MToastUtils.showToast(ActionItemInfoActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();

                        Gson gson = new Gson();
                        // The reply is read as a BaseBean. Code 1 means success, and any other
                        // code shows the server's msg as a toast.
                        BaseBean bean = gson.fromJson(response,BaseBean.class);

                        int code = bean.getCode();
                        String msg = bean.getMsg();

                        if (code== 1){
                            // Example: a delete answered with code 1 has tag 1 and finishes the
                            // activity, while a read notice answered with code 1 has tag 0 and
                            // does nothing visible.
                            if (tag == 1) {
                                finish();
                            }
                        } else {
                            MToastUtils.showToast(ActionItemInfoActivity.this, msg);
                        }
                    }
                });
    }


    /*
    * 审批的通过和拒绝
    * 0 审批流程拒绝
    * 1 审批流程通过
    * */
    public void actionIsPass(String statusCodes){
        progressDialog.show();
        // The approval body carries the event and user identifiers, the chosen status, and the
        // approver identifier sp_user_bh as r_user_bh.
        ActionPostBean postBean = new ActionPostBean();
        postBean.setUser_bh(user_bh);
        postBean.setPush_bh(push_bh);
        postBean.setStatus(statusCodes);
        postBean.setR_user_bh(sp_user_bh);
        OkHttpUtils.postString()
                .url("http://www.farm-service.example:8088/growers/rest/eventManage/depApproval")
                .content(new Gson().toJson(postBean))
                .mediaType(JSON)
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        MToastUtils.showToast(ActionItemInfoActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        // The approval reply is parsed as an EventInfoListBean, but only its code
                        // decides what happens.
                        EventInfoListBean bean = gson.fromJson(response, EventInfoListBean.class);
                        int code = bean.getCode();
                        bean.getMsg();

                        // Code 0 shows a failure toast and keeps the screen open. Code 1 shows a
                        // success toast and finishes. Any other code only dismisses the dialog.
                        if(code == 0){
                            MToastUtils.showToast(ActionItemInfoActivity.this, "审批失败");
                        }else if (1 == code){
                            MToastUtils.showToast(ActionItemInfoActivity.this, "审批成功");
                            finish();
                        }
                    }
                });
    }
}
