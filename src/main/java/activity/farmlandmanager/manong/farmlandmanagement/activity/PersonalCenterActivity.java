/*
 * Shows and edits the signed-in user's profile. On each resume it fills the phone field from
 * stored preferences, then posts the user number as JSON on a worker thread; the reply sets the
 * nickname and avatar on the UI thread. Tapping the head opens a bottom popup to pick an album
 * image or take a cropped photo; the returned path is uploaded as a multipart form, and the
 * callback's result reaches the handler, which refreshes the profile on success. Saving posts the
 * edited nickname, and on code 1 it closes the screen and stores the nickname locally. The fields
 * JsonString and dialog are shared by all three requests.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PersonBasicInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PersonInfoBean_Post;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ImageUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.simon.permissionlib.annotation.PermissionFail;
import com.simon.permissionlib.annotation.PermissionSuccess;
import com.simon.permissionlib.core.PermissionHelper;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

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
 * 个人中心
 */
public class PersonalCenterActivity extends BaseActivity {

    /**
     * Log tag used when the fetched nickname is logged.
     */
    private static final String TAG = "PersonalCenterActivity";
    private TitleActivity personal_title;
    private LinearLayout changeHead;
    private TextView mUserIconPhote, mUserIconExit, mUserIconPhoteGraph;
    private View popView;
    private PopupWindow popWindow;
    private LinearLayout ll_change_phone_num;
    /**
     * Semi-transparent backdrop. It is shown together with the popup and hidden again when the
     * popup is dismissed or touched inside.
     */
    private View mTransationLayout;
    private CircleImageView person_head;
    private EditText person_full_name;
    private TextView person_phone_number;

    /**
     * Body of the next JSON request. getBasiclInfoData, postPersonInfo and upImage each overwrite
     * it just before sending, and the worker thread reads it only when it runs, so a write made in
     * between changes what is sent.
     */
    private String JsonString;
    /**
     * Content type for the two plain JSON posts, the profile fetch and the nickname save.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    private PersonBasicInfoBean.response personBasicInfoResponse;
    /**
     * Progress dialog. Each fetch creates a new one, the save reuses an existing one, and worker
     * threads and the handler dismiss it.
     */
    private XProgressDialog dialog;
    private PersonBasicInfoBean personBasicInfoBean;
    private Button personal_save;

    /**
     * Request code for the album picker. onActivityResult uses it to tell album results apart from
     * camera results, which use REQUEST_CAMERA_CODE.
     */
    private static final int REQUEST_LIST_CODE = 0;//相册选择
    private static final int REQUEST_CAMERA_CODE = 1;
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Server-relative avatar path from the last successful fetch. It is prefixed with the server
     * address for display and sent back in the upload JSON.
     */
    private String photo_path;
    /**
     * Wildcard image content type for the uploaded file part.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*");
    /**
     * Output file for the system camera, set by useCamera.
     */
    private File file;
    private final static int PHOTO_REQUEST_TAKEPHOTO = 2;// 使用拍照方法的请求码
    private List<String> imageList = new ArrayList<>();

    /**
     * User number, copied from the base class in initView and placed in every request body.
     */
    private int user_bh;
    private int code;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Copied before any request can start, because all three request bodies carry it.
        user_bh = super.user_bh;

        personal_title = (TitleActivity) $(R.id.personal_title);
        changeHead = (LinearLayout) $(R.id.changeHead);
        mTransationLayout = $(R.id.transtantbg_layout);
        ll_change_phone_num = (LinearLayout) $(R.id.ll_change_phone_num);
        person_head = (CircleImageView) $(R.id.person_head);

        person_full_name = (EditText) $(R.id.person_full_name);
        person_phone_number = (TextView) $(R.id.person_phone_number);
        personal_save = (Button) $(R.id.personal_save);

        // All three clicks go to onClick, which dispatches on the view id.
        changeHead.setOnClickListener(this);
        ll_change_phone_num.setOnClickListener(this);
        personal_save.setOnClickListener(this);
        personal_save.getVisibility();

        // Builds the popup now, so its three items already have listeners when the head is first
        // tapped.
        setPopwindow();

        // 授权访问相机
        PermissionHelper permissionHelper = PermissionHelper.with(this);
        // Requests the camera permission under code 100. The outcome reaches the methods annotated
        // with that same code, and both of them only log.
        permissionHelper.permissions(Manifest.permission.CAMERA).requestCode(100).lisener(this).request();

