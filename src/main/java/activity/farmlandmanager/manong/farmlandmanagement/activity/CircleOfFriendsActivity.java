/*
 * Shows the signed-in user's own questions in a pull-to-refresh list, fetched from a REST endpoint
 * as the first page of 10 items. Each successful fetch parses the JSON into bean, builds a new
 * CircleOfFriendsAdapter and wires three handlers: a row click opens QuestionDetailActivity, a
 * delete callback posts a JSON array to a remove endpoint, and a reply callback posts a multipart
 * form. The delete and reply handlers read bean by row position, so they act on whichever response
 * arrived last. After a successful delete, getData runs again to rebuild the list.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.CircleOfFriendsAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Group;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Messagepicts;
import activity.farmlandmanager.manong.farmlandmanagement.bean.QuestionAndAnswerBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.QuestionDeleteBeanPost;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Question_and_Answer_ReplyBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ImageUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 我的提问
 */
public class CircleOfFriendsActivity extends BaseActivity {
    private TitleActivity circle_of_friends_title;
    private ListView circle_of_friends_listview;
    /**
     * Placeholder grid data built by initData: 10 inner lists of 5 maps each. It is passed to
     * every adapter this class creates.
     */
    private ArrayList<ArrayList<HashMap<String, Object>>> mArrayList;
    private CircleOfFriendsAdapter mListViewAdapter;
    private XProgressDialog xProgressDialog;
    /**
     * Handed to each new adapter as it stands; no code in this class adds to it.
     */
    private List<Group> list = new ArrayList<Group>();
    private List<QuestionAndAnswerBean.Response> responseList;
    /**
     * Single-element payload for a delete request; postDeleteInfo replaces it with a new empty
     * list before posting the list it was given.
     */
    private List<QuestionDeleteBeanPost> mlist;
    /**
     * Media type used for every image file part that upImage attaches.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    /**
     * Last parsed list response; the delete and reply callbacks index into it with adapter
     * positions.
     */
    private QuestionAndAnswerBean bean;
    /**
     * Path segments of the list URL. getData sets page to 1 before each request, so every request
     * asks for the first pageSize (10) items.
     */
    private int page = 1;
    private int pageSize = 10;
    private QuestionDeleteBeanPost deletebean;
    private PullToRefreshLayout pulltorefresh_circle_of_friend;

