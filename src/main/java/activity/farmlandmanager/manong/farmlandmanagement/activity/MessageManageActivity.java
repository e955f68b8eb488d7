/*
 * Screen titled 消息 (messages) that holds the calls to the growers REST service for listing and
 * deleting one user's messages. initView finds the title and list views, copies user_bh from the
 * base class and fills a letter list, and doBusiness sets the title text. getMessageListData
 * checks connectivity, shows a blocking spinner and requests the message list for user_bh. The
 * delete callback calls the delete endpoint and then reloads the list through getMessageListData.
 * Both requests share the dialog field, which each callback dismisses when its request ends.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.Adapter_MessageInfoList;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PlotDetailBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PlotListActivityDeleteBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.SwipeListLayout;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class MessageManageActivity extends BaseActivity{

    private TitleActivity messagesManageTitle;
    private ListView message_listView;
    /**
     * Holds 0 until initView copies the base-class value; it is then put into the list URL path.
     */
    private int user_bh;
    /**
     * An initial capacity of 15 is enough for the 14 letters added in initView, so the list never
     * resizes while being filled.
     */
    private List<String> list = new ArrayList<>(15);
    /**
     * Shared by both requests: getMessageListData replaces it on each call, so a delete callback
     * dismisses whichever dialog is current when it completes.
     */
    private ProgressDialog dialog;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Creating a plain dialog here means dialog is not null when a delete callback dismisses
        // it before any list load has run.
        dialog = new ProgressDialog(this);
        // This class's own user_bh field hides the base-class field of the same name, so the value
        // is read explicitly through super.
        user_bh = super.user_bh;

        messagesManageTitle = (TitleActivity) $(R.id.messages_manage_title);
        message_listView = (ListView) $(R.id.message_listview);


        // Adds the fourteen letters A to N in order, one entry per call.
        list.add("A");
        list.add("B");
        list.add("C");
        list.add("D");
        list.add("E");
        list.add("F");
        list.add("G");
        list.add("H");
        list.add("I");
        list.add("J");
        list.add("K");
        list.add("L");
        list.add("M");
        list.add("N");




    }

    @Override
    public int bindLayout() {
        return R.layout.messages_manage_activity;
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

        // Needs messagesManageTitle to have been set in initView first; otherwise this call throws
        // NullPointerException.
        messagesManageTitle.setTitle("消息");
    }



    @Override
    public void onClick(View view) {

    }

    /**
     * A raw HashSet assigned to a typed field compiles with only an unchecked warning; the set
     * starts empty.
     */
    private Set<SwipeListLayout> sets = new HashSet();



    /**
     * 删除item
     */
    private Adapter_MessageInfoList.DeleteMessageData deleteMessageData = new Adapter_MessageInfoList.DeleteMessageData() {
        // The message id becomes the last path segment, so id "42" requests .../delMessage/42;
        // connect, read and write time out after 5000 ms each.
        @Override
        public void deleteMessageInfo(String messageId) {

            //删除接口
            OkHttpUtils.get()
                    .url("http://www.growers-api.example:8088/growers/rest/delMessage/"+messageId)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the log shows the call's description rather than any
                            // server body, then a 服务器出现异常 toast appears and the dialog is closed.
                            String result = call.toString();
                            Log.d("info", "result=" + result);

                            MToastUtils.showToast(MessageManageActivity.this,"服务器出现异常！");
                            dialog.dismiss();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            Log.d("info", "result=" + result);
                            // 解析json数据
                            Gson gson = new Gson();

                            // Only msg from the parsed reply is used, and it is shown as a toast.
                            PlotListActivityDeleteBean plotListActivityDeleteBean = gson.fromJson(result,PlotListActivityDeleteBean.class);
                            plotListActivityDeleteBean.getResponse();
                            String msg = plotListActivityDeleteBean.getMsg();
                            dialog.dismiss();
                            MToastUtils.showToast(MessageManageActivity.this,msg);
                            // Reloads after every delete reply, whatever msg says, which opens a
                            // fresh spinner through getMessageListData.
                            getMessageListData();
                        }
                    });
        }
    };


    /**
     * 消息列表
     */
    public void getMessageListData() {

        // When there is no connection only the 当前网络异常 toast shows; no dialog is created and no
        // request is sent.
        boolean status = new Connection().isNetworkAvailable(MessageManageActivity.this);
        if (true == status) {

            //提醒框
            dialog = new ProgressDialog(MessageManageActivity.this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // The path is user_bh followed by the fixed segments 1 and 100, so user_bh 7 requests
            // .../getMessageList/7/1/100.
            OkHttpUtils.get()
                    .url("http://www.growers-api.example:8088/growers/rest/getMessageList/"+user_bh+"/1/100")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            String result = call.toString();
                            Log.d("info", "result=" + result);

                            dialog.dismiss();
                            MToastUtils.showToast(MessageManageActivity.this,"服务器出现异常！");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            // Dismissing before parsing means the spinner closes even if the
                            // parsing below throws.
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            // 解析json数据
                            Gson gson = new Gson();
                            PlotDetailBean plotDetailBean = gson.fromJson(result, PlotDetailBean.class);
                            plotDetailBean.getCode();
                            plotDetailBean.getMsg();
                            PlotDetailBean.PlotDetailResponseBean plotDetailResponse = plotDetailBean.getResponse();
                            // A missing response object ends handling here, before its fields are
                            // read.
                            if (plotDetailResponse == null) {
                                return;
                            }
                            Integer.valueOf(plotDetailResponse.getUser_bh());
                            Integer.valueOf(plotDetailResponse.getLa_bh());

                        }
                    });
        } else {
            MToastUtils.showToast(MessageManageActivity.this, "当前网络异常");
        }
    }




}
