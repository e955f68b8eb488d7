/*
 * Lets the user compose a free-form report of text plus photos and upload it as one multipart
 * request. Photos come from an image-selector camera, a gallery picker or the system camera after
 * runtime permission checks. Their paths build up in imagePaths, where every addition re-appends
 * the "paizhao" sentinel at the end; the grid shows that sentinel as the add tile. Tapping commit
 * checks the text, fills the post bean and starts upImage, which sends the compressed images and
 * the bean as JSON from an OkHttp background thread. Results come back to the UI thread through
 * mHandler, which closes the progress dialog and either finishes the screen or shows an error
 * toast.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.EasyTakePhotoAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.EasyTakePhotoPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.MBaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ImageUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.simon.permissionlib.core.PermissionHelper;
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

public class EasyTakePhotoActivity extends BaseActivity {
    private GridView gridView;
    /**
     * Selected image paths in grid order, followed by the "paizhao" sentinel after each addition.
     * The adapter is rebuilt from this list after every change so the grid matches it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private EasyTakePhotoAdapter gridAdapter;
    private XProgressDialog progressDialog;
    private TextView tv_click;
    private EasyTakePhotoPostBean postBean;
    private TitleActivity easy_take_photo_title;
    private EditText easy_take_photo_edittext;
     private String TAG = MainActivity.class.getSimpleName();
    boolean isTranslucentStatus = false;
    /**
     * Content type applied to every uploaded file part, whatever the actual image format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    /**
     * REQUEST_CAMERA_CODE is shared by the image-selector camera and useCamera, so
     * onActivityResult handles both the same way. PHOTO_REQUEST_TAKEPHOTO is the value 2 that
     * onRequestPermissionsResult tests for the camera-plus-storage request.
     */
    private static final int REQUEST_LIST_CODE = 0;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int PHOTO_REQUEST_TAKEPHOTO = 2;
    /********************************  PopWindow  ****************************************/
    private PopupWindow popupWindow;
    private View contentView;
    private TextView takePhotoFromCamera;
    private TextView getPhotoFromCameraList;
    private TextView takePhotoCancel;
    private TextView usericon_pw_history_pic;
    Bitmap bp = null;
    float scaleWidth;
    float scaleHeight;
    boolean num=false;
    /**
     * Runs on the main thread and receives the outcome of upImage from OkHttp's callback thread.
     * It dismisses the progress dialog for any message. Then 200 shows the server message and
     * closes the screen, 201 reports an upload failure and 404 reports a timeout.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == 200) {
                String mm = msg.getData().getString("msg");
                MToastUtils.showToast(EasyTakePhotoActivity.this, mm);
                finish();
            }
            if (msg.what == 201) {
                msg.getData();
                MToastUtils.showToast(EasyTakePhotoActivity.this, "上传失败！");

            }
            if (msg.what == 404) {
                MToastUtils.showToast(EasyTakePhotoActivity.this, "网络请求超时！");
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Shown just before an upload starts and dismissed only by mHandler.
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        easy_take_photo_title = (TitleActivity) $(R.id.easy_take_photo_title);
        gridView = (GridView) $(R.id.gridView);
        tv_click = (TextView) $(R.id.easy_take_photo_commit);
        easy_take_photo_edittext=(EditText) $(R.id.easy_take_photo_edittext);
        // 根据屏宽计算GridView每行的个数，至少3个
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer division gives the screen width in whole inches, e.g. 1080 px at 480 dpi gives
        // 2, which the floor below raises to 3. A 1600 px screen at 320 dpi gives 5.
        int rowMum = screenWidth / getResources().getDisplayMetrics().densityDpi;
        if (rowMum < 3) {
            rowMum = 3;
        }
        gridView.setNumColumns(rowMum);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String imgs = (String) parent.getItemAtPosition(position);
                // The sentinel tile opens the photo source popup. Tapping a photo tile instead
                // hides the delete button that a long press revealed.
                if ("paizhao".equals(imgs)) {
                    showTakePhotoPopwindow();
                } else {
                    view.findViewById(R.id.easy_take_photo_error_picture_delete).setVisibility(View.GONE);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                // A long press reveals the tile's delete button and binds it to this position.
                // Returning true consumes the gesture, so the item click listener does not also
                // fire.
                view.findViewById(R.id.easy_take_photo_error_picture_delete).setVisibility(View.VISIBLE);
                view.findViewById(R.id.easy_take_photo_error_picture_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Boolean num=false;
                        // Checks whether the sentinel is still in the list; the loop stops at the
                        // first match.
                        for (int i=0;i<imagePaths.size();i++){
                            if (imagePaths.get(i).toString().equals("paizhao")){
                                num=true;
                                break;
                            }else {
                                num=false;
                            }
                        }
                        // Without the sentinel, removing a photo re-appends it so the add tile
                        // returns. For example, [a, b] with position 0 deleted gives [b, paizhao],
                        // while [a, b, paizhao] gives [b, paizhao].
                        if (!num){
                            imagePaths.remove(position);
                            imagePaths.add("paizhao");
                        }else {
                            imagePaths.remove(position);
                        }
                        // The position was captured when the long press happened, so the adapter
                        // is rebuilt to bind every tile to its new index.
                        gridAdapter = new EasyTakePhotoAdapter(EasyTakePhotoActivity.this, imagePaths);
                        gridView.setAdapter(gridAdapter);
                    }
                });
                return true;
            }
        });
        // The list starts with only the sentinel, so the grid first shows a single add tile.
        imagePaths.add("paizhao");
        gridAdapter = new EasyTakePhotoAdapter(this, imagePaths);
        gridView.setAdapter(gridAdapter);
        tv_click.setOnClickListener(this);
        postBean=new EasyTakePhotoPostBean();
        // Asks for camera permission as soon as the view is built, with this activity as listener
        // under request code 100.
        PermissionHelper.with(this)
                .permissions(Manifest.permission.CAMERA)
                .requestCode(100)
                .lisener(this)
                .request();
        // The image selector needs a loader before toCameraActivity or toListActivity is called.
        // Glide loads each path into the selector's image views.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_easy_take_photo;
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
        easy_take_photo_title.setTitle("随拍");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.easy_take_photo_commit://上报
                // Checks run in order: text not empty, at most 500 characters, then network
                // available. Only when all pass is the dialog shown and the upload started.
                if (!CheckUtil.IsEmpty(easy_take_photo_edittext.getText().toString())) {
                    if (easy_take_photo_edittext.getText().toString().length() > 500) {
                        MToastUtils.showToast(this, "文字输入不能超过500字");
                        return;
                    }
                    if (true==new Connection().isNetworkAvailable(this)){
                        progressDialog.show();
                        // la_bh and user_bh come from the base class. The coordinates and submit
                        // type "1" are fixed values sent with every report.
                        postBean.setLa_bh(la_bh);
                        postBean.setSubmit_content(easy_take_photo_edittext.getText().toString());
                        postBean.setUser_bh(user_bh);
                        postBean.setSubmit_coor_x(116.283077);
                        postBean.setSubmit_coor_y(39.935542);
                        postBean.setSubmit_type("1");
                        // The whole list is passed, sentinel included; upImage skips the sentinel.
                        upImage(imagePaths);
                    }else {
                        MToastUtils.showToast(this, "网络异常");
                        return;
                    }

                }else {
                    MToastUtils.showToast(this, "留下点什么再走吧！");
                }
                break;
            case R.id.usericon_pw_exit:
                popupWindow.dismiss();
                break;
            //打开相机
            case R.id.usericon_pw_photograph:
                popupWindow.dismiss();
                // Image-selector camera with a square 1:1 crop at 200 by 200. Its result path
                // arrives under REQUEST_CAMERA_CODE.
                ISCameraConfig config = new ISCameraConfig.Builder()
                        // 是否裁剪
                        .needCrop(true)
                        .cropSize(1, 1, 200, 200)
                        .build();
                // 跳转到拍照界面
                ISNav.getInstance().toCameraActivity(this, config, REQUEST_CAMERA_CODE);
                break;
            //打开相册
            case R.id.usericon_pw_photo:
                // The gallery picker that follows allows up to 6 selections per pick, without
                // cropping or a camera tile. Its paths arrive under REQUEST_LIST_CODE and are
                // appended to those already chosen.
                popupWindow.dismiss();
                // 自由配置选项
                ISListConfig config1 = new ISListConfig.Builder()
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
                        // 标题
                        .title("相册")
                        // 标题文字颜色
                        .titleColor(Color.WHITE)
                        // TitleBar背景色
                        .titleBgColor(Color.parseColor("#80c269"))
                        // 第一个图片的文字描述
                        .allImagesText("All Images")
                        // 裁剪大小。needCrop为true的时候配置
                        .cropSize(1, 1, 200, 200)
                        .needCrop(false)
                        // 第一个是否显示相机
                        .needCamera(false)
                        // 最大选择图片数量
                        .maxNum(6)
                        .build();
                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(this, config1, REQUEST_LIST_CODE);
                break;
        }
    }
    /********************************  调用相机popupWindow  ****************************************/
    public void showTakePhotoPopwindow() {
        // Inflated fresh on every call, so the four option views and their listeners are bound
        // again each time. Their clicks all go to onClick, which tells them apart by view id.
        contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_upload_usericon, null);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        Drawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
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
    private File file;
    /**
     * On API 23 and later, storage permission is checked first. If it is granted, the popup closes
     * and camera plus storage are requested under code 2; otherwise storage alone is requested
     * under code 1, and onRequestPermissionsResult continues the chain. Older versions open the
     * camera directly.
     */
    public void applyWritePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= 23) {
            int check = ContextCompat.checkSelfPermission(this, permissions[0]);
            // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
            if (check == PackageManager.PERMISSION_GRANTED) {
                //调用相机
                popupWindow.dismiss();
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    useCamera();
                }
            } else {
                //申请授权
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            useCamera();
        }
    }

    public void useCamera() {
        // 跳转到系统照相机
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 设置系统相机拍照后的输出路径
        // 创建临时文件
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/manong/" + System.currentTimeMillis() + ".jpg");
        // The photo is written to a timestamped file in the manong folder of external storage. Its
        // parent folder is created first so the camera can write into it, and the file is kept in
        // the field.
        file.getParentFile().mkdirs();
        // The authority string must match a FileProvider declared by the app, or getUriForFile
        // throws. The read grant lets the camera app access the content URI.
        Uri uri = FileProvider.getUriForFile(EasyTakePhotoActivity.this, "activity.farmlandmanager.manong.farmlandmanagement.fielprovider", file);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The result returns under REQUEST_CAMERA_CODE, the same code the image-selector camera
        // uses.
        startActivityForResult(cameraIntent, REQUEST_CAMERA_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are also forwarded to AndPermission before this class handles codes 1 and 2.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Code 2 tests only the first entry, the camera grant, before opening the camera. Code 1
        // is the storage request, and granting it leads on to the camera-plus-storage request.
        if (requestCode == 2) {

            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                useCamera();
            } else {

                Toast.makeText(EasyTakePhotoActivity.this, "需要拍照权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PHOTO_REQUEST_TAKEPHOTO);
                } else {
                    useCamera();
                }
            } else {
                Toast.makeText(EasyTakePhotoActivity.this, "需要存储权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery results: the sentinel is removed, the picked paths appended and the sentinel
        // re-added. For example, [a, paizhao] plus [b, c] becomes [a, b, c, paizhao].
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("result");
            imagePaths.remove("paizhao");
            imagePaths.addAll(result);
            imagePaths.add("paizhao");
            if (imagePaths.size() > 1 && imagePaths.size() < 6) {
                gridAdapter = new EasyTakePhotoAdapter(EasyTakePhotoActivity.this, imagePaths);
                gridView.setAdapter(gridAdapter);
            } else {
                gridAdapter = new EasyTakePhotoAdapter(EasyTakePhotoActivity.this, imagePaths);
                gridView.setAdapter(gridAdapter);
            }
        }else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            // A camera result carries a single path under the same "result" key and is placed
            // before the sentinel in the same way.
            String path = data.getStringExtra("result");
            imagePaths.remove("paizhao");
            imagePaths.add(path);
            imagePaths.add("paizhao");
            gridAdapter = new EasyTakePhotoAdapter(EasyTakePhotoActivity.this, imagePaths);
            gridView.setAdapter(gridAdapter);
        }
    }
    private void upImage(List<String> pathList) {
        // A new client is made for each upload; parts are added in list order.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!CheckUtil.IsEmpty(pathList)) {
                for (int i = 0; i < pathList.size(); i++) {
                    if ("paizhao".equals(pathList.get(i))) {
                        continue;
                    }
                    //获得文件
                    File f = new File(ImageUtils.compressImage(pathList.get(i)));
                    builder.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
                }
            }
        Gson gson = new Gson();
        // The bean filled in onClick is serialized and sent as the JSON part, after all file
        // parts.
        String jsonString = gson.toJson(postBean);
        builder.addFormDataPart("JSON", jsonString);

        MultipartBody requestBody = builder.build();
        //构建请求
        Request request = new Request.Builder()
                .url("http://api.service.example:8088/growers/rest/userSubmitDataManage/addUserSubmitArbitraryDate")//地址
                .post(requestBody)//添加请求体
                .build();
        // enqueue runs the call on OkHttp's threads and returns at once. The callbacks never touch
        // views directly and post to mHandler instead.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message m = new Message();
                m.what = 201;
                mHandler.sendMessage(m);
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                MBaseBean baseBean = null;
                try {
                    // An unreadable body or malformed JSON leaves baseBean null, which is reported
                    // as failure (201). Gson also returns null for an empty body.
                    baseBean = gson.fromJson(response.body().string(), MBaseBean.class);
                } catch (JsonParseException | IOException e) {
                    e.printStackTrace();
                }
                if (baseBean == null) {
                    Message fail = new Message();
                    fail.what = 201;
                    mHandler.sendMessage(fail);
                    return;
                }
                int code = baseBean.getCode();
                String msg = baseBean.getMsg();
                // Only code 1 counts as success. The server message goes in the bundle for the
                // toast.
                if (code == 1) {
                    Message m = new Message();
                    m.what = 200;
                    Bundle b = new Bundle();
                    b.putString("msg", msg);
                    m.setData(b);
                    mHandler.sendMessage(m);
                } else {
                    Message m = new Message();
                    m.what = 201;
                    mHandler.sendMessage(m);
                }
            }
        });
    }
}
