/*
 * Shows one question thread and lets the user reply to it, with or without images. initParms reads
 * the question id from the launching intent, and initView binds the views. Each onResume calls
 * getData, which fetches the thread, fills the header, picture grid and reply list, and stores the
 * replies in mbase. Both reply paths need mbase to be loaded first. A reply, typed in a dialog or
 * in a reply-list row, is posted as a multipart form with a JSON part and optional image parts.
 * showJsonInfo reloads the thread when the server answers with code 1. Images come back from the
 * picker into pathList, the list the top-level reply path uploads. Background network callbacks
 * reach the UI through mHandler or runOnUiThread.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.NineAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.QuestionDetailResponseListviewAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PersonBasicInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.QuestionAndAnswerBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReplyPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ImageUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ScrollviewWithListviewUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.AnswerAndQuestionEditTextDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.w4lle.library.NineGridlayout;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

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
 * The activity is its own click listener, so all view clicks arrive in onClick below; the
 * widgetClick, setListener and doBusiness hooks are left empty.
 */
public class QuestionDetailActivity extends BaseActivity {

    private TitleActivity titleActivity;
    /**
     * The avatar image also acts as a button that opens the poster's photo full screen.
     */
    private CircleImageView head;
    private TextView question_answer_detail_name;
    private TextView question_answer_detail_time;
    private TextView question_answer_detail_content;
    private NineGridlayout question_answer_detail_pictures;
    private ImageView image_question_detail_return_message;
    private ImageView image_question_detail_to_photos;
    private ListView question_detail_listview;
    /**
     * Holds the result of the last reply post; an OkHttp background thread writes it, and
     * showJsonInfo reads it on the UI thread.
     */
    private PersonBasicInfoBean personBasicInfoBean;
    private QuestionAndAnswerBean mBaseBean;
    private QuestionDetailResponseListviewAdapter responseAdapter;
    private int s_user_bh;
    /**
     * The thread as returned by the server, with element 0 read as the question. It stays null
     * until the first successful load, and getData only assigns it a non-empty list, so non-null
     * means get(0) exists.
     */
    private List<QuestionAndAnswerBean.Response> mbase;
    /**
     * Question id used in the fetch URL and passed to the photo screen; it is 0 when the launching
     * intent lacks the extra.
     */
    private int msg_bh;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int REQUEST_LIST_CODE = 0;
    /**
     * Local paths of picked images; onActivityResult replaces the list, and the top-level reply
     * uploads it and then empties it.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Every uploaded file part is labeled with this wildcard image type, whatever the real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    /**
     * Built once in initView and reused; it is shown only for top-level reply uploads and
     * dismissed through mHandler.
     */
    private XProgressDialog xProgressDialog;
    /**
     * Nothing here changes page or pageSize, so every fetch asks for page 1 with 10 items.
     */
    private int page = 1;
    private int pageSize = 10;

    @Override
    public void initParms(Bundle parms) {
        //接收参数
        Intent intent = getIntent();
        msg_bh = intent.getIntExtra("msg_bh", 0);
        s_user_bh = intent.getIntExtra("s_user_bh", 0);
        Log.d("msg_bh", "msg_bh"+msg_bh);
    }

