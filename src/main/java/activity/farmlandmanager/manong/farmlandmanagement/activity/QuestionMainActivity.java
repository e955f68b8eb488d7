/*
 * Shows the question list that the server returns for user_bh as a pull-to-refresh list, and wires
 * delete, reply and open-detail actions to each item. getData fetches page 1, builds a new
 * QuestionMainAdapter over responseList and attaches the item callbacks. refreshData fetches the
 * same page but refills responseList in place and notifies the existing adapter, so getData must
 * have succeeded first. A delete goes through postDeleteInfo and then refreshData, and a reply is
 * sent as a multipart form by upImage. Thumbnails open full-screen in an ImageWatcher, which also
 * gets the first chance to handle the back key.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.QuestionMainAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Messagepicts;
import activity.farmlandmanager.manong.farmlandmanagement.bean.QuestionAndAnswerBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.QuestionDeleteBeanPost;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Question_and_Answer_ReplyBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ImageUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SimpleLoader;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Utils2;
import activity.farmlandmanager.manong.farmlandmanagement.view.MessagePicturesLayout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements MessagePicturesLayout.Callback so the adapter can pass thumbnail taps back here, and
 * the ImageWatcher long-press listener, whose handler does nothing.
 */
public class QuestionMainActivity extends BaseActivity implements MessagePicturesLayout.Callback, ImageWatcher.OnPictureLongPressListener {
    private ListView vRecycler;
    private TitleActivity question_main_title;
    private QuestionMainAdapter adapter;
    /**
     * Holds the most recently parsed list response from either getData or refreshData.
     */
    private QuestionAndAnswerBean bean;
    private XProgressDialog xProgressDialog;//转圈
    private PullToRefreshLayout refresh;
    /**
     * Delete payload, rebuilt on each delete tap from the tapped item.
     */
    private QuestionDeleteBeanPost deletebean;
    /**
     * The list that is sent to the delete endpoint; the delete callback fills it with exactly one
     * entry.
     */
    private List<QuestionDeleteBeanPost> mlist;

    /**
     * Both loads reset this to 1 and nothing here advances it, so each request asks for the first
     * page; with page_size 10 the request path ends in /1/10.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Positions from the adapter's delete and reply callbacks and from item clicks index into this
     * list, so it must match what the adapter is showing.
     */
    private List<QuestionAndAnswerBean.Response> responseList;
    private ImageWatcher vImageWatcher;
    /**
     * Stays false in this class, so the image watcher is always given the status bar height, and
     * fitsSystemWindows is always passed false.
     */
    boolean isTranslucentStatus = false;