        // Registers Glide as the picker library's image loader. This has to happen before
        // toListActivity opens the picker.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        // Limits the nickname to 8 characters; see addWordLimit.
        addWordLimit(person_full_name, 8);//调用自定义方法设置输入的字数


    }

    /**
     * 给editText添加输入限制，
     *
     * @param editText
     * @param maxLength 输入的最大长度
     */
    private void addWordLimit(final EditText editText, final int maxLength) {
        // Trims input that goes past maxLength by removing the character just before the cursor.
        // temp receives the changed text in onTextChanged, and afterTextChanged checks its length.
        editText.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//变化后的文本
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = maxLength - s.length();//剩余可输入字数

                selectionStart = editText.getSelectionStart();//输入焦点前
                selectionEnd = editText.getSelectionEnd();//输入焦点后
                // Example: with maxLength 8, typing a 9th character at the end leaves the cursor
                // at 9. delete(8, 9) removes that character and the cursor is put back at 8.
                if (temp.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);//删除超出的字符
                    int tempSelection = selectionStart - 1;
                    // setText fires the watcher again, but the text now fits within the limit, so
                    // no second deletion happens.
                    editText.setText(s);
                    editText.setSelection(tempSelection);//恢复光标位置
                }

            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.person_center_activity;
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
        // Sets the title text of the shared title bar view.
        personal_title.setTitle("个人中心");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the stored user_name in the phone field, or an empty string if none is stored.
        String user_name = (String) SharedPreferencesUtil.getData(this, "user_name", "");
        person_phone_number.setText(user_name);
        // Runs on every resume, so returning from RegistActivity or from the picker reloads the
        // nickname and avatar.
        getBasiclInfoData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeHead:
                // Shows the backdrop first, then the popup at the bottom of the window anchored to
                // the head row.
                mTransationLayout.setVisibility(View.VISIBLE);
                popWindow.showAtLocation(changeHead, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.usericon_pw_photo:
                // The popup's dismiss listener hides the backdrop, so each branch only needs to
                // call dismiss.
                popWindow.dismiss();

                //自定义配置类
                ISListConfig listConfig = new ISListConfig.Builder()
                        // 是否多选, 默认true
                        .multiSelect(false)
                        // 是否记住上次选中记录, 仅当multiSelect为true的时候配置，默认为true
                        .rememberSelected(false)
                        // 使用沉浸式状态栏
                        .statusBarColor(Color.parseColor("#80c269"))
                        // TitleBar背景色
                        .titleBgColor(Color.parseColor("#80c269"))
                        // 第一个是否显示相机，默认true
                        .needCamera(false)
                        // 最大选择图片数量，默认9
                        .maxNum(1)
                        .build();
                //打开图片选择器
                ISNav.getInstance().toListActivity(PersonalCenterActivity.this, listConfig, REQUEST_LIST_CODE);

                // Single-select picker capped at one image with no camera tile. Its result returns
                // under REQUEST_LIST_CODE.
                break;
            case R.id.usericon_pw_photograph:
                popWindow.dismiss();

                // Camera capture with a square crop of 200 by 200. The cropped path returns under
                // REQUEST_CAMERA_CODE.
                ISCameraConfig config = new ISCameraConfig.Builder()
                        .needCrop(true)// 配置是否裁剪,默认为true,不裁剪的话忽略此参数
                        .cropSize(1, 1, 200, 200)// 配置裁剪尺寸,默认会有一个默认值,可以不使用此参数
                        .build();
                ISNav.getInstance().toCameraActivity(PersonalCenterActivity.this, config, REQUEST_CAMERA_CODE);

                break;
            case R.id.usericon_pw_exit:
                popWindow.dismiss();

                break;
            case R.id.ll_change_phone_num:
                // The phone row opens RegistActivity with a zoom transition.
                mStartActivity(RegistActivity.class);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.personal_save:
                // An empty nickname is rejected with a toast and nothing is sent; otherwise the
                // save request starts.
                if (TextUtils.isEmpty(person_full_name.getText().toString())) {
                    MToastUtils.showToast(PersonalCenterActivity.this, "昵称不能为空");
                    return;
                } else {
                    postPersonInfo();
                }
                break;
            default:

                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The album result is a list under "result". maxNum(1) makes the first entry the only one.
        if (requestCode == REQUEST_LIST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String images = data.getStringArrayListExtra("result").get(0);
            upImage(images);
        }

        // The camera result is a single path string under "result".
        if (requestCode == REQUEST_CAMERA_CODE && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("result");
            upImage(path);
        }


    }

    /**
     * Creates the popup view only once; the settings and listeners below are applied on every
     * call.
     */
    private void setPopwindow() {
        if (popWindow == null) {
            popView = getLayoutInflater().inflate(R.layout.dialog_upload_usericon, null);
            popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Focusable, a background drawable and outside-touchable together let a tap outside the
        // popup dismiss it.
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setAnimationStyle(R.style.AnimHorizontal);
        // An outside touch dismisses the popup and consumes the event. Any other touch hides the
        // backdrop and returns false, so item clicks still go through.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popWindow.dismiss();
                    return true;
                } else {
                    //隐藏半透明背景
                    mTransationLayout.setVisibility(View.GONE);

                }
                return false;
            }
        });
        // Hides the backdrop no matter what dismissed the popup, including the Back key.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popWindow.dismiss();
                mTransationLayout.setVisibility(View.GONE);

            }

        });

        // The items live in popView, not in the activity layout, so they are looked up there.
        // Their clicks share onClick.
        mUserIconPhote = (TextView) popView.findViewById(R.id.usericon_pw_photo);
        mUserIconExit = (TextView) popView.findViewById(R.id.usericon_pw_exit);
        mUserIconPhoteGraph = (TextView) popView.findViewById(R.id.usericon_pw_photograph);
        mUserIconPhote.setOnClickListener(this);
        mUserIconPhoteGraph.setOnClickListener(this);
        mUserIconExit.setOnClickListener(this);

    }

    /**
     * 个人基本信息的查询
     */
    private void getBasiclInfoData() {
        // When offline, only a toast is shown and the fields keep their current values.
        boolean b = new Connection().isNetworkAvailable(this);
        if (true == b) {
            dialog = new XProgressDialog(this, "加载中...", 2);
            // The fetch body holds only user_bh.
            personBasicInfoResponse = new PersonBasicInfoBean.response();
            personBasicInfoResponse.setUser_bh(user_bh);
            Gson gson = new Gson();
            JsonString = gson.toJson(personBasicInfoResponse);
            postPersonBasicInfoJson();
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }


    /**
     * 请求个人基本信息
     */
    private void postPersonBasicInfoJson() {
        // Shown on the calling thread before the worker starts. It is dismissed once the body is
        // read or an IOException occurs.
        dialog.show();

        // execute() blocks, so the call runs on a separate thread to keep it off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //创建OkHttpClient对象
                    OkHttpClient okHttpClient = new OkHttpClient();
                    //根据请求参数创建请求体
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    //通过Request.Builder对象构建请求
                    Request request = new Request.Builder().url("http://www.farmland.example:8088/growers/rest/userInfo/getBasicInfo").post(requestBody).build();

                    //用okHttpClient发送请求
                    okhttp3.Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    dialog.dismiss();

                    //展示结果
                    showPersonBasicInfo(resultInfo);
                } catch (IOException e) {
                    // On a network failure nothing is shown, and the fields keep whatever they
                    // held before.
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }
        }).start();

    }

    /**
     * 展示个人基本信息
     *
     * @param response
     */
    private void showPersonBasicInfo(final String response) {
        // Views may only be touched on the UI thread, so parsing and display run here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //解析
                String result = response;
                Gson gson = new Gson();
                PersonBasicInfoBean bean;
                // If the JSON is malformed, bean is set to null and the method returns without
                // changing anything.
                try {
                    bean = gson.fromJson(result, PersonBasicInfoBean.class);
                } catch (JsonSyntaxException e) {
                    bean = null;
                }
                if (bean == null) {
                    return;
                }
                int code = bean.getCode();
                String msg = bean.getMsg();
                List<PersonBasicInfoBean.response> responses = bean.getResponse();
                // Only code 1 updates the views. An empty response list also leaves them
                // unchanged.
                if (code == 1) {
                    PersonBasicInfoBean.response mResponse = responses.size() > 0 ? responses.get(0) : null;
                    if (responses.size() > 0) {
                        if (!CheckUtil.IsEmpty(mResponse)) {
                            for (int i = 0; i < responses.size(); i++) {
                                String user_name = responses.get(0).getUser_name();
                                String full_name = responses.get(0).getFull_name();
                                // Kept in a field so that a later upImage can send it back.
                                photo_path = responses.get(0).getPhoto_path();
                                LogUtils.d(TAG, "full_name=" + full_name);
                                // An empty nickname leaves the field blank with a prompt hint
                                // instead.
                                if (!TextUtils.isEmpty(full_name)) {
                                    person_full_name.setText(full_name);
                                } else {
                                    person_full_name.setHint("请输入用户昵称");
                                }
                                String img_head = photo_path;
                                // Example: a path of "/img/a.png" becomes the server base address
                                // followed by "/img/a.png".
                                String imgs = "http://www.farmland.example:8088" + img_head;
                                // The avatar loads only when a path exists, and the placeholder
                                // icon is used if the load fails.
                                if (!TextUtils.isEmpty(photo_path)) {
                                    Glide.with(PersonalCenterActivity.this)
                                            .load(imgs)
                                            .apply(RequestOptions.errorOf(R.mipmap.icon_touxiang))
                                            .into(person_head);
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * 将数据发送到服务器
     */
    public void postPersonInfo() {
        // Same offline guard as the fetch: it shows a toast and sends nothing.
        boolean b = new Connection().isNetworkAvailable(this);
        if (true == b) {
            String full_name = person_full_name.getText().toString();
            // The save body holds the user number and the edited nickname.
            PersonInfoBean_Post personInfoBean_post = new PersonInfoBean_Post();
            personInfoBean_post.setUser_bh(user_bh);
            personInfoBean_post.setFull_name(full_name);
            Gson gson = new Gson();
            JsonString = gson.toJson(personInfoBean_post);
            postPersonInfoJson();
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    private void postPersonInfoJson() {
        // Reuses the dialog created by an earlier fetch and creates one only if none exists.
        if (dialog == null) {
            dialog = new XProgressDialog(this, "加载中...", 2);
        }
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //创建OkHttpClient对象
                    OkHttpClient okHttpClient = new OkHttpClient();
                    //根据请求参数创建请求体
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    //通过Request.Builder对象构建请求
                    Request request = new Request.Builder().url("http://www.farmland.example:8088/growers/rest/userInfo/updateBasic").post(requestBody).build();

                    //用okHttpClient发送请求
                    okhttp3.Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    dialog.dismiss();

                    //展示结果
                    showPersonInfo(resultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    // A toast must run on the UI thread, so the failure message is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToastUtils.showToast(PersonalCenterActivity.this, "当前网络异常");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * 展示接收到的信息
     *
     * @param response
     */
    private void showPersonInfo(final String response) {
        // On code 1 the server message is shown and the screen closes. finish() only schedules the
        // close, so the nickname can still be read afterwards and saved under "full_name". Any
        // other code shows only the message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //解析
                String result = response;
                Gson gson = new Gson();
                PersonBasicInfoBean bean = gson.fromJson(result, PersonBasicInfoBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                if (code == 1) {
                    MToastUtils.showToast(PersonalCenterActivity.this, msg);
                    finish();
                    String full_name = person_full_name.getText().toString();
                    SharedPreferencesUtil.saveData(PersonalCenterActivity.this, "full_name", full_name);
                } else {
                    MToastUtils.showToast(PersonalCenterActivity.this, msg);

                }
            }
        });

    }

    /**
     * Created during activity construction, so it handles messages on the main thread. upImage's
     * callback sends 500 for success, which reloads the profile, and 501 or 502 with the server or
     * error text under "msg". The other codes show fixed texts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    dialog.dismiss();
                    MToastUtils.showToast(PersonalCenterActivity.this, "短信发送成功！");
                    break;
                case 200:
                    dialog.dismiss();
                    MToastUtils.showToast(PersonalCenterActivity.this, "该手机号已被注册！");
                    break;
                case 300:
                    dialog.dismiss();
                    MToastUtils.showToast(PersonalCenterActivity.this, "非法手机号！");
                    break;
                case 400:
                    dialog.dismiss();
                    MToastUtils.showToast(PersonalCenterActivity.this, "手机号为空！");
                    break;
                case 500:
                    dialog.dismiss();
                    // Reloads the profile so the newly uploaded avatar path is fetched and
                    // displayed.
                    getBasiclInfoData();
                    break;
                case 501:
                case 502:
                    // 501 and 502 carry their text in the bundle under "msg".
                    Bundle bundle = msg.getData();
                    String msgInfo = bundle.getString("msg");
                    MToastUtils.showToast(PersonalCenterActivity.this, msgInfo);
                    dialog.dismiss();
                    break;
                case 0:
                    dialog.dismiss();
                    MToastUtils.showToast(PersonalCenterActivity.this, "短信发送失败！");
                default:
                    break;
            }
        }
    };

    /**
     * Uploads a compressed copy of the chosen image as form part "files", plus a "JSON" part
     * holding the user number and the current photo_path. The request is sent asynchronously, and
     * the callback reports back through the handler because it runs off the main thread.
     */
    private void upImage(String pathList) {
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // An empty path sends the JSON part alone.
        if (!CheckUtil.IsEmpty(pathList)) {
            //压缩图
            File f = new File(ImageUtils.compressImage(pathList));       //生成压缩图片
            builder.addFormDataPart("files", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));   //压缩
        }

        PersonBasicInfoBean.response personalInfoSaveBeanResponse = new PersonBasicInfoBean.response();

        personalInfoSaveBeanResponse.setUser_bh(user_bh);
        // The avatar path from the last fetch is included only when one exists.
        if (!CheckUtil.IsEmpty(photo_path)) {
            personalInfoSaveBeanResponse.setPhoto_path(photo_path);
        }
        Gson gson = new Gson();
        // Also overwrites the shared JsonString field.
        JsonString = gson.toJson(personalInfoSaveBeanResponse);
        builder.addFormDataPart("JSON", JsonString);

        //根据Builder创建请求
        MultipartBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url("http://www.farmland.example:8088/growers/rest/userInfo/updatePict")
                .post(requestBody)
                .build();
        //创建Call
        client.newCall(request).enqueue(new Callback() {
            /**
             * 失败回调
             * @param get_call
             * @param e
             */
            @Override
            public void onFailure(Call get_call, IOException e) {
                // Failure reports 501 with the exception text.
                Message message = new Message();
                message.what = 501;
                Bundle bundle = new Bundle();
                bundle.putString("msg", "上传失败:" + e.getLocalizedMessage());
                message.setData(bundle);
                handler.sendMessage(message);
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
            }

            /**
             * 成功回调
             * @param get_call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call get_call, Response response) throws IOException {
                Gson gson = new Gson();
                personBasicInfoBean = gson.fromJson(response.body().string(), PersonBasicInfoBean.class);
                int code = personBasicInfoBean.getCode();
                String msg = personBasicInfoBean.getMsg();
                // Server codes 1, 0 and 2 map to handler messages 500, 501 and 502. Any other code
                // sends no message.
                if (1 == code) {
                    Message message = new Message();
                    message.what = 500;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else if (code == 0) {
                    Message message = new Message();
                    message.what = 501;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else if (2 == code) {
                    Message message = new Message();
                    message.what = 502;
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }

            }
        });

    }

    /**
     * Captures with the system camera into a timestamp-named JPEG under "manong" on external
     * storage. mkdirs creates that folder first. FileProvider turns the file into a content URI
     * for the given authority, and the flag grants the camera app read access to it. The result
     * returns under REQUEST_CAMERA_CODE, the same code the picker's camera uses.
     */
    public void useCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/manong/" + System.currentTimeMillis() + ".jpg");
        //创建图片所在目录
        file.getParentFile().mkdirs();
        // 从文件中创建uri
        Uri uri = FileProvider.getUriForFile(this, "activity.farmlandmanager.manong.farmlandmanagement", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 设置URI
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 开启一个带有返回值的Activity，请求码为REQUEST_CAMERA_CODE
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    /**
     * Both permission callbacks only write a log line.
     */
    @PermissionSuccess(requestCode = 100)
    public void onSucess() {
        Log.d("INFO", "INFO");
    }

    @PermissionFail(requestCode = 100)
    public void onFail() {
        Log.d("INFO", "INFO");
    }

}
