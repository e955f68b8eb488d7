/*
 * Shows a paged list of the current user's consultation messages and lets the user delete a
 * message, reply to one, or open its pictures. getZiXunInfo reloads page 1 on every resume, builds
 * a new adapter over the shared list and attaches its three callbacks. getLoadMoreZiXunInfo
 * appends the next page into that same list, so adapter positions always index into it. Deletes go
 * through postJson on a background thread, and showJsonInfo then reloads the list on the UI
 * thread. Replies go through upImage as an asynchronous multipart post.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.Question_And_Answer_ListView_Adapter;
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
import activity.farmlandmanager.manong.farmlandmanagement.view.NoScrollGridView;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QuestionAndAnswerActivity extends BaseActivity {

    private TitleActivity questionAnswerTitle;
    private NoScrollGridView question_picture_gridview;
    private ListView listView;
    /**
     * Set only by getZiXunInfo, so it holds the latest page-1 response; the reply callback reads
     * message ids from it by row position.
     */
    private QuestionAndAnswerBean bean;
    public Question_And_Answer_ListView_Adapter adapter;
    /**
     * Accumulates rows across pages; the adapter is built on this same instance, so
     * notifyDataSetChanged picks up rows appended by load-more.
     */
    private List<QuestionAndAnswerBean.Response> list;
    private ProgressDialog dialog;
    /**
     * Content type of the request body sent by postJson.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type of each picture part that upImage adds under the "files" field.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    private QuestionDeleteBeanPost deletebean;
    /**
     * Wraps the single delete bean so the server receives a JSON array with one element.
     */
    private List<QuestionDeleteBeanPost> mlist;
    /**
     * getZiXunInfo resets this to 1, and getLoadMoreZiXunInfo increments it before requesting; a
     * load-more error decrements it again so the next attempt asks for the same page.
     */
    private int page=1;                         //页数
    private int page_size=10;                   //每页数量
    private PullToRefreshLayout question_pull_to_refresh;

    /**
     * Rebuilt on each preview tap with absolute picture addresses for ImageZoomActivity.
     */
    private List<String> picture_list;

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * getZiXunInfo, which runs from onResume, uses the list, the dialog and the refresh layout
     * created here, so these must exist before the first resume.
     */
    @Override
    public void initView(View view) {
        questionAnswerTitle= (TitleActivity) $(R.id.answer_question_title);
        listView=(ListView) $(R.id.answer_lis);
        question_pull_to_refresh=(PullToRefreshLayout) $(R.id.question_pull_to_refresh);
        list=new ArrayList<>();
        dialog=new ProgressDialog(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.answer_question_activity;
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
        questionAnswerTitle.setTitle("咨询与回答");

        }

    /**
     * Reloads from page 1 every time the activity returns to the foreground, for example after
     * ImageZoomActivity closes, so extra pages loaded earlier are dropped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getZiXunInfo();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Fetches page 1, replaces the list contents and creates a fresh adapter whose delete, reply
     * and preview callbacks are attached here; on a failed network check it only shows a toast.
     */
    public void getZiXunInfo() {
        if (true == new Connection().isNetworkAvailable(this)) {
            // Clearing the list and resetting the page before the request stops a reload after
            // load-more from appending page 1 behind later pages; the list stays empty until the
            // response arrives.
            list.clear();
            page=1;
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置圆形进度条
            dialog.setCancelable(false);//设置是否可以通过点击Back键取消
            // Back cannot cancel the dialog, but a touch outside it still dismisses it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            question_pull_to_refresh.showView(0);
            // The path is user_bh, page and page_size from the base class and fields, e.g. user 7
            // on page 1 with size 10 ends in /7/1/10.
            OkHttpUtils
                    .get()
                    .url("http://www.farm-service.example:8088/growers/rest/useQusetion/findUserMessages/" + user_bh + "/"+page+"/"+page_size)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On error the dialog is closed and a toast is shown; the list was
                            // already cleared, so no rows remain.
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(QuestionAndAnswerActivity.this,"数据加载失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            final String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            bean = gson.fromJson(result, QuestionAndAnswerBean.class);

                            final int code = bean.getCode();
                            String msg = bean.getMsg();

                            // Only code 1 counts as success; any other code shows the server-error
                            // toast and builds no adapter.
                            if (code == 1) {
                                if (bean.getResponse().size()>0){
                                    for(int i=0;i<bean.getResponse().size();i++){
                                        list.add(bean.getResponse().get(i));
                                    }
                                    listView.setDivider(new ColorDrawable(Color.GRAY));
                                    // A new adapter is made on every reload, which is why all
                                    // three callbacks are attached again below; callbacks set on
                                    // an earlier adapter do not carry over.
                                    adapter = new Question_And_Answer_ListView_Adapter(QuestionAndAnswerActivity.this, list);
                                    listView.setAdapter(adapter);

                                    //删除回调
                                    adapter.setDeleteOnClick(new Question_And_Answer_ListView_Adapter.questionDeleteInterface() {
                                        @Override
                                        public void questionDelete(final int position) {
                                            dialog.dismiss();
                                            mlist=new ArrayList<>();
                                            deletebean = new QuestionDeleteBeanPost();
                                            // The position from the adapter indexes the shared
                                            // list, which may include rows from later pages.
                                            int s_user_bh=list.get(position).getS_user_bh();
                                            int msg_bh=list.get(position).getMsg_bh();

                                            deletebean.setMsg_bh(msg_bh);
                                            deletebean.setS_user_bh(s_user_bh);

                                            mlist.add(deletebean);
                                            if (CheckUtil.IsEmpty(deletebean)) {
                                                return;
                                            }
                                            if (true == new Connection().isNetworkAvailable(QuestionAndAnswerActivity.this)) {
                                                String url = "http://www.farm-service.example:8088/growers/rest/useQusetion/removeUserMessagess";
                                                // mlist is serialized by Gson into a one-element
                                                // array; the response goes to showJsonInfo, which
                                                // reloads page 1.
                                                postJson(url, mlist);
                                            } else {
                                                MToastUtils.showToast(QuestionAndAnswerActivity.this,"网络异常");
                                            }
                                        }
                                    });

                                    //留言回复需提交的数据
                                    adapter.replyInfoOnClick(new Question_And_Answer_ListView_Adapter.replyInfoInterface() {
                                        @Override
                                        public void questionReply(final int position, final String replyInfo) {
                                            Log.d("TAG",replyInfo);
                                            // The message and sender ids come from bean by row
                                            // position, and r_user_bh is the current user; the
                                            // remaining fields are set to 0 or empty strings.
                                            Question_and_Answer_ReplyBean beans = new Question_and_Answer_ReplyBean();
                                            beans.setMsg_bh(bean.getResponse().get(position).getMsg_bh());
                                            beans.setR_user_bh(user_bh);
                                            beans.setReply_cont(replyInfo);             //回复内容
                                            beans.setS_user_bh(bean.getResponse().get(position).getS_user_bh());
                                            beans.setUp_reply_id(0);
                                            beans.setPict_addr("");
                                            beans.setReply_id(0);
                                            beans.setReply_time("");
                                            beans.setReply_time_s("");
                                            // An empty picture list means the multipart body
                                            // carries only the JSON part.
                                            upImage(new ArrayList<Messagepicts>(),beans);
                                        }
                                    });

                                    //图片预览
                                    adapter.showImageList(new Question_And_Answer_ListView_Adapter.ShowImageListInterface() {
                                        @Override
                                        public void questionShowImageList(final int position) {
                                            // Each pict_addr is treated as a path relative to the
                                            // server root and prefixed with the base address.
                                            picture_list=new ArrayList<>();
                                            for (int i=0;i<list.get(position).getMessage_picts().size();i++){
                                                picture_list.add("http://www.farm-service.example:8088"+list.get(position).getMessage_picts().get(i).getPict_addr());
                                            }
                                            Intent intent = new Intent(QuestionAndAnswerActivity.this, ImageZoomActivity.class);
                                            intent.putExtra("photo_list",(Serializable) picture_list);
                                            // This extra is the row position, not the index of a
                                            // picture within the row.
                                            intent.putExtra("position", position);
                                            startActivity(intent);
                                        }
                                    });
                                }else {
                                   // An empty first page passes 2 to showView and creates no new
                                   // adapter.
                                   question_pull_to_refresh.showView(2);
                                }
                            } else {
                                MToastUtils.showToast(QuestionAndAnswerActivity.this,"服务器数据异常");
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this,"当前网络异常");
        }
    }

    /**
     * Requests the next page and appends it to the shared list. It reuses the existing adapter and
     * its callbacks when one exists.
     */
    public void getLoadMoreZiXunInfo() {
        if (true == new Connection().isNetworkAvailable(this)) {
            // Incremented before the request so the URL asks for the next page; onError below
            // undoes it.
            page=page+1;
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置圆形进度条
            dialog.setCancelable(false);//设置是否可以通过点击Back键取消
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            question_pull_to_refresh.showView(0);
            OkHttpUtils
                    .get()
                    .url("http://www.farm-service.example:8088/growers/rest/useQusetion/findUserMessages/" + user_bh + "/"+page+"/"+page_size)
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
                            page=page-1;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            final String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // This local bean shadows the field, so the field keeps the page-1
                            // response that the reply callback reads.
                            QuestionAndAnswerBean bean = gson.fromJson(result, QuestionAndAnswerBean.class);

                            final int code = bean.getCode();
                            String msg = bean.getMsg();

                            if (code == 1) {
                                if (bean.getResponse().size()>0){
                                    // Index of the first new row; e.g. with 10 rows already
                                    // loaded, start is 10 and setSelection scrolls to the first
                                    // appended item.
                                    int start = list.size();
                                    for(int i=0;i<bean.getResponse().size();i++){
                                        list.add(bean.getResponse().get(i));
                                    }
                                    // The adapter is still null if no non-empty first page has
                                    // been loaded yet; an adapter created here has no delete,
                                    // reply or preview callbacks attached.
                                    if (adapter == null) {
                                        adapter = new Question_And_Answer_ListView_Adapter(QuestionAndAnswerActivity.this, list);
                                        listView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                    listView.setSelection(start);
                                }else {
                                    MToastUtils.showToast(QuestionAndAnswerActivity.this,"暂时没有更多数据可供查询...");
                                }
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this,"当前网络异常");
        }
    }

    //    POST , 在子线程中同步执行
    private void postJson(final String urls, final Object object) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    String JsonString = gson.toJson(object);

                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    Request request = new Request.Builder().
                            url(urls)
                            .post(requestBody)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();

                    // The body is read as a string whatever the HTTP status, then handed to
                    // showJsonInfo, which switches back to the UI thread.
                    String resultInfo = response.body().string();
                    System.out.print("resultInfo" + resultInfo);

                    showJsonInfo(resultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToastUtils.showToast(QuestionAndAnswerActivity.this, "网络异常");
                            getZiXunInfo();
                        }
                    });
                }
            }
        }).start();

    }


    /**
     * Builds a multipart form with one compressed file part per picture under "files" and the
     * serialized reply under "JSON", then sends it asynchronously. The callbacks run on an OkHttp
     * background thread, so UI work goes through runOnUiThread.
     */
    private void upImage(List<Messagepicts> pathList, final Question_and_Answer_ReplyBean replyBean) {
        String url = "http://www.farm-service.example:8088/growers/rest/useQusetion/addUserMessagesReply";
        //1,创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient();
        //2.创建Request
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!CheckUtil.IsEmpty(pathList)) {
            for (int i = 0; i < pathList.size(); i++) {
                //压缩图片后作为文件上传
                File f = new File(ImageUtils.compressImage(pathList.get(i).getPict_addr()));
                builder.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }

        Gson gson = new Gson();
        String jsonString = gson.toJson(replyBean);
        builder.addFormDataPart("JSON", jsonString);
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        //3.创建call
        Call call = client.newCall(request);
        //4.执行call

        call.enqueue(new okhttp3.Callback() {
            //请求失败回调
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure toast is posted to the UI thread because enqueue callbacks do not
                // run on it.
                Message message = new Message();
                message.what = 201;
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MToastUtils.showToast(QuestionAndAnswerActivity.this, "回复失败");
                    }
                });
            }

            //请求成功回调
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The success callback does not parse the reply or refresh the list; the list next
                // updates only when getZiXunInfo runs again, as on resume.
                Gson gson = new Gson();
            }
        });
    }

    /**
     * Runs on the UI thread, parses the common code and message, reloads page 1 whatever the code,
     * and shows the server message as a toast.
     */
    private void showJsonInfo(final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(result, BaseBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                getZiXunInfo();
                if (code == 0) {
                    MToastUtils.showToast(QuestionAndAnswerActivity.this, msg);
                } else {
                    MToastUtils.showToast(QuestionAndAnswerActivity.this, msg);
                }
            }
        });
    }

    /**
     * Sends a reply as a plain JSON body through postJson to the same endpoint that upImage posts
     * multipart to, so its result also goes through showJsonInfo and reloads the list.
     */
    public void postData(Question_and_Answer_ReplyBean saveBean) {
        if (true == new Connection().isNetworkAvailable(this)) {
            Gson gson = new Gson();
            String json = gson.toJson(saveBean);
            String url = "http://www.farm-service.example:8088/growers/rest/useQusetion/addUserMessagesReply";

            postJson(url, saveBean);
        } else {
            MToastUtils.showToast(this,"网络异常");
        }
    }

}
