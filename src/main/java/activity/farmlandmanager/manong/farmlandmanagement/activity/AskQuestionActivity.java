/*
 * Lets the user write a farming question, pick its category, attach photos from the camera or the
 * gallery, and send it all to the server in one multipart upload. Chosen photos go first through
 * AdjustPhotoActivity, which returns a plant type and a single- or multi-plant tag that are sent
 * with the question. On submit, AdjustPhotoInfoBean is filled, turned into JSON and posted with
 * OkHttp on a background thread. The progress dialog opened at submit is closed either through
 * mHandler or in showJsonInfo on the UI thread, and a reply code of 1 closes the screen.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.NineImageLocationAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.QuestionGradViewImageAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.AdjustPhotoInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PersonBasicInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ImageUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.w4lle.library.NineGridlayout;
import com.yanzhenjie.permission.AndPermission;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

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

public class AskQuestionActivity extends BaseActivity {

    private PersonBasicInfoBean personBasicInfoBean;
    private TitleActivity titleActivity;
    private DisplayMetrics dm;
    private AdjustPhotoInfoBean adjustPhotoInfoBean;
    private EditText ask_question_edittext;
    private TextView ask_question_commit;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private String jsonString;
    private ProgressDialog dialog;
    private RadioGroup ask_radiogroup;
    private FloatingActionButton fab_ask_camera;
    private RadioButton ask_question_chong_rb, ask_question_bing_rb, ask_question_cao_rb, ask_question_fei_rb;
    private NineGridlayout ask_question_ngrid_layout;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    private static final int REQUEST_CAMERA_CODE = 1;
    private static final int REQUEST_LIST_CODE = 0;
    /**
     * Request code for the first, storage permission step in onRequestPermissionsResult; it has
     * the same value 1 as REQUEST_CAMERA_CODE but is compared only against permission results.
     */
    private static int RESULT_CODE = 1;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 2;
    private File file;
    private File compressedImage;
    private TextView takePhotoFromCamera;
    private TextView getPhotoFromCameraList;
    private TextView takePhotoCancel;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView usericon_pw_history_pic;
    /**
     * Photo paths for the current question: replaced by each gallery or camera result, shown in
     * the nine-image grid after AdjustPhotoActivity returns, and uploaded on submit; starts empty,
     * so a question can be sent with no images.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private int LIEWIDTH;
    private int NUM = 3;
    private int LIE = 1;
    private QuestionGradViewImageAdapter adapter;
    /**
     * Category code sent as msg_type; "1" matches the chong radio button, so a question sent
     * without touching the radio buttons goes out as category 1.
     */
    private String mesg_type = "1";
    private GridView ask_question_gridview;
    /**
     * Set only when AdjustPhotoActivity returns result code 101; until then both stay null.
     */
    private String isDanzhuOrDuozhu;
    private String plantType;
    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity (the
     * main thread), which lets the OkHttp callback post UI work through it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                dialog.dismiss();
            }
            // Reads the toast text from the "msg" key of the message bundle; a message sent with
            // no bundle gives null text here.
            if (msg.what == 201) {
                Bundle data = msg.getData();
                String msg1 = data.getString("msg");
                MToastUtils.showToast(AskQuestionActivity.this, msg1);
                dialog.dismiss();
            }
            if (msg.what == 404) {
                MToastUtils.showToast(AskQuestionActivity.this, "网络请求超时！");
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_ask_question;
    }

    @Override
    public void initView(View view) {
        titleActivity = $(R.id.ask_questions_title);
        ask_question_edittext = $(R.id.ask_question_edittext);
        ask_question_commit = $(R.id.ask_question_commit);
        ask_radiogroup = $(R.id.ask_radiogroup);
        fab_ask_camera = $(R.id.fab_ask_camera);
        ask_question_chong_rb = $(R.id.ask_question_chong_rb);
        ask_question_bing_rb = $(R.id.ask_question_bing_rb);
        ask_question_cao_rb = $(R.id.ask_question_cao_rb);
        ask_question_fei_rb = $(R.id.ask_question_fei_rb);
        // One dialog is created per activity and reused by every submit and by both upload
        // outcomes.
        dialog = new ProgressDialog(this);
        ask_question_ngrid_layout = $(R.id.ask_question_ngrid_layout);

        adjustPhotoInfoBean = new AdjustPhotoInfoBean();
        // Only the camera button and the submit button are hooked up here; the popup's options get
        // this listener in showTakePhotoPopwindow.
        fab_ask_camera.setOnClickListener(this);

        ask_question_commit.setOnClickListener(this);
        // Registers Glide as the loader the image picker uses to draw thumbnails in its camera and
        // gallery screens.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {

                Glide.with(context).load(path).into(imageView);
            }
        });

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        titleActivity.setTitle("我要提问");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ask_question_commit:
                String commitInfo = ask_question_edittext.getText().toString();
                // Empty input stops here before the network check, so no dialog is shown and
                // nothing is sent.
                if (CheckUtil.IsEmpty(commitInfo)) {
                    MToastUtils.showToast(AskQuestionActivity.this, "问题描述输入为空，请确认输入内容后在进行操作！");
                    break;
                }
                boolean networkAvailable = new Connection().isNetworkAvailable(this);
                if (true == networkAvailable) {
                    // length() counts UTF-16 units, so text of exactly 500 characters is accepted
                    // and 501 is rejected.
                    if (ask_question_edittext.getText().toString().length() <= 500) {
                        dialog.setMessage("数据上传中......");
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        // The dialog cannot be cancelled by back or outside touch, so it stays
                        // until the handler or showJsonInfo dismisses it.
                        dialog.show();
                        // user_bh and la_bh are copied as they stand; title and send_type are
                        // always sent as empty strings.
                        adjustPhotoInfoBean.setS_user_bh(user_bh);
                        adjustPhotoInfoBean.setLa_bh(la_bh);
                        adjustPhotoInfoBean.setTitle("");
                        adjustPhotoInfoBean.setSend_type("");
                        adjustPhotoInfoBean.setMsg_type(mesg_type);
                        adjustPhotoInfoBean.setMsg(commitInfo);
                        // String concatenation turns null into "null", so with no adjusted photos
                        // the tags become "null,null".
                        adjustPhotoInfoBean.setTags(plantType + "," + isDanzhuOrDuozhu);
                        adjustPhotoInfoBean.setMemo(null);
                        // Passes the pathList field, so images from the last completed gallery or
                        // camera pick are uploaded even if the grid was never refreshed.
                        upImage(pathList);
                    } else {
                        MToastUtils.showToast(this, "文字输入500以内，已经超出限度了！");
                    }
                } else {
                    MToastUtils.showToast(this, "网络异常");
                }
                break;
            case R.id.fab_ask_camera://提问时相机按钮
                showTakePhotoPopwindow();
                break;
            case R.id.usericon_pw_photograph://相机拍照
                popupWindow.dismiss();
                // Camera capture through the picker, cropped to a square of 200 by 200 (aspect
                // 1:1); its result returns under REQUEST_CAMERA_CODE.
                ISCameraConfig config = new ISCameraConfig.Builder()
                        .needCrop(true)        // 选择图片后，是否裁剪
                        .cropSize(1, 1, 200, 200)
                        .build();

                ISNav.getInstance().toCameraActivity(this, config, REQUEST_CAMERA_CODE);
                break;
            case R.id.usericon_pw_photo://相册选择图片
                popupWindow.dismiss();

                // Gallery pick of up to 6 images with no crop and no camera tile; previous
                // selections are not kept between openings, and the result returns under
                // REQUEST_LIST_CODE.
                ISListConfig config2 = new ISListConfig.Builder()
                        .multiSelect(true)    // 是否多选
                        .btnText("确定") // 确定按钮文字
                        .rememberSelected(false)
                        .btnTextColor(Color.WHITE)
                        // 使用沉浸式状态栏
                        .statusBarColor(Color.parseColor("#80c269"))
                        .backResId(R.mipmap.back_icon)
                        .title("相册")
                        .titleColor(Color.WHITE)
                        .titleBgColor(Color.parseColor("#80c269"))
                        .allImagesText("All Images")    // 全部图片的显示文字
                        .needCrop(false)
                        .cropSize(1, 1, 200, 200)
                        .needCamera(false)
                        .maxNum(6)
                        .build();
                ISNav.getInstance().toListActivity(this, config2, REQUEST_LIST_CODE);
                break;
            case R.id.usericon_pw_exit://取消相机拍照按钮

                popupWindow.dismiss();
                break;
            // Category mapping for the radio buttons: chong is 1, cao is 2, bing is 3, fei is 4;
            // the last clicked button decides what is sent.
            case R.id.ask_question_bing_rb:
                mesg_type = "3";
                break;
            case R.id.ask_question_cao_rb:
                mesg_type = "2";
                break;
            case R.id.ask_question_fei_rb:
                mesg_type = "4";
                break;
            case R.id.ask_question_chong_rb:
                mesg_type = "1";
                break;


        }
    }

    /**
     * 显示拍照接口页面
     */
    public void showTakePhotoPopwindow() {

        // A new view and popup are built on every press of the camera button, and the fields are
        // pointed at the newest ones that the option handlers later dismiss.
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_upload_usericon, null); //设置contentView
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The option views are looked up in the inflated popup layout, not the activity, and all
        // route back to onClick.
        takePhotoFromCamera = (TextView) contentView.findViewById(R.id.usericon_pw_photograph);
        getPhotoFromCameraList = (TextView) contentView.findViewById(R.id.usericon_pw_photo);
        takePhotoCancel = (TextView) contentView.findViewById(R.id.usericon_pw_exit);
        usericon_pw_history_pic = (TextView) contentView.findViewById(R.id.usericon_pw_history_pic);

        takePhotoFromCamera.setOnClickListener(this);
        getPhotoFromCameraList.setOnClickListener(this);
        takePhotoCancel.setOnClickListener(this);
        usericon_pw_history_pic.setOnClickListener(this);
    }

    /**
     * Launches the system camera writing straight to a new file under external storage at
     * manong/<current millis>.jpg; mkdirs creates the manong folder on first use.
     */
    public void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/manong/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        // The camera app gets a content URI from this FileProvider authority instead of a file
        // path, and FLAG_GRANT_READ_URI_PERMISSION lets it open that URI.
        Uri uri = FileProvider.getUriForFile(this, "activity.farmlandmanager.manong.farmlandmanagement.fielprovider", file);
        // 给目标应用一个临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // AndPermission is given every result first; the two request codes below are then handled
        // here.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Second step: only grantResults[0], the camera grant, decides whether the camera opens,
        // whatever the storage grant says.
        if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                useCamera();
            } else {
                Toast.makeText(this, "需要拍照权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == RESULT_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //申请拍照和存储权限
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    //SDK版本<23，直接调用相机
                    useCamera();
                }
            } else {
                Toast.makeText(this, "需要存储权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 拍照获取图片后返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery pick replaces pathList with the "result" list and, if it holds at least one
        // path, sends it to AdjustPhotoActivity under request 100; an empty pick leaves the old
        // grid as it is.
        if (requestCode == REQUEST_LIST_CODE && resultCode == Activity.RESULT_OK && data != null) {

            pathList = data.getStringArrayListExtra("result");
            if (pathList.size() > 0) {
                Intent intent = new Intent(this, AdjustPhotoActivity.class);
                intent.putStringArrayListExtra("pictures", pathList);
                startActivityForResult(intent, 100);

            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == Activity.RESULT_OK && data != null) {

            // A camera capture yields one path, wrapped in a fresh single-item list before the
            // same AdjustPhotoActivity step.
            String path = data.getStringExtra("result");

            pathList = new ArrayList<>();
            pathList.add(path);
            Intent intent = new Intent(this, AdjustPhotoActivity.class);
            intent.putStringArrayListExtra("pictures", pathList);
            startActivityForResult(intent, 100);

        } else if (requestCode == 100 && resultCode == 101) {
            // Only result code 101 from request 100 is handled; any other result from
            // AdjustPhotoActivity leaves the tags and the grid unchanged.
            isDanzhuOrDuozhu = data.getStringExtra("isDanzhuOrDuozhu");
            plantType = data.getStringExtra("plantType");
            // The grid shows pathList as sent to AdjustPhotoActivity; no path list is read back
            // from its result.
            NineImageLocationAdapter nineAdapter = new NineImageLocationAdapter(this, pathList);

            ask_question_ngrid_layout.setAdapter(nineAdapter);
        }
    }


    /**
     * 上传图片和反馈信息的方法
     */
    private void upImage(final List<String> pathList) {

        // A new client is built for every submit.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);


        if (!CheckUtil.IsEmpty(pathList)) {
            for (int i = 0; i < pathList.size(); i++) {
                String imagePath = pathList.get(i);
                // Each picture is compressed first, and the compressed file is what gets uploaded
                // under its own file name.
                File file = new File(ImageUtils.compressImage(imagePath));
                String iFileName = file.getName();
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
                // Every image goes under the same form field name "files", so the server receives
                // them as one repeated field in selection order.
                builder.addFormDataPart("files", iFileName, fileBody);
            }

        }
        Gson gson = new Gson();
        jsonString = gson.toJson(adjustPhotoInfoBean);
        // The question data travels as a plain text form field named "JSON", added after all the
        // images.
        builder.addFormDataPart("JSON", jsonString);
        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url("http://www.farm-service.example:8088/growers/rest/useQusetion/addUserMessage")
                .post(requestBody)
                .build();


        // enqueue runs the request off the main thread, so both callbacks below reach the UI only
        // through mHandler or runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure sends code 201 with no bundle, which dismisses the dialog and shows a
                // toast with no text.
                Message message = new Message();
                message.what = 201;
                mHandler.sendMessage(message);
                System.out.println("上传失败:" + "e.getLocalizedMessage() = " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                try {
                    // A reply that is not 2xx or whose body Gson cannot parse (Gson throws runtime
                    // exceptions) becomes null and is reported through code 201.
                    personBasicInfoBean = response.isSuccessful() ? gson.fromJson(response.body().string(), PersonBasicInfoBean.class) : null;
                } catch (RuntimeException e) {
                    personBasicInfoBean = null;
                }
                if (personBasicInfoBean == null) {
                    mHandler.sendEmptyMessage(201);
                    return;
                }
                showJsonInfo(personBasicInfoBean);
            }
        });

    }

    /**
     * Runs on the UI thread, dismisses the dialog and shows the server message; reads the
     * personBasicInfoBean field, which onResponse has just set to the same value as the argument.
     */
    private void showJsonInfo(PersonBasicInfoBean response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int code = personBasicInfoBean.getCode();
                String msg = personBasicInfoBean.getMsg();
                dialog.dismiss();
                // Only code 1 closes the screen; any other code keeps the question open for
                // another try while the message is still shown.
                if (code == 1)
                    finish();
                MToastUtils.showToast(AskQuestionActivity.this, msg);

            }
        });
    }

    /**
     * Fills dm with the current display's metrics.
     */
    private void getScreenDen() {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

    }
}