    @Override
    public int bindLayout() {
        return R.layout.activity_circle_of_friends;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {

        circle_of_friends_title = (TitleActivity) $(R.id.circle_of_friend_title);
        circle_of_friends_listview = (ListView) $(R.id.circle_of_friends_listview);
        pulltorefresh_circle_of_friend = (PullToRefreshLayout) $(R.id.pulltorefresh_circle_of_friend);
        // The dialog shows "加载中" ("loading") and is dismissed on each outcome of a request.
        xProgressDialog = new XProgressDialog(this, "加载中", 2);
        circle_of_friends_title.setTitle("我的提问");
        // initData runs before getData so that mArrayList is already filled when the asynchronous
        // response builds the adapter.
        initData();
        getData();
        //刷新列表
        pulltorefresh_circle_of_friend.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getData();
                pulltorefresh_circle_of_friend.finishRefresh();
            }

            @Override
            public void loadMore() {
                pulltorefresh_circle_of_friend.finishLoadMore();
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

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
    public void onClick(View v) {

    }

    /**
     * 获取服务器端数据
     */
    private void getData() {

        // With no connection, only a toast appears and no request is made.
        boolean isNetwork = new Connection().isNetworkAvailable(CircleOfFriendsActivity.this);
        if (true == isNetwork) {
            page = 1;
            xProgressDialog.show();
            // Puts the layout in view state 0 before each request; the empty-result branch below
            // switches it to state 2.
            pulltorefresh_circle_of_friend.showView(0);
            // GET request whose path carries user_bh, page and pageSize, e.g. user 7 gives
            // ".../findUserMessages/7/1/10"; connect, read and write timeouts are 5000 ms each.
            OkHttpUtils
                    .get()
                    .url("http://www.host.example:8088/growers/rest/useQusetion/findUserMessages/" + user_bh + "/" + page + "/" + pageSize)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport failure only dismisses the dialog and shows a toast; the
                            // current list is left as it was.
                            xProgressDialog.dismiss();
                            String errorinfo = call.toString();
                            Log.d("info", "result=" + "服务器异常");
                            MToastUtils.showToast(CircleOfFriendsActivity.this, "服务器异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            xProgressDialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // Only code 1 counts as success; any other code shows a generic
                            // server-data toast and leaves the list unchanged.
                            bean = gson.fromJson(result, QuestionAndAnswerBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (code == 1) {
                                // A non-empty result replaces the adapter and re-registers all
                                // three handlers; an empty one keeps the old adapter and shows
                                // view state 2.
                                if (bean.getResponse().size() > 0) {
                                    responseList = bean.getResponse();
                                    mListViewAdapter = new CircleOfFriendsAdapter(responseList, mArrayList, CircleOfFriendsActivity.this, list);
                                    circle_of_friends_listview.setAdapter(mListViewAdapter);
                                    circle_of_friends_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // The clicked row's msg_bh and s_user_bh go to the
                                            // detail screen as extras under the same names.
                                            Intent intent = new Intent(CircleOfFriendsActivity.this, QuestionDetailActivity.class);
                                            intent.putExtra("msg_bh", responseList.get(position).getMsg_bh());
                                            intent.putExtra("s_user_bh", responseList.get(position).getS_user_bh());
                                            startActivity(intent);
                                        }
                                    });
                                    mListViewAdapter.setDeleteOnClick(new CircleOfFriendsAdapter.isDelete() {

                                        @Override
                                        public void onIsDeletey(int position) {
                                            // Builds a one-element list from the row's msg_bh and
                                            // s_user_bh, which Gson turns into a JSON array
                                            // holding one object.
                                            xProgressDialog.dismiss();
                                            mlist = new ArrayList<QuestionDeleteBeanPost>();
                                            deletebean = new QuestionDeleteBeanPost();
                                            int s_user_bh1 = bean.getResponse().get(position).getS_user_bh();
                                            int msg_bh = bean.getResponse().get(position).getMsg_bh();
                                            deletebean.setMsg_bh(msg_bh);
                                            deletebean.setS_user_bh(s_user_bh1);
                                            mlist.add(deletebean);
                                            // The delete request is sent only when
                                            // CheckUtil.IsEmpty reports the bean as non-empty and
                                            // a connection is available.
                                            if (!CheckUtil.IsEmpty(deletebean)) {
                                                boolean isNetwork = new Connection().isNetworkAvailable(CircleOfFriendsActivity.this);
                                                if (true == isNetwork) {
                                                    postDeleteInfo(mlist);
                                                } else {
                                                    MToastUtils.showToast(CircleOfFriendsActivity.this, "网络异常");
                                                }
                                            }
                                        }
                                    });
                                    mListViewAdapter.replyInfoOnClick(new CircleOfFriendsAdapter.isReply() {
                                        @Override
                                        public void onIsReply(int position, String replyInfo) {
                                            // Builds a reply to the row's question, sent by the
                                            // current user (user_bh as r_user_bh) to the
                                            // question's author (s_user_bh). Numeric ids are set
                                            // to 0 and the time and picture fields to empty
                                            // strings.
                                            boolean isNetwork = new Connection().isNetworkAvailable(CircleOfFriendsActivity.this);
                                            if (true == isNetwork) {
                                                Log.d("TAG", replyInfo);
                                                Question_and_Answer_ReplyBean beans = new Question_and_Answer_ReplyBean();
                                                int msg_bh = bean.getResponse().get(position).getMsg_bh();
                                                beans.setMsg_bh(msg_bh);
                                                beans.setR_user_bh(user_bh);
                                                beans.setReply_cont(replyInfo);
                                                int s_user_bh = bean.getResponse().get(position).getS_user_bh();
                                                beans.setS_user_bh(s_user_bh);
                                                beans.setUp_reply_id(0);
                                                beans.setPict_addr("");
                                                beans.setReply_id(0);
                                                beans.setReply_time("");
                                                beans.setReply_time_s("");
                                                // An empty picture list is passed, so the multipart
                                                // body carries only the JSON field.
                                                upImage(new ArrayList<Messagepicts>(), beans);
                                            } else {
                                                MToastUtils.showToast(CircleOfFriendsActivity.this, "网络异常");
                                            }
                                        }
                                    });
                                } else {
                                    pulltorefresh_circle_of_friend.showView(2);
                                }
                            } else {
                                MToastUtils.showToast(CircleOfFriendsActivity.this, "服务器数据异常");
                            }
                        }

                    });

        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 删除问题
     *
     * @param list
     */
    public void postDeleteInfo(List list) {
        // The argument list, not this field, is what gets serialized and sent.
        mlist = new ArrayList<QuestionDeleteBeanPost>();
        xProgressDialog.show();
        // POSTs the list as a JSON string, with MainActivity.JSON as the content type and 5000 ms
        // timeouts.
        OkHttpUtils.postString().url("http://www.host.example:8088/growers/rest/useQusetion/removeUserMessagess")
                .content(new Gson().toJson(list))
                .mediaType(MainActivity.JSON)
                .build().connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        xProgressDialog.dismiss();
                        call.toString();
                        MToastUtils.showToast(CircleOfFriendsActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        xProgressDialog.dismiss();
                        String result;
                        result = response;
                        Gson gson = new Gson();
                        BaseBean bean;
                        bean = gson.fromJson(result, BaseBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        // On code 1, the server's message is shown and getData fetches the list
                        // again. notifyDataSetChanged acts on the current adapter right away,
                        // before the new response replaces it.
                        if (code == 1) {
                            MToastUtils.showToast(CircleOfFriendsActivity.this, msg);
                            getData();
                            mListViewAdapter.notifyDataSetChanged();
                        } else {
                            // Any other code shows the server's message and reloads nothing.
                            MToastUtils.showToast(CircleOfFriendsActivity.this, msg);
                        }

                    }

                });
    }

    /**
     * 上传图片
     */
    private void upImage(List<Messagepicts> list, Question_and_Answer_ReplyBean qr) {
        // Builds a multipart form with one "files" part per picture, each taken from the
        // compressed copy of its pict_addr. A "JSON" field holds the serialized reply bean.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (!CheckUtil.IsEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                File f = new File(ImageUtils.compressImage(list.get(i).getPict_addr()));
                builder.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }
        Gson gson = new Gson();
        String jsonString = gson.toJson(qr);
        builder.addFormDataPart("JSON", jsonString);
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("http://www.host.example:8088/growers/rest/useQusetion/addUserMessagesReply")
                .post(requestBody)
                .build();
        // OkHttp runs this call asynchronously and delivers both callbacks on its own worker
        // thread, not the UI thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                Message message = new Message();
                message.what = 201;
                // On failure the user sees "上传失败" ("upload failed").
                MToastUtils.showToast(CircleOfFriendsActivity.this, "上传失败");
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                Gson gson = new Gson();
                // The reply response is not read or checked. Closing the body releases the
                // connection.
                response.body().close();
            }
        });

    }

    /**
     * Fills mArrayList with 10 lists of 5 maps. Each map has a "content" string built from its
     * indices, e.g. i=3, j=4 gives "i=3 ,j=4".
     */
    private void initData() {
        mArrayList = new ArrayList<ArrayList<HashMap<String, Object>>>();
        for (int i = 0; i < 10; i++) {
            ArrayList<HashMap<String, Object>> arrayListForEveryGridView = new ArrayList<HashMap<String, Object>>();

            for (int j = 0; j < 5; j++) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("content", "i=" + i + " ,j=" + j);
                arrayListForEveryGridView.add(hashMap);
            }
            mArrayList.add(arrayListForEveryGridView);
        }
    }

}
