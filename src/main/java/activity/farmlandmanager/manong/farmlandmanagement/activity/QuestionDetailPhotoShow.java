/*
 * Shows the pictures whose paths arrive in the launching intent, lets the user type a reply, and
 * on commit uploads the compressed pictures plus a JSON reply as one multipart POST. initParms
 * reads the extras and must run before initView, which turns the paths into Uris for the picture
 * layout. onClick builds and enqueues the request. The OkHttp callbacks run off the UI thread, so
 * a network failure or an unreadable response goes through mHandler, and a parsed reply goes
 * through showJsonInfo via runOnUiThread. The fields shared across these steps are pathList,
 * msg_bh, progressDialog and personBasicInfoBean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PersonBasicInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReplyPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ImageUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.MessagePicturesLayout;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QuestionDetailPhotoShow extends BaseActivity {

    /**
     * Path strings of the pictures, used both for display in initView and for the upload in
     * onClick.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    private TitleActivity title_question_detail_photo_show;
    private EditText ed_question_detail_photo_show;
    private TextView tv_question_detail_photo_show_commit;
    private XProgressDialog progressDialog;
    private MessagePicturesLayout question_answer_detail_photo_show_pictures;
    private PersonBasicInfoBean personBasicInfoBean;
    /**
     * Number of the message being replied to; 0 when the intent carries no "msg_bh" extra.
     */
    private int msg_bh;
    /**
     * Uri form of pathList, in the same order, filled once in initView.
     */
    private ArrayList<Uri> pathList2 = new ArrayList<Uri>();

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        pathList = intent.getStringArrayListExtra("pictures");
        msg_bh = intent.getIntExtra("msg_bh", 0);
        Log.d("info", "pathList=" + pathList);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_question_detail_photo_show;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        title_question_detail_photo_show = (TitleActivity) $(R.id.title_question_detail_photo_show);
        ed_question_detail_photo_show = $(R.id.ed_question_detail_photo_show);
        title_question_detail_photo_show.setTitle("回复问题");
        tv_question_detail_photo_show_commit = $(R.id.tv_question_detail_photo_show_commit);
        // Shown when the commit is pressed; dismissed by mHandler or by showJsonInfo.
        progressDialog = new XProgressDialog(this,"上传中...",2);
        // Clicks reach onClick below, not widgetClick.
        tv_question_detail_photo_show_commit.setOnClickListener(this);
        question_answer_detail_photo_show_pictures = $(R.id.question_answer_detail_photo_show_pictures);
        // Each path string is parsed as-is, so two paths give two Uris in the same order.
        for (int i = 0; i < pathList.size(); i++) {
            pathList2.add(Uri.parse(pathList.get(i)));
        }
        // The picture layout is filled only when at least one picture was passed; the same list is
        // given for both of its arguments.
        if (pathList2.size() > 0) {
            question_answer_detail_photo_show_pictures.set(pathList2, pathList2);
        }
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
     * Every file part is sent with this generic image type, whatever the file's extension.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_question_detail_photo_show_commit) {
            progressDialog.show();
            ReplyPostBean replyPostBean = new ReplyPostBean();
            replyPostBean.setMsg_bh(msg_bh);
            // Both user numbers are set to the same user_bh.
            replyPostBean.setR_user_bh(user_bh);
            replyPostBean.setReply_cont(ed_question_detail_photo_show.getText().toString());
            replyPostBean.setS_user_bh(user_bh);
            replyPostBean.setUp_reply_id(0);
            OkHttpClient client = new OkHttpClient();
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // With three paths the body gets three "files" parts in list order, each made from the
            // file compressImage returns.
            if (!CheckUtil.IsEmpty(pathList)) {
                for (int i = 0; i < pathList.size(); i++) {
                    File f = new File(ImageUtils.compressImage(pathList.get(i)));
                    builder.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
                }
            }
            Gson gson = new Gson();
            // The reply bean goes into a text part named "JSON", placed after any file parts.
            builder.addFormDataPart("JSON",new Gson().toJson(replyPostBean));
            MultipartBody requestBody = builder.build();
            //构建请求
            Request request = new Request.Builder()
                    .url("http://api.example:8088/growers/rest/useQusetion/addUserMessagesReply")//地址
                    .post(requestBody)//添加请求体
                    .build();
            // enqueue returns at once; both callbacks run on an OkHttp worker thread, so they must
            // not touch views directly.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // what=404 makes mHandler dismiss the dialog and show the timeout toast.
                    Message message = new Message();
                    message.what = 404;
                    mHandler.sendMessage(message);
                    System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Gson gson = new Gson();
                    PersonBasicInfoBean bean = null;
                    try {
                        // The body is read fully as a string; a JsonParseException is logged and
                        // leaves bean null.
                        bean = gson.fromJson(response.body().string(), PersonBasicInfoBean.class);
                    } catch (JsonParseException e) {
                        Log.d("info", "parse failed: " + e.getMessage());
                    }
                    // An unparsable response, or one Gson turns into null such as an empty body,
                    // becomes what=201 with a failure text to show as a toast.
                    if (bean == null) {
                        Message message = new Message();
                        message.what = 201;
                        Bundle data = new Bundle();
                        data.putString("msg", "上传失败");
                        message.setData(data);
                        mHandler.sendMessage(message);
                        return;
                    }
                    // Stored in the field because showJsonInfo reads the field, not its parameter.
                    personBasicInfoBean = bean;
                    showJsonInfo(personBasicInfoBean);
                }
            });
        }
    }

    /**
     * Created during construction of the activity, so it runs handleMessage on that thread's
     * looper. Every branch dismisses the progress dialog.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                progressDialog.dismiss();
            } else if (msg.what == 201) {
                Bundle data = msg.getData();
                MToastUtils.showToast(QuestionDetailPhotoShow.this, data.getString("msg"));
                progressDialog.dismiss();
            } else if (msg.what == 404) {
                progressDialog.dismiss();
                MToastUtils.showToast(QuestionDetailPhotoShow.this, "网络请求超时！");
            } else {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Dismisses the dialog on the UI thread, then shows the server's message. A code of 1 also
     * closes the activity.
     */
    private void showJsonInfo(PersonBasicInfoBean response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                int code = personBasicInfoBean.getCode();
                String msg = personBasicInfoBean.getMsg();
                // The toast below is shown in both cases, so a success message still appears after
                // finish().
                if (code == 1) {
                    finish();
                }
                MToastUtils.showToast(QuestionDetailPhotoShow.this, msg);
            }
        });
    }
}