    /**
     * Wildcard image type applied to every file part that upImage adds, whatever the actual
     * picture format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        vRecycler = $(R.id.v_recycler);
        question_main_title = $(R.id.question_main_title);
        xProgressDialog = new XProgressDialog(QuestionMainActivity.this, "加载中", 2);
        question_main_title.setTitle("问答");

        refresh = (PullToRefreshLayout) $(R.id.activity_question_refresh);
        vImageWatcher = (ImageWatcher) findViewById(R.id.v_image_watcher);
        // With isTranslucentStatus false, the watcher is offset by the status bar height so
        // full-screen pictures do not sit under it.
        vImageWatcher.setTranslucentStatus(!isTranslucentStatus ? Utils2.calcStatusBarHeight(this) : 0);
        vImageWatcher.setErrorImageRes(R.mipmap.error_picture);
        vImageWatcher.setOnPictureLongPressListener(this);
        vImageWatcher.setLoader(new SimpleLoader());

        Utils2.fitsSystemWindows(isTranslucentStatus, findViewById(R.id.v_fit));


        // The first load starts as soon as the views are bound, before the pull-to-refresh
        // listener is attached.
        getData();

        refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The pull header is closed before the fetch, so the loading state is shown by the
                // progress dialog rather than by the pull animation.
                refresh.finishRefresh();
                getData();
            }

            @Override
            public void loadMore() {
                // No paging is done here, so a load-more gesture is closed at once and nothing is
                // fetched.
                refresh.finishLoadMore();
            }
        });

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_question_main;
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

    }

    @Override
    public void onThumbPictureClick(ImageView imageView, SparseArray<ImageView> imageGroupList, List<Uri> urlList) {
        // Hands the tapped thumbnail, its sibling image views and their URIs to the watcher, which
        // opens the full-screen viewer starting at that picture.
        vImageWatcher.show(imageView, imageGroupList, urlList);
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {

    }

    @Override
    public void onBackPressed() {
        // The activity's default back behaviour runs only when the watcher reports that it did not
        // handle the key.
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads page 1, and on success replaces responseList and installs a new adapter with its
     * delete, reply and item-click handlers. Each successful call therefore registers all handlers
     * again on the new adapter.
     */
    public void getData() {
        // With no network, only a toast is shown; no request is made and the current list stays as
        // it is.
        if (true == new Connection().isNetworkAvailable(this)) {
            page = 1;
            xProgressDialog.show();
            // The path is built as user, page and page size; for example, user_bh 42 gives
            // .../findUserMessages/42/1/10. Connect, read and write timeouts are each 5000 ms.
            OkHttpUtils.get()
                    .url("http://server.example:8088/growers/rest/useQusetion/findUserMessages/" + user_bh + "/" + page + "/" + page_size)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + "服务器异常");
                            MToastUtils.showToast(QuestionMainActivity.this, "服务器异常");
                            xProgressDialog.dismiss(); //失败取消等待框
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            // The dialog is dismissed before parsing, so it closes even if the
                            // steps below throw.
                            xProgressDialog.dismiss(); //成功取消等待框
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            bean = gson.fromJson(result, QuestionAndAnswerBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            // A code of 1 means success. A non-empty list rebuilds the adapter,
                            // and an empty list keeps the old adapter and calls showView(2). Any
                            // other code shows a toast and calls showView(3).
                            if (code == 1) {
                                if (bean.getResponse().size() > 0) {
                                    responseList = bean.getResponse();

                                    // Passing this activity as the picture callback sends
                                    // thumbnail taps to onThumbPictureClick.
                                    adapter = new QuestionMainAdapter(QuestionMainActivity.this, responseList)
                                            .setPictureClickCallback(QuestionMainActivity.this);
                                    vRecycler.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    adapter.setDeleteOnClick(new QuestionMainAdapter.isDelete() {
                                        @Override
                                        public void onIsDeletey(int position) {
                                            // Dismissed here because postDeleteInfo shows the same
                                            // dialog again right away.
                                            xProgressDialog.dismiss();
                                            mlist = new ArrayList<QuestionDeleteBeanPost>();
                                            deletebean = new QuestionDeleteBeanPost();
                                            // Both ids are read from the tapped row; for example,
                                            // a row with msg_bh 7 and s_user_bh 3 sends a
                                            // one-element array that carries 7 and 3.
                                            int s_user_bh = responseList.get(position).getS_user_bh();
                                            int msg_bh = responseList.get(position).getMsg_bh();
                                            deletebean.setMsg_bh(msg_bh);
                                            deletebean.setS_user_bh(s_user_bh);
                                            mlist.add(deletebean);
                                            // The request is sent only when CheckUtil.IsEmpty
                                            // reports the bean as non-empty and the network is
                                            // available.
                                            if (!CheckUtil.IsEmpty(deletebean)) {
                                                if (true == new Connection().isNetworkAvailable(QuestionMainActivity.this)) {
                                                    postDeleteInfo(mlist);
                                                } else {
                                                    MToastUtils.showToast(QuestionMainActivity.this, "网络异常");
                                                }
                                            }

                                        }
                                    });
                                    adapter.replyInfoOnClick(new QuestionMainAdapter.isReply() {
                                        @Override
                                        public void onIsReply(int position, String replyInfo) {
                                            if (true == new Connection().isNetworkAvailable(QuestionMainActivity.this)) {
                                                String info = replyInfo;
                                                Log.d("TAG", info);
                                                // The reply names the current user as r_user_bh and
                                                // the question's author and message as s_user_bh and
                                                // msg_bh. Reply ids are zero and the picture and
                                                // time fields are blank.
                                                Question_and_Answer_ReplyBean beans = new Question_and_Answer_ReplyBean();
                                                beans.setMsg_bh(responseList.get(position).getMsg_bh());
                                                beans.setR_user_bh(user_bh);
                                                beans.setReply_cont(info);
                                                beans.setS_user_bh(responseList.get(position).getS_user_bh());
                                                beans.setUp_reply_id(0);
                                                beans.setPict_addr("");
                                                beans.setReply_id(0);
                                                beans.setReply_time("");
                                                beans.setReply_time_s("");

                                                // An empty picture list means the multipart body
                                                // carries only the JSON part.
                                                upImage(new ArrayList<Messagepicts>(), beans);
                                            } else {
                                                MToastUtils.showToast(QuestionMainActivity.this, "网络异常");
                                            }

                                        }
                                    });
                                    vRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Opens the detail screen with the row's msg_bh and
                                            // s_user_bh as int extras.
                                            int msg_bh = responseList.get(position).getMsg_bh();
                                            Intent intent = new Intent(QuestionMainActivity.this, QuestionDetailActivity.class);
                                            intent.putExtra("msg_bh", responseList.get(position).getMsg_bh());
                                            intent.putExtra("s_user_bh", responseList.get(position).getS_user_bh());
                                            startActivity(intent);
                                        }
                                    });

                                } else {
                                    refresh.showView(2);
                                }
                            } else {
                                MToastUtils.showToast(QuestionMainActivity.this, "服务器数据异常");
                                refresh.showView(3);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }
    /**
     * Posts the given list as a JSON array to the delete endpoint, and on success reloads through
     * refreshData so the existing adapter and its handlers are kept.
     */
    public void  postDeleteInfo(List list){
        // mlist is reset to a new empty list; the request body comes from the list argument, not
        // from mlist.
        mlist = new ArrayList<QuestionDeleteBeanPost>();
        xProgressDialog.show();
        OkHttpUtils.postString()
                .url("http://server.example:8088/growers/rest/useQusetion/removeUserMessagess")
                .content(new Gson().toJson(list))
                .mediaType(MainActivity.JSON)
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        xProgressDialog.dismiss();
                        String result=  call.toString();
                        MToastUtils.showToast(QuestionMainActivity.this,"服务器异常");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        xProgressDialog.dismiss();
                        String result = response;
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                        int code = baseBean.getCode();
                        String msg = baseBean.getMsg();
                        // On success the server's message is shown as a toast and page 1 is
                        // fetched again. refreshData notifies the adapter itself once its own
                        // response arrives.
                        if(code==1){
                            MToastUtils.showToast(QuestionMainActivity.this,msg);
                            refreshData();
                            adapter.notifyDataSetChanged();
                        }else{
                            MToastUtils.showToast(QuestionMainActivity.this,msg);
                        }

                    }
                });
    }
    /**
     * Sends any object as a JSON body to the reply endpoint. On success it reloads through
     * getData, which builds a new adapter.
     */
    public void postReplyInfo(Object object){
        xProgressDialog.show();
        OkHttpUtils.postString()
                .url("http://server.example:8088/growers/rest/useQusetion/addUserMessagesReply")
                .content(new Gson().toJson(object))
                .mediaType(MainActivity.JSON)
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        xProgressDialog.dismiss();
                        String result=  call.toString();
                        MToastUtils.showToast(QuestionMainActivity.this,"服务器异常");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        xProgressDialog.dismiss();
                        String result = response;
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                        int code = baseBean.getCode();
                        String msg = baseBean.getMsg();
                        if(code==1){
                            MToastUtils.showToast(QuestionMainActivity.this,msg);
                            getData();

                        }else{
                            MToastUtils.showToast(QuestionMainActivity.this,msg);
                        }
                    }
                });
    }
    /**
     * Builds a multipart form with one file part per picture plus the reply as a JSON string, then
     * posts it to the reply endpoint.
     */
    private void upImage(List<Messagepicts> pathList,Question_and_Answer_ReplyBean replyBean) {
        OkHttpClient client = new OkHttpClient();
        //参数分别为， 请求key ，文件名称 ， RequestBody
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The file loop runs only when CheckUtil.IsEmpty reports the list as non-empty; the reply
        // path always passes an empty list.
        if(!CheckUtil.IsEmpty(pathList)){
            for (int i= 0; i <pathList.size(); i++) {
                // Each picture path is first passed through ImageUtils.compressImage, and the
                // resulting file is sent under the repeated key files with its own file name.
                File f = new File(ImageUtils.compressImage(pathList.get(i).getPict_addr()));    //创建文件
                builder.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }

        }
        Gson gson = new Gson();
        String jsonString = gson.toJson(replyBean);
        // The reply bean goes under the form key JSON, after any file parts.
        builder.addFormDataPart("JSON", jsonString);


        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url("http://server.example:8088/growers/rest/useQusetion/addUserMessagesReply")//地址
                .post(requestBody)//添加请求体
                .build();

        // enqueue runs the call asynchronously on OkHttp's dispatcher, so this method returns
        // before the upload ends.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // The Message is built with what 201 but is not sent anywhere; the user only sees
                // the toast.
                Message message = new Message();
                message.what = 201;
                MToastUtils.showToast(QuestionMainActivity.this,"上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                // Closing the body releases the connection. The reply result is not read, and the
                // list is not reloaded after a reply.
                response.body().close();
            }
        });
    }
    /**
     * Fetches page 1 like getData but keeps the current adapter and its handlers. It reads
     * responseList and adapter, which only a successful non-empty getData sets.
     */
    private void refreshData(){
        if (true == new Connection().isNetworkAvailable(this)) {
            page = 1;
            xProgressDialog.show();
            OkHttpUtils.get()
                    .url("http://server.example:8088/growers/rest/useQusetion/findUserMessages/" + user_bh + "/" + page + "/" + page_size)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Unlike getData, a failure here is only logged, and no toast is
                            // shown.
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            xProgressDialog.dismiss(); //失败取消等待框
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            xProgressDialog.dismiss(); //成功取消等待框
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            bean = gson.fromJson(result, QuestionAndAnswerBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (code == 1) {
                                if (bean.getResponse().size() > 0) {
                                    // The list is cleared and refilled in place, keeping the same
                                    // list object that getData handed to the adapter, then the
                                    // adapter is notified.
                                    responseList.clear();
                                    if (bean.getResponse().size() > 0) {
                                        for (int i = 0; i < bean.getResponse().size(); i++) {
                                            responseList.add(bean.getResponse().get(i));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty result leaves the previous items in responseList
                                    // and only changes the refresh layout's view.
                                    refresh.showView(2);
                                }
                            } else {
                                MToastUtils.showToast(QuestionMainActivity.this, "服务器数据异常");
                                refresh.showView(3);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }

    }
}