    @Override
    public void initView(View view) {
        // ADJUST_PAN makes the soft keyboard pan the window instead of resizing the layout under
        // the reply controls.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        titleActivity = (TitleActivity) $(R.id.question_answer_detail_title);
        titleActivity.setTitle("详情");
        head = (CircleImageView) $(R.id.question_answer_detail_head);
        question_answer_detail_name = (TextView) $(R.id.question_answer_detail_name);
        question_answer_detail_time = (TextView) $(R.id.question_answer_detail_time);
        question_answer_detail_content = (TextView) $(R.id.question_answer_detail_content);
        question_answer_detail_pictures = (NineGridlayout) $(R.id.question_answer_detail_pictures);
        image_question_detail_return_message = (ImageView) $(R.id.image_question_detail_return_message);
        image_question_detail_to_photos = (ImageView) $(R.id.image_question_detail_to_photos);
        question_detail_listview= (ListView) $(R.id.question_detail_listview);
        image_question_detail_to_photos.setOnClickListener(this);
        image_question_detail_return_message.setOnClickListener(this);
        head.setOnClickListener(this);
        // Progress dialog labeled "上传中..." (uploading), created here so the reply callbacks can
        // dismiss the same instance.
        xProgressDialog = new XProgressDialog(QuestionDetailActivity.this,"上传中...",2);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_question_detail;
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
    public void doBusiness(Context mContext){

    }

    @Override
    public void onClick(View v) {
        // Three views are handled: the reply button, the photo picker button and the avatar.
        switch (v.getId()){
            case R.id.image_question_detail_return_message:
                final AnswerAndQuestionEditTextDialog mydialog = new AnswerAndQuestionEditTextDialog(QuestionDetailActivity.this, "温馨提示", "确定", "取消");
                mydialog.show();

                mydialog.setClickListener(new AnswerAndQuestionEditTextDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm(String info) {
                        // Empty input is checked first, then whether the thread has loaded, since
                        // the reply takes its msg_bh and s_user_bh from mbase element 0.
                        if (CheckUtil.IsEmpty(info)) {
                            MToastUtils.showToast(QuestionDetailActivity.this, "输入不能为空！");
                        } else if (mbase == null || mbase.isEmpty()) {
                            MToastUtils.showToast(QuestionDetailActivity.this, "服务器异常");
                        } else {
                            // The dialog closes only on valid input, so after a warning toast the
                            // user can still fix the text.
                            mydialog.dismiss();
                            xProgressDialog.show();

                            ReplyPostBean replyPostBean = new ReplyPostBean();
                            replyPostBean.setMsg_bh(mbase.get(0).getMsg_bh());
                            // user_bh is inherited, not declared in this class; it is sent as the
                            // replying user.
                            replyPostBean.setR_user_bh(user_bh);
                            replyPostBean.setReply_cont(info);
                            replyPostBean.setS_user_bh(mbase.get(0).getS_user_bh());
                            // The top-level reply sends 0 here, where the row-reply path below
                            // sends the target reply's reply_id instead.
                            replyPostBean.setUp_reply_id(0);

                            OkHttpClient client = new OkHttpClient();

                            MultipartBody.Builder builder = new MultipartBody.Builder()
                                    .setType(MultipartBody.FORM);

                            // Each picked path is passed through ImageUtils.compressImage, and the
                            // returned path becomes one "files" part; for example, three picked
                            // images give three file parts plus the JSON part.
                            if (!CheckUtil.IsEmpty(pathList)) {
                                for (int i = 0; i < pathList.size(); i++) {
                                    File f = new File(ImageUtils.compressImage(pathList.get(i)));

                                    builder.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
                                }
                            }

                            // Emptied once the parts are built, so the next reply does not resend
                            // the same images.
                            pathList.clear();

                            Gson gson = new Gson();

                            // The reply fields travel as one JSON string in a form field named
                            // "JSON", next to any file parts.
                            builder.addFormDataPart("JSON", new Gson().toJson(replyPostBean));

                            RequestBody requestBody = builder.build();
                            Request request = new Request.Builder()
                                    .url("http://api.farmland.example:8088/growers/rest/useQusetion/addUserMessagesReply")
                                    .post(requestBody)
                                    .build();
                            // enqueue runs asynchronously, so both callbacks run on an OkHttp
                            // background thread; that is why they only signal mHandler or go
                            // through showJsonInfo.
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    Message message = new Message();
                                    // The failure message carries no bundle data, so the handler
                                    // falls back to its default "服务器异常" toast.
                                    message.what = 201;
                                    mHandler.sendMessage(message);
                                    System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    Message message = new Message();
                                    // The dialog dismissal is signaled before the body is read, so
                                    // the dialog closes even if the parsing below throws.
                                    message.what = 200;
                                    mHandler.sendMessage(message);

                                    Gson gson = new Gson();
                                    // The body is read once, as a string, and parsed on this
                                    // background thread; the UI work is left to showJsonInfo.
                                    personBasicInfoBean = gson.fromJson(response.body().string(), PersonBasicInfoBean.class);
                                    showJsonInfo(personBasicInfoBean);
                                }
                            });

                        }

                    }

                    @Override
                    public void doCancel() {
                        mydialog.dismiss();
                    }
                });
                break;

            case R.id.image_question_detail_to_photos:
                // Configures a multi-select gallery picker: up to 5 images, no camera button, no
                // crop. The result returns to onActivityResult under REQUEST_LIST_CODE.
                ISListConfig config1 = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(true)
                        .btnText("确定")      // 确定按钮文字
                        .rememberSelected(false)  // 是否记住上次选中记录
                        .btnTextColor(Color.WHITE) // 确定按钮文字颜色
                        .statusBarColor(Color.parseColor("#80c269"))
                        .backResId(R.mipmap.back_icon)  // 返回图标ResId
                        .title("相册")   // 标题
                        .titleColor(Color.WHITE)         // 标题文字颜色
                        .titleBgColor(Color.parseColor("#80c269"))   // 标题栏背景色
                        .allImagesText("All Images")  // “全部图片”文字
                        .needCrop(false)        // 选择图片后是否裁剪
                        .cropSize(1, 1, 200, 200) // 裁剪比例，如16：9,3：2等
                        .needCamera(false)//是否显示相机按钮
                        .maxNum(5)
                        .build();

                ISNav.getInstance().toListActivity(QuestionDetailActivity.this, config1, REQUEST_LIST_CODE);
                break;
            case R.id.question_answer_detail_head:
                // A non-null mbase is always non-empty (see getData), so get(0) here only needs
                // the null check; the tap does nothing until the thread has loaded and has a photo
                // path.
                if (mbase != null && !CheckUtil.IsEmpty(mbase.get(0).getPhoto_path())) {
                    ArrayList<String> mlist = new ArrayList<String>();
                    // Wraps the single avatar path in a list, the pic_list shape the viewer is
                    // given for the picture grid as well.
                    mlist.add(mbase.get(0).getPhoto_path());
                    Intent intent = new Intent(QuestionDetailActivity.this
                            , ViewPagerActivity.class);
                    intent.putStringArrayListExtra("pic_list", mlist);
                    intent.putExtra("tag", "url_img");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Reads the personBasicInfoBean field rather than its parameter; every caller here passes that
     * same field. It hops to the UI thread, reloads the thread when code is 1 so the new reply
     * shows, and always toasts the server's msg.
     */
    private void showJsonInfo(PersonBasicInfoBean response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int code = personBasicInfoBean.getCode();
                String msg = personBasicInfoBean.getMsg();
                if (code == 1) {
                    getData();
                }
                MToastUtils.showToast(QuestionDetailActivity.this, msg);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void getData(){
        // The ids are sent as path segments; for example, msg_bh 12 and user_bh 5 give
        // findUserMessage/12/5/1/10.
        String url = "http://api.farmland.example:8088/growers/rest/useQusetion/findUserMessage/" + msg_bh + "/"+ user_bh + "/"+page+"/"+pageSize;
        OkHttpUtils//
                .get()
                .url(url)
                .build().connTimeOut(5*1000).readTimeOut(5*1000).writeTimeOut(5*1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MToastUtils.showToast(QuestionDetailActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        mBaseBean = gson.fromJson(response, QuestionAndAnswerBean.class);
                        int code = mBaseBean.getCode();
                        String msg = mBaseBean.getMsg();
                        // The screen is updated only for code 1 with a non-empty response list; in
                        // any other case mbase and every view keep their previous state.
                        if(code==1&&!CheckUtil.IsEmpty(mBaseBean.getResponse())) {

                            mbase = mBaseBean.getResponse();

                            if(!CheckUtil.IsEmpty(mbase.get(0).getPhoto_path())) {
                                // The server returns a relative photo path, so the host is
                                // prepended to it here.
                                String pick = "http://api.farmland.example:8088" + mbase.get(0).getPhoto_path();

                                Glide.with(QuestionDetailActivity.this)
                                        .load(pick)
                                        .apply(RequestOptions.errorOf(R.mipmap.heads))
                                        .into(head);
                            }else {
                                // With no photo path, Glide is given an empty model, so the avatar
                                // shows the R.mipmap.heads error image.
                                Glide.with(QuestionDetailActivity.this)
                                        .load("")
                                        .apply(RequestOptions.errorOf(R.mipmap.heads))
                                        .into(head);

                            }

                            // Each text is set only when the server value is non-empty; otherwise
                            // the view keeps whatever it showed before.
                            if(!CheckUtil.IsEmpty(mbase.get(0).getFull_name())) {
                                question_answer_detail_name.setText(mbase.get(0).getFull_name());
                            }
                            if(!CheckUtil.IsEmpty(mbase.get(0).getSend_time())) {
                                question_answer_detail_time.setText(mbase.get(0).getSend_time());
                            }
                            if(!CheckUtil.IsEmpty(mbase.get(0).getMsg())) {
                                question_answer_detail_content.setText(mbase.get(0).getMsg());
                            }
                            // Collects the raw relative picture addresses; the same list feeds
                            // both the nine-grid adapter and the full-screen viewer.
                            final List<String> list2 = new ArrayList<>();
                            for (int i = 0; i < mbase.get(0).getMessage_picts().size(); i++) {
                                String str = mbase.get(0).getMessage_picts().get(i).getPict_addr();
                                list2.add(str);
                            }
                            // This local shadows the field of the same name; it takes the poster's
                            // id from the question and hands it to the reply adapter.
                            int s_user_bh=mbase.get(0).getS_user_bh();
                            NineAdapter nineAdapter = new NineAdapter(QuestionDetailActivity.this, list2);
                            question_answer_detail_pictures.setAdapter(nineAdapter);
                            question_answer_detail_pictures.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Any cell opens the viewer with the whole picture list rather
                                    // than just the tapped one.
                                    String s = "http://api.farmland.example:8088"+list2.get(position);
                                    Intent intent = new Intent(QuestionDetailActivity.this, ViewPagerActivity.class);
                                    intent.putStringArrayListExtra("pic_list", (ArrayList<String>) list2);
                                    intent.putExtra("tag", "url_img");
                                    startActivity(intent);
                                }
                            });
                            // A new adapter is built on every successful load, so its reply data
                            // always matches the latest mbase.
                            responseAdapter = new QuestionDetailResponseListviewAdapter(QuestionDetailActivity.this,s_user_bh,mbase.get(0).getReply_infos());
                            question_detail_listview.setAdapter(responseAdapter);
                            // The list height is recomputed from its children, so this call has to
                            // come after setAdapter.
                            ScrollviewWithListviewUtil.setListViewHeightBasedOnChildren(question_detail_listview);
                            responseAdapter.ReplyOnClickListtener(new QuestionDetailResponseListviewAdapter.ReplyInfoInterface() {
                                @Override
                                public void questionInfoReply(int position, String replyInfo) {
                                    int upreplyid=Integer.parseInt(mbase.get(0).getReply_infos().get(position).getUp_reply_id());
                                    ReplyPostBean mreplyPostBean = new ReplyPostBean();
                                    // Row replies send msg_bh 0 and point up_reply_id at the
                                    // chosen reply's reply_id; s_user_bh still comes from the
                                    // question.
                                    mreplyPostBean.setMsg_bh(0);
                                    mreplyPostBean.setR_user_bh(user_bh);
                                    mreplyPostBean.setReply_cont(replyInfo);
                                    mreplyPostBean.setS_user_bh(mbase.get(0).getS_user_bh());
                                    mreplyPostBean.setUp_reply_id(mbase.get(0).getReply_infos().get(position).getReply_id());

                                    // Emptied before the parts are built, so a row reply is sent
                                    // with only the JSON part.
                                    pathList.clear();

                                    OkHttpClient client = new OkHttpClient();

                                    MultipartBody.Builder builder = new MultipartBody.Builder()
                                            .setType(MultipartBody.FORM);

                                    if(!CheckUtil.IsEmpty(pathList)){
                                        for (int i = 0; i < pathList.size(); i++) {
                                            File f = new File(ImageUtils.compressImage(pathList.get(i)));

                                            builder.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
                                        }
                                    }

                                    Gson gson = new Gson();

                                    builder.addFormDataPart("JSON", new Gson().toJson(mreplyPostBean));

                                    RequestBody requestBody = builder.build();
                                    Request request = new Request.Builder()
                                            .url("http://api.farmland.example:8088/growers/rest/useQusetion/addUserMessagesReply")
                                            .post(requestBody)
                                            .build();
                                    // No progress dialog is shown on this path, and onResponse
                                    // sends no 200 message; the result appears only through
                                    // showJsonInfo's toast and reload.
                                    client.newCall(request).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            Message message = new Message();
                                            message.what = 201;
                                            mHandler.sendMessage(message);
                                            System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            Gson gson = new Gson();
                                            personBasicInfoBean = gson.fromJson(response.body().string(), PersonBasicInfoBean.class);
                                            showJsonInfo(personBasicInfoBean);
                                        }
                                    });
                                }
                            });

                        }
                    }
                });
    }

    /**
     * Created as a field, so it is bound to the main thread. It takes 200 to dismiss the dialog,
     * 201 to toast the bundle's "msg" (default "服务器异常") and dismiss, and 404 to dismiss and show a
     * timeout toast.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 200){
                xProgressDialog.dismiss();
            }
            if(msg.what == 201){
                Bundle bundle = msg.getData();
                MToastUtils.showToast(QuestionDetailActivity.this, bundle.getString("msg", "服务器异常"));
                xProgressDialog.dismiss();
            }
            if(msg.what == 404){
                xProgressDialog.dismiss();
                MToastUtils.showToast(QuestionDetailActivity.this,"网络请求超时！");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data is accepted; cancelling leaves pathList
        // unchanged.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && null != data) {
            // Replaces pathList with the paths the picker returns under "result".
            pathList = data.getStringArrayListExtra("result");
            if (pathList.size() > 0) {

                // The picks and the question id are forwarded to QuestionDetailPhotoShow under
                // request code 100; no branch here handles 100, and the refresh on return comes
                // from onResume.
                Intent intent = new Intent(QuestionDetailActivity.this, QuestionDetailPhotoShow.class);
                intent.putStringArrayListExtra("pictures", pathList);
                intent.putExtra("msg_bh", msg_bh);
                startActivityForResult(intent, 100);
            }
        }

    }
}
