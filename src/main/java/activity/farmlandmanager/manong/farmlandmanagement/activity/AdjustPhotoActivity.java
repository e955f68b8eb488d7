/*
 * Lets the user tag a question about farm photos with plant count, plant part, message category
 * and ask type, and hands the count and part back to the calling screen. Picture paths arrive in
 * the "pictures" intent extra and fill a nine-cell grid. A bottom popup offers camera capture,
 * reached through runtime permission requests, or a multi-select gallery picker whose results fill
 * a second grid. Every radio and button tap lands in one onClick switch that records a value in a
 * field or starts the next step. upImage compresses each picture and posts them with the
 * serialized AdjustPhotoInfoBean as a multipart form through OkHttp, routing the background
 * callbacks back to the UI thread through mHandler or runOnUiThread.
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
import activity.farmlandmanager.manong.farmlandmanagement.utils.ImageUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.Manifest;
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
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.w4lle.library.NineGridlayout;
import com.yanzhenjie.permission.AndPermission;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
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

public class AdjustPhotoActivity extends BaseActivity {

    private static final String TAG = "AdjustPhotoActivity";

    private RadioButton danzhu, duozhu, jing, gen, ye, hua, guo, shifei, binghai, caohai, chonghai, common_ask, service_ask;
    private RadioGroup zuowu_buwei;
    /**
     * Default plant count; it equals the value the danzhu button sets, so confirming without
     * touching the count returns this value.
     */
    private String isDanzhuOrDuozhu = "单株植物";
    /**
     * Default plant part, the same value the gen button sets.
     */
    private String plantType = "根";
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Message category code: "1" from shifei, "2" from binghai, "3" from caohai, "4" from
     * chonghai; the default matches shifei.
     */
    private String mesg_type = "1";
    /**
     * Ask type code: "1" from common_ask, which is the default, and "2" from service_ask.
     */
    private String send_type = "1";

    private Button adjust_right, adjust_cancel;
    private GridView question_gridview;
    private QuestionGradViewImageAdapter adapter;
    private NineGridlayout adjust_photo_ngrid_layout;
    private int NUM = 3;//如果是单数上面就是 单数数 + 1
    /**
     * Passed as the third argument of QuestionGradViewImageAdapter when gallery results are shown.
     */
    private int LIE = 1;//如果是单数上面就是 单数行 + 1

    private TitleActivity  adjust_photo_title;

    /**
     * Request code for the gallery picker; onActivityResult matches it to read the selected paths.
     */
    private static final int REQUEST_LIST_CODE = 0;//历史记录
    /**
     * Used both as the storage permission request code and as the camera activity request code;
     * the two come back through different callbacks, so the shared value does not mix them up.
     */
    private static final int REQUEST_CAMERA_CODE = 1;// 拍照
    /**
     * Request code for the combined camera and storage permission request; a grant on it leads
     * straight to useCamera.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 2;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type given to every uploaded picture part in upImage, whatever the file's real
     * format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");

    private AdjustPhotoInfoBean adjustPhotoInfoBean;
    private String jsonString;
    private ProgressDialog dialog;

    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to the
     * main thread's looper and handleMessage may touch views even though OkHttp callbacks post
     * from background threads. Codes 200 and 201 dismiss the progress dialog, 201 also toasts the
     * bundle's "msg" text, and 404 only shows a timeout toast.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                //上传完成就取消加载动画
                dialog.dismiss();
            }
            if (msg.what == 201) {//上传失败
                Bundle bundle = msg.getData();
                String message_info = bundle.getString("msg");
                MToastUtils.showToast(AdjustPhotoActivity.this, message_info);
                dialog.dismiss();
            }
            if(msg.what == 404){
                MToastUtils.showToast(AdjustPhotoActivity.this, "网络请求超时！");
            }
        }
    };

    private PersonBasicInfoBean personBasicInfoBean;
    private DisplayMetrics dm;


    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        pathList = new ArrayList<>();
        // Replaces the empty list just created; callers must supply the "pictures" extra because
        // initView calls size() on this list.
        pathList = intent.getStringArrayListExtra("pictures");
        Log.d(TAG, "pathList=" + pathList);
    }

    @Override
    public void initView(View view) {
        dialog = new ProgressDialog(this);
        adjust_photo_title = (TitleActivity) $(R.id.adjust_photo_title);
        adjust_right = (Button) findViewById(R.id.adjust_right);
        adjust_cancel = (Button) findViewById(R.id.adjust_cancel);
        adjust_photo_ngrid_layout = (NineGridlayout) $(R.id.adjust_photo_ngrid_layout);
        question_gridview = (GridView) $(R.id.question_gridview);
        danzhu = (RadioButton) $(R.id.danzhu);
        duozhu = (RadioButton) $(R.id.duozhu);
        zuowu_buwei = (RadioGroup) $(R.id.zuowu_buwei);
        gen = (RadioButton) findViewById(R.id.gen);
        jing = (RadioButton) findViewById(R.id.jing);
        ye = (RadioButton) findViewById(R.id.ye);
        hua = (RadioButton) findViewById(R.id.hua);
        guo = (RadioButton) findViewById(R.id.guo);
        shifei = (RadioButton) findViewById(R.id.shifei);
        binghai = (RadioButton) findViewById(R.id.binghai);
        caohai = (RadioButton) findViewById(R.id.caohai);
        chonghai = (RadioButton) findViewById(R.id.chonghai);
        common_ask = (RadioButton) findViewById(R.id.common_ask);
        service_ask = (RadioButton) findViewById(R.id.service_ask);
        getScreenDen();
        // This activity is the click listener for every radio button and both buttons, so each tap
        // is handled by the id switch in onClick.
        danzhu.setOnClickListener(this);
        duozhu.setOnClickListener(this);
        gen.setOnClickListener(this);
        jing.setOnClickListener(this);
        ye.setOnClickListener(this);
        hua.setOnClickListener(this);
        guo.setOnClickListener(this);
        shifei.setOnClickListener(this);
        binghai.setOnClickListener(this);
        caohai.setOnClickListener(this);
        chonghai.setOnClickListener(this);
        common_ask.setOnClickListener(this);
        service_ask.setOnClickListener(this);

        adjust_cancel.setOnClickListener(this);
        adjust_right.setOnClickListener(this);
        // A fresh bean for each screen; upImage serializes it into the "JSON" form part.
        adjustPhotoInfoBean = new AdjustPhotoInfoBean();
        if (pathList.size() > 0) {

            // The nine-cell grid is filled only when the caller passed at least one picture path.
            NineImageLocationAdapter nineImageLocationAdapter = new NineImageLocationAdapter(this,pathList);
            adjust_photo_ngrid_layout.setAdapter(nineImageLocationAdapter);
        }

        //自定义加载方式
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(imageView);
            }
        });
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_adjust_photo;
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
        adjust_photo_title.setTitle("提问");
    }

    /**
     * 点击事件
     *
     * @param v
     */
    public void onClick(View v) {
        // Selection taps only overwrite a field, so the last tap in each group wins; nothing
        // leaves the screen until a button acts on the stored values.
        switch (v.getId()) {
            case R.id.adjust_cancel:
                finish();
                break;
            case R.id.adjust_right:
                //把所选株数和部位作为结果传回提问界面
                Intent intent = new Intent(AdjustPhotoActivity.this, AskQuestionActivity.class);
                intent.putExtra("isDanzhuOrDuozhu", isDanzhuOrDuozhu);
                intent.putExtra("plantType", plantType);
                // The caller has to test for result code 101, not RESULT_OK, to read the two
                // extras.
                setResult(101, intent);
                finish();
                break;
            case R.id.danzhu:
                isDanzhuOrDuozhu = "单株植物";
                break;
            case R.id.duozhu:
                isDanzhuOrDuozhu = "多株植物";
                break;
            case R.id.gen:
                plantType = "根";
                break;
            case R.id.jing:
                plantType = "茎";
                break;
            case R.id.ye:
                plantType = "叶";
                break;
            case R.id.hua:
                plantType = "花";
                break;
            case R.id.guo:
                plantType = "果";
                break;
            case R.id.shifei:
                // Fertilizing and weed categories hide the plant-part group while disease and pest
                // show it; plantType keeps its last value while the group is hidden.
                zuowu_buwei.setVisibility(View.GONE);
                mesg_type = "1";
                break;
            case R.id.binghai:
                zuowu_buwei.setVisibility(View.VISIBLE);
                mesg_type = "2";
                break;
            case R.id.caohai:
                zuowu_buwei.setVisibility(View.GONE);
                mesg_type = "3";
                break;
            case R.id.chonghai:
                zuowu_buwei.setVisibility(View.VISIBLE);
                mesg_type = "4";
                break;
            case R.id.common_ask:
                send_type = "1";
                break;
            case R.id.service_ask:
                send_type = "2";
                break;
            // These ids belong to views inside the popup, which get this listener only in
            // showTakePhotoPopwindow, so popupWindow is already assigned when they fire. The
            // history view also gets the listener but has no case and falls through to default.
            case R.id.usericon_pw_exit:
                popupWindow.dismiss();
                break;
            case R.id.usericon_pw_photograph:
                popupWindow.dismiss();
                applyWritePermission();
                break;
            case R.id.usericon_pw_photo:
                popupWindow.dismiss();
                // Multi-select of up to five images, with no cropping and no camera cell; the
                // picker returns the paths in the "result" extra to onActivityResult under
                // REQUEST_LIST_CODE.
                ISListConfig config = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(true)
                        // “确定”按钮文字
                        .btnText("确定")
                        // 是否记住上次选中记录
                        .rememberSelected(false)
                        // “确定”按钮文字颜色
                        .btnTextColor(Color.WHITE)
                        // 使用沉浸式状态栏
                        .statusBarColor(Color.parseColor("#80c269"))
                        // 返回图标ResId
                        .backResId(R.mipmap.back_icon)
                        .title("相册")
                        .titleColor(Color.WHITE)
                        .titleBgColor(Color.parseColor("#80c269"))
                        .allImagesText("All Images")
                        // 不裁剪
                        .needCrop(false)
                        .cropSize(1, 1, 200, 200)
                        // 第一个是否显示相机
                        .needCamera(false)
                        // 最大选择图片数量
                        .maxNum(5)
                        .build();
                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(this, config, REQUEST_LIST_CODE);
                break;
            default:
                break;
        }
    }

    private PopupWindow popupWindow;

    /**
     * Target file of the latest camera capture, replaced on every useCamera call.
     */
    private File file;

    /**
     * 展示弹出窗口
     */
    public void showTakePhotoPopwindow() {
        // Inflated with no parent; the popup window supplies the size, full width and content
        // height.
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_upload_usericon, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        //加上这句动画才能显示出来
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        takePhotoFromCamera = (TextView) contentView.findViewById(R.id.usericon_pw_photograph);
        getPhotoFromCameraList = (TextView) contentView.findViewById(R.id.usericon_pw_photo);
        takePhotoCancel = (TextView) contentView.findViewById(R.id.usericon_pw_exit);
        usericon_pw_history_pic = (TextView) contentView.findViewById(R.id.usericon_pw_history_pic);

        takePhotoFromCamera.setOnClickListener(this);
        getPhotoFromCameraList.setOnClickListener(this);
        takePhotoCancel.setOnClickListener(this);
        usericon_pw_history_pic.setOnClickListener(this);
    }

    private View contentView;
    private TextView takePhotoFromCamera, getPhotoFromCameraList, takePhotoCancel, usericon_pw_history_pic;

    /**
     * Below API 23 the camera opens at once. From 23 up, if storage is already granted, camera and
     * storage are requested together under PHOTO_REQUEST_TAKEPHOTO; otherwise storage alone is
     * requested under REQUEST_CAMERA_CODE, and onRequestPermissionsResult then asks for both. On
     * those versions useCamera therefore runs from the PHOTO_REQUEST_TAKEPHOTO result.
     */
    public void applyWritePermission() {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
        int permission = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            permission = ContextCompat.checkSelfPermission(this, permissions[0]);
        } else {//低版本无需动态申请权限
            useCamera();
            return;
        }
        if (permission == PackageManager.PERMISSION_GRANTED) {
            popupWindow.dismiss();
            if (Build.VERSION.SDK_INT >= 23) {
                String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(mPermissionList, PHOTO_REQUEST_TAKEPHOTO);
            } else {
                useCamera();
            }

        } else {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, REQUEST_CAMERA_CODE);
        }

    }


    /**
     * 启动照相机
     */
    public void useCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 指定开启系统相机的Action
        // Each capture gets a new name from the current time in milliseconds, so repeated captures
        // do not overwrite each other; mkdirs creates the manong folder when it is missing.
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/manong/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        // The authority must match a FileProvider declared for the app, and the file's folder must
        // be covered by its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(this, "activity.farmlandmanager.manong.farmlandmanagement.fielprovider", file);

        // 添加Uri读取权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The camera writes the full picture to this URI, so the image lands in file rather than
        // in the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    private String path;
    private java.io.File compressedImage;


    /**
     * 上传图片
     *
     * @param pathList
     */
    private void upImage(List<String> pathList) {
        //获得一个OkHttpClient的对象，借助OkHttpClient才能发送请求发送请求
        OkHttpClient client = new OkHttpClient();
        //MultipartBody是用于封装文件文本信息
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // When CheckUtil.IsEmpty reports the list as empty, no file parts are added and the form
        // carries only the JSON part.
        if (!CheckUtil.IsEmpty(pathList)) {
            for (int i = 0; i < pathList.size(); i++) {
                // compressImage runs on the calling thread before the request is queued and
                // returns a path, so the compressed copy is what gets uploaded. Each picture
                // becomes one "files" part: two paths give two "files" parts followed by the
                // "JSON" part.
                File f = new File(ImageUtils.compressImage(pathList.get(i)));
                builder.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            }
        }
        //多个图片放到一起；再请求参数封装，注意name:="JSON" !!!
        Gson gson = new Gson();
        // The bean is turned into a string when the request is built, so later changes to it are
        // not sent.
        jsonString = gson.toJson(adjustPhotoInfoBean);
        builder.addFormDataPart("JSON", jsonString);
        //生成一个表单请求体
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("http://api.example:8088/growers/rest/useQusetion/addUserMessage")
                .post(requestBody)
                .build();
        //将请求放到一个Call的类里
        Call call = client.newCall(request);

        // enqueue returns at once; both callbacks run on an OkHttp background thread, hence the
        // handler message and runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = new Message();
                // 201 makes mHandler dismiss the dialog and toast the bundle's "msg" text.
                message.what = 201;
                mHandler.sendMessage(message);
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //接收服务器返回的gson格式的，然后显示
                Gson gson = new Gson();
                // Stores the parsed reply in the field, which showJsonInfo reads on the UI thread.
                personBasicInfoBean = gson.fromJson(response.body().string(), PersonBasicInfoBean.class);
                showJsonInfo(personBasicInfoBean);
            }
        });
    }

    /**
     * 对于权限申请的显示结果的处理。
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 权限对应的返回结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (requestCode == PHOTO_REQUEST_TAKEPHOTO) {
            // 同意权限
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                useCamera();  // 调用
            } else {
                // 拒绝权限
                Toast.makeText(this, "需要拍照权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_CAMERA_CODE) {
            // Here index 0 is the storage permission, the only one asked for; on a grant the
            // combined camera and storage request follows.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    String[] mPermissionList = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(mPermissionList, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    useCamera();
                }
            } else {
                // 拒绝权限
                Toast.makeText(this, "需要存储权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 回显
     *
     * @param response
     */
    private void showJsonInfo(PersonBasicInfoBean response) {
        //这个方法要在主线程中调用
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the field set in onResponse, the same object passed in as response. Code 1
                // closes the screen, and the server message is toasted in every case.
                int code = personBasicInfoBean.getCode();
                String msg = personBasicInfoBean.getMsg();
                if (code == 1) {
                    finish();
                }
                MToastUtils.showToast(AdjustPhotoActivity.this, msg);
            }
        });
    }


    /**
     * 历史记录的图片
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results replace pathList with the picked paths and go to question_gridview,
        // while the nine-cell grid keeps the pictures from the launching intent. An empty result
        // still replaces pathList but leaves the grid's adapter as it was.
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            pathList = data.getStringArrayListExtra("result");
            if (pathList.size() > 0) {
                adapter = new QuestionGradViewImageAdapter(this, pathList, LIE);
                question_gridview.setAdapter(adapter);
            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {//摄像头
            data.getStringExtra("result");
        }
    }


    /**
     * 获取屏幕参数
     */
    private void getScreenDen() {
        // Fills dm with the default display's metrics.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }



    /**
     * 显示错误信息
     *
     * @param errorMessage
     */
    public void showError(String errorMessage) {
        // Shows the given text in a short toast.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
