/*
 * Drives the app's main screen for one farm plot: it loads the plot's details, irrigation status
 * and fertilization status from the HTTP service and shows them as a growth bar, a
 * sowing-to-harvest timeline and three animated progress circles. Two numbers from
 * SharedPreferences, la_bh and user_bh, are built into nearly every request path, and
 * plotDetailData overwrites la_bh with the server's value before it starts the irrigation and
 * fertilization loaders. Response fields kept in members (is_confirm_planting, is_default_land,
 * is_ripe, user_fertilizer_amount, crops_bh) then decide what later taps do in onClick. Popups for
 * confirming or changing the sowing date, confirming a harvest and picking a photo all share the
 * contentView and popupWindow fields, and their buttons are wired back into the same onClick. A
 * startup version check can block the screen with an update dialog, and logout clears the push
 * alias through a Handler message.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.ImageAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.ActivityUtils;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.CropMakeSureSucceed;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FeiShoppingListBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.MainIrrigateBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PersonBasicInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PlotDetailBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PostBaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.SeedMakeSureTimeBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShiFeiMainBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.VersionIsLastBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.DataUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.TimeUtils;
import activity.farmlandmanager.manong.farmlandmanagement.version.CommonProgressDialog;
import activity.farmlandmanager.manong.farmlandmanagement.version.Tools;
import activity.farmlandmanager.manong.farmlandmanagement.view.CircleProgressView;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.DensityUtils;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.king.app.updater.AppUpdater;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Serves as the single click listener for its own views and for every popup button wired later, so
 * onClick switches on the view id. A new button only needs its id added as a case and
 * setOnClickListener(this) called after its view exists.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";

    private Toolbar toolbar;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; exit compares the
     * current time against it.
     */
    private long mExitTime;

    private AppBarLayout appBarLayout;

    private DrawerLayout mDrawerLayout;

    private TextView mainTitle;
    private ImageView platList;
    private RecyclerView rvImage;


    private View contentView;
    private PopupWindow popupWindow;
    private RelativeLayout rl_person_info;

    private TextView takePhotoFromCamera;       //拍照
    private TextView getPhotoFromCameraList;    //从相册选取
    private TextView takePhotoCancel;           //取消
    /**
     * Growth percentage from the plot response. setPlantProgress uses it as the number of 1% steps
     * the bar and its label animate through.
     */
    private int percentage = 0;                 //生长进度百分比

    /**
     * Pixels the growth label moves for each 1% step. initAchieve sets it to width divided by the
     * bar's max, for example 500 px / 100 = 5 px.
     */
    private float scrollDistance; //滑动的距离

    private com.ycuwq.datepicker.date.DatePicker crop_datePicker;

    /**
     * Value from TimeUtils.getDays for the expected maturity string and today's date. It starts at
     * 30 so the harvest popup stays closed until plotDetailData has computed a real value; at 5 or
     * less the end label becomes a harvest prompt.
     */
    private long is_ripe = 30;

    /**
     * Pixel width of pbProgressbar, captured once after the first layout pass. It stays 0 until
     * then, and while it is 0 scrollDistance is 0, so the label does not move.
     */
    private int width;

    private LinearLayout ll_seedbar;
    /**
     * Plot number used in request paths. It defaults to 1, a value the sowing tap treats as the
     * trial plot. onResume reloads it from preferences and plotDetailData replaces it with the
     * server's value.
     */
    private int la_bh = 1;      //地块编号

    private Dialog dialogs;

    private ImageView iv_irri_refresh;
    private ImageView iv_shifei_refresh;

    /**
     * Request object built in getUserHeadImage; only its user_bh is set before it is serialized to
     * JSON.
     */
    private PersonBasicInfoBean.response resp;

    private String photo_path;

    /**
     * Count of animation steps applied so far; setPlantProgress resets it to 0 before each new
     * run.
     */
    private int currentStatue;
    /**
     * Current horizontal translation of the growth label in pixels, summed from scrollDistance on
     * every step.
     */
    private float currentPosition = 0;
    private int tvWidth;

    /**
     * Target step count for the growth animation thread, copied from the percentage passed to
     * setPlantProgress.
     */
    private int status = 0;             //成熟度 百分比
    private TextView allTemperature;    //积温
    private TextView addAllRain;
    private TextView sunlight;
    private LinearLayout ll_shifei_plant_in;


    private ImageView camera;           //拍照


    private TextView guangai;

    private TextView temperature;
    private TextView rain;
    private TextView wind;
    private String system_time;
    private ImageView question;

    private TextView soilTest;

    // 本地版本号
    private double location_vision;

    private CircleImageView user_head_image;
    private int success = 0;
    private static final int REQUEST_CODE_PERMISSION_SD = 101;
    public static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 17;
    private static final String DOWNLOAD_NAME = "channelWe";
    private StringBuffer result = null;
    private boolean is_need_update_version = false;
    private TextView mine_spray_insecticide;
    private TextView seedBut;
    private TextView cropsName;
    private TextView cropsTime;
    private String ripe_time;
    private TextView tvName;
    private TextView tvPhoneNum;
    private TextView shifei;

    //副标题栏
    private TextView wordName;
    private TextView wordAreaNum;

    private TextView no_seed;


    private CircleImageView imageViewZuoWu;         //作物的图片
    private TextView next_guangai_time;
    private TextView wordInfo;
    private TextView tv_shifei_all_light;           //施肥总量
    private TextView tv_shifei_already_light;       //已施肥量
    private TextView tv_shifei_press;               //施肥压力
    private TextView tv_shifei_speed;               //施肥速度
    private TextView tv_shifei_height;              //肥液高度
    private int update_count;
    private String duration_str;
    /**
     * Server flag for whether the sowing date is confirmed. The string "0" makes plotDetailData
     * and the sowing tap open versionDialog, which asks for confirmation.
     */
    private String is_confirm_planting;


    private ImageView etcImage;

    private TextView change_seed_time_cancel;               //取消修改作物播种的的时间
    private TextView change_seed_time_sure;                 //确定修改作物播种的时间

    /**
     * User number read in initView with a default of 2; logout writes 0 to the same preference
     * key.
     */
    private int user_bh;
    private String sowing_start_time;                        //最早播种时间
    private String sowing_end_time;                         //最晚播种时间

    /**
     * 1 when the shown plot is the default plot. That value shows the remind link and blocks the
     * question screen, while fertilizing is allowed only at 0.
     */
    private int is_default_land;                            //----是否是默认地块
    public int planting_day;                                //作物种植的天数
    /**
     * Date in yyyy-MM-dd form. Both the sowing-date popup and the harvest popup write their
     * converted picker date here before posting.
     */
    private String change_seed_post_time;                   //修改作物播种时间

    /**
     * Order matters: findViews must run before setToolbar because it finds the toolbar and drawer,
     * and the network callbacks started from initView use the XProgressDialog that findViews
     * creates, which works because those responses arrive after onCreate returns. The push library
     * is initialised first, and the activity registers with ActivityUtils so logout can close it
     * along with the others.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        setContentView(R.layout.main_activity);
        ActivityUtils.addActivity(MainActivity.this);
        setWindowsColor();
        initView();
        initSound();

        findViews();

        setToolbar();
        // Posting to the toolbar delays the animation until after layout, when
        // appBarLayout.getHeight() has a real value to animate down from.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                startAni();
            }
        });
        Bundle bundle = getIntent().getExtras();
        // An Intent started from a push notification carries a "flag" extra, which is kept in
        // JpushFlag.
        if (!CheckUtil.IsEmpty(bundle)) {
            JpushFlag = bundle.getInt("flag");
            Log.d(TAG, "JpushFlag=" + JpushFlag);
        }
        // Restores full window opacity, since the popups dim the window through backgroundAlpha
        // and may leave the attribute changed.
        backgroundAlpha(MainActivity.this, 1f);
    }

    private int JpushFlag;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Horizontal growth bar that initAchieve fills one unit at a time.
     */
    private ProgressBar pbProgressbar;                      //生成的进度
    private CircleProgressView irrigate_plant_progress;     //灌溉进度条
    private CircleProgressView shangQingProgress;           //墒情进度条
    private CircleProgressView shifei_plant_progress;       //施肥进度条


    private String planting_time;
    private String expected_maturity_string;    //预计成熟度


    private LinearLayout ll_order_manage, ll_messages_manage, ll_question_answer, ll_community,
            ll_learnning, ll_history_guangai, ll_set, ll_exit;

    private LinearLayout rl_seed;

    private ProgressBar progressbar_n;
    private ProgressBar progressbar_p;
    private ProgressBar progressbar_k;
    private ProgressBar progressbar_youjizhi;
    private ProgressBar progressbar_weiliang;
    private ProgressBar progressbar_ph;

    private TextView tv_progressbar_n;
    private TextView tv_progressbar_p;
    private TextView tv_progressbar_k;
    private TextView tv_progressbar_youjizhi;
    private TextView tv_progressbar_weiliang;
    private TextView tv_progressbar_ph;

    /**
     * Page number and page size sent to the fertilizer goods request, fixed at the first page of
     * ten items.
     */
    private int is_to_shifei = 0;
    private int page = 1;
    private int pageSize = 10;
    private List<PersonBasicInfoBean.response> responses;
    /**
     * Amount of fertilizer the user holds, from the first fertilization entry. The fertilize tap
     * goes to the shopping flow while it is 0, which includes any tap made before
     * getFertilizationInfo has answered.
     */
    private double user_fertilizer_amount;         //获取用户的所持有化肥的总量值来判断

    private String growth_cycle_name;

    /**
     * Looks up every view, wires each clickable one to onClick, sets up pull-to-refresh and the
     * image selector's loader, and starts placeholder animations. ripe_time is set to today's date
     * in yyyy-MM-dd form for later use as the second argument to TimeUtils.getDays, and the
     * XProgressDialog made here is the loading indicator that every loader shows and dismisses.
     */
    private void findViews() {
        Date dates = new Date();
        SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
        ripe_time = formats.format(dates);
        dialog = new XProgressDialog(this, "加载中...", 2);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.tl_custom);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mainTitle = (TextView) findViewById(R.id.main_title);

        refresh_main = (SwipeRefreshLayout) findViewById(R.id.refresh_main);
        platList = (ImageView) findViewById(R.id.plat_list);
        rl_person_info = (RelativeLayout) findViewById(R.id.rl_person_info);

        irrigate_plant_progress = (CircleProgressView) findViewById(R.id.irrigate_plant_progress);

        shangQingProgress = (CircleProgressView) findViewById(R.id.shangqing_progresss);
        shifei_plant_progress = (CircleProgressView) findViewById(R.id.shifei_plant_progress);

        user_head_image = (CircleImageView) findViewById(R.id.imageViewHead);

        ll_order_manage = (LinearLayout) findViewById(R.id.ll_order_manage);
        ll_messages_manage = (LinearLayout) findViewById(R.id.ll_messages_manage);
        ll_question_answer = (LinearLayout) findViewById(R.id.ll_question_answer);
        ll_community = (LinearLayout) findViewById(R.id.ll_wallet);
        ll_learnning = (LinearLayout) findViewById(R.id.ll_learnning);
        ll_history_guangai = (LinearLayout) findViewById(R.id.ll_history_guangai);
        ll_set = (LinearLayout) findViewById(R.id.ll_set);
        ll_exit = (LinearLayout) findViewById(R.id.ll_exit);
        rl_seed = (LinearLayout) findViewById(R.id.rl_seed);

        ll_seedbar = (LinearLayout) findViewById(R.id.ll_seedbar);

        camera = (ImageView) findViewById(R.id.camera);
        question = (ImageView) findViewById(R.id.question);
        guangai = (TextView) findViewById(R.id.guangai);
        temperature = (TextView) findViewById(R.id.tv_temperature);
        rain = (TextView) findViewById(R.id.tv_rain);
        wind = (TextView) findViewById(R.id.tv_wind);
        shifei = (TextView) findViewById(R.id.shifei);
        sunlight = (TextView) findViewById(R.id.tv_sun_light);
        addAllRain = (TextView) findViewById(R.id.tv_add_all_rain);
        allTemperature = (TextView) findViewById(R.id.tv_add_all_temperature);
        soilTest = (TextView) findViewById(R.id.cetu_mine);
        mine_spray_insecticide = (TextView) findViewById(R.id.mine_spray_insecticide);
        etcImage = (ImageView) findViewById(R.id.etc_image);
        imageViewZuoWu = (CircleImageView) findViewById(R.id.imageViewZuoWu);
        next_guangai_time = (TextView) findViewById(R.id.next_guangai_time);
        tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);
        tvName = (TextView) findViewById(R.id.tvName);
        shifei_next_time = (TextView) findViewById(R.id.shifei_next_time);

        seedBut = (TextView) findViewById(R.id.seed);
        no_seed = (TextView) findViewById(R.id.no_seed);
        mAdapter = new ImageAdapter(this);


        buttonFloat = (FloatingActionButton) findViewById(R.id.fab);

        iv_irri_refresh = (ImageView) findViewById(R.id.iv_irri_refresh);
        iv_shifei_refresh = (ImageView) findViewById(R.id.iv_shifei_refresh);

        remind = (TextView) findViewById(R.id.remind);

        cropsName = (TextView) findViewById(R.id.cropsName);
        cropsTime = (TextView) findViewById(R.id.cropsTime);
        wordName = (TextView) findViewById(R.id.wordName);
        wordAreaNum = (TextView) findViewById(R.id.wordAreaNum);
        wordInfo = (TextView) findViewById(R.id.wordInfo);
        turanginfos = (TextView) findViewById(R.id.turanginfos);
        tvPrecent = (TextView) findViewById(R.id.progress_precent);

        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);

        pbProgressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
        tv_shifei_all_light = (TextView) findViewById(R.id.tv_shifei_all_light);
        tv_shifei_already_light = (TextView) findViewById(R.id.tv_shifei_already_light);
        tv_shifei_press = (TextView) findViewById(R.id.tv_shifei_press);
        tv_shifei_speed = (TextView) findViewById(R.id.tv_shifei_speed);
        tv_shifei_height = (TextView) findViewById(R.id.tv_shifei_height);
        ll_shifei_plant_in = (LinearLayout) findViewById(R.id.ll_shifei_plant_in);
        progressbar_n = (ProgressBar) findViewById(R.id.progressbar_n);
        progressbar_p = (ProgressBar) findViewById(R.id.progressbar_p);
        progressbar_k = (ProgressBar) findViewById(R.id.progressbar_k);
        progressbar_youjizhi = (ProgressBar) findViewById(R.id.progressbar_youjizhi);
        progressbar_weiliang = (ProgressBar) findViewById(R.id.progressbar_weiliang);
        progressbar_ph = (ProgressBar) findViewById(R.id.progressbar_ph);

        tv_progressbar_n = (TextView) findViewById(R.id.tv_progressbar_n);
        tv_progressbar_p = (TextView) findViewById(R.id.tv_progressbar_p);
        tv_progressbar_k = (TextView) findViewById(R.id.tv_progressbar_k);
        tv_progressbar_youjizhi = (TextView) findViewById(R.id.tv_progressbar_youjizhi);
        tv_progressbar_weiliang = (TextView) findViewById(R.id.tv_progressbar_weiliang);
        tv_progressbar_ph = (TextView) findViewById(R.id.tv_progressbar_ph);


        rl_person_info.setOnClickListener(this);
        ll_order_manage.setOnClickListener(this);
        ll_messages_manage.setOnClickListener(this);
        ll_question_answer.setOnClickListener(this);
        ll_community.setOnClickListener(this);
        ll_learnning.setOnClickListener(this);
        ll_history_guangai.setOnClickListener(this);
        ll_set.setOnClickListener(this);
        ll_exit.setOnClickListener(this);
        rl_seed.setOnClickListener(this);
        camera.setOnClickListener(this);
        question.setOnClickListener(this);
        guangai.setOnClickListener(this);
        platList.setOnClickListener(this);
        temperature.setOnClickListener(this);
        rain.setOnClickListener(this);
        wind.setOnClickListener(this);
        sunlight.setOnClickListener(this);
        addAllRain.setOnClickListener(this);
        allTemperature.setOnClickListener(this);
        shifei.setOnClickListener(this);
        soilTest.setOnClickListener(this);
        mine_spray_insecticide.setOnClickListener(this);
        seedBut.setOnClickListener(this);
        etcImage.setOnClickListener(this);
        buttonFloat.setOnClickListener(this);
        endTime.setOnClickListener(this);
        ll_shifei_plant_in.setOnClickListener(this);

        user_head_image.setOnClickListener(this);
        irrigate_plant_progress.setOnClickListener(this);
        shangQingProgress.setOnClickListener(this);
        shifei_plant_progress.setOnClickListener(this);
        no_seed.setOnClickListener(this);
        tvPrecent.setOnClickListener(this);

        remind.setOnClickListener(this);

        iv_irri_refresh.setOnClickListener(this);
        iv_shifei_refresh.setOnClickListener(this);

        refresh_main.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light);
        // A pull runs all three loaders again. plotDetailData also starts the other two after it
        // succeeds, so a pull can request irrigation and fertilization twice.
        refresh_main.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                plotDetailData();
                getIrrigateData();          //灌溉详情的接口
                getFertilizationInfo();     //施肥详细信息

                // The swipe spinner is cleared at once rather than in the callbacks, so the
                // XProgressDialog is the only sign that requests are still running.
                refresh_main.setRefreshing(false);
            }
        });

        // The image selector library draws thumbnails through this loader. Glide loads each path
        // and shows the default avatar if the load fails.
        ISNav.getInstance().init(new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).apply(RequestOptions.errorOf(R.mipmap.icon_touxiang)).into(imageView);
            }
        });

        ViewTreeObserver vto2 = pbProgressbar.getViewTreeObserver();
        // The listener removes itself on its first call, so width is read once after the bar has
        // been measured and is not overwritten by later layouts.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pbProgressbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                width = pbProgressbar.getWidth();
            }
        });

        // Placeholder animations that run from 0 to 100 over 2500 ms; getIrrigateData and
        // getFertilizationInfo later animate the circles to their real percentages.
        irrigate_plant_progress.setProgress(80);
        irrigate_plant_progress.setProgressInTime(0, 100, 2500);
        shangQingProgress.setProgressInTime(0, 100, 2500);
        shifei_plant_progress.setProgress(0);
        shifei_plant_progress.setProgressInTime(0, 100, 2500);
        // Fixed values for the soil nutrient bars and their labels; no other method in the class
        // changes these bars or labels.
        progressbar_p.setProgress(54);
        progressbar_n.setProgress(92);
        progressbar_k.setProgress(75);
        progressbar_youjizhi.setProgress(88);
        progressbar_weiliang.setProgress(31);
        progressbar_ph.setProgress(60);

        tv_progressbar_n.setText("54");
        tv_progressbar_p.setText("92");
        tv_progressbar_k.setText("75");
        tv_progressbar_youjizhi.setText("88");
        tv_progressbar_weiliang.setText("31");
        tv_progressbar_ph.setText("60");

    }

    private SwipeRefreshLayout refresh_main;
    private TextView startTime;
    private TextView endTime, tvPrecent;
    private TextView turanginfos;
    private FloatingActionButton buttonFloat;


    private ImageAdapter mAdapter;

    private TextView remind;

    /**
     * Reads the saved user number (default 2), records today's date as system_time, reads the
     * installed version through Tools.getVersion and starts the server version check, whose result
     * can open the update dialog.
     */
    private void initView() {
        user_bh = (int) SharedPreferencesUtil.getData(MainActivity.this, "user_bh", 2);

        String x = "0000D6D0CEF7BDE1BACF";
        String result = DataUtil.hexString2cn(x);
        String sss = DataUtil.cn2hexString(result);
        Log.d(TAG, "X=====" + sss);

        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String times = format.format(date);
        system_time = times;
        // Local version number that getVersion compares with the server's versionID.
        location_vision = Tools.getVersion(MainActivity.this);
        getLocationVersionInfo();
    }

    /**
     * Request code for the plot list screen. It shares the value 1 with REQUEST_CAMERA_CODE, so
     * onActivityResult tells the plot result apart by its resultCode of 1 instead of by request
     * code.
     */
    private static final int plant_request_code = 1;        //选择地块
    private int isWhich;
    private String crops_bh;
    private XProgressDialog dialog;
    private TextView shifei_next_time;

    /**
     * Dispatches every tap by view id: drawer entries and tiles open other screens with a zoom
     * transition, and popup buttons post data to the server. Several cases depend on fields set by
     * earlier responses, such as la_bh, is_default_land, is_ripe and is_confirm_planting, so their
     * behaviour changes once plot data has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sure button of the change-sowing-date popup: it closes the popup, converts the
            // picker's yyyy年MM月dd日 text to yyyy-MM-dd and posts the new date together with la_bh
            // and user_bh.
            case R.id.change_seed_sure:         //确定修改作物播种时间
                backgroundAlpha(MainActivity.this, 1f);
                popupWindow.dismiss();
                //修改日期时间
                String seedTime = change_seed_time_date_pick.getDate();
                SimpleDateFormat forms = new SimpleDateFormat("yyyy年MM月dd日");
                SimpleDateFormat format_seeds = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dates = forms.parse(seedTime);
                    change_seed_post_time = format_seeds.format(dates);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The check is on the raw picker text, so when parsing fails the post is still
                // sent with whatever change_seed_post_time held before.
                if (!TextUtils.isEmpty(seedTime)) {
                    SeedMakeSureTimeBean seedMakeSureTimeBean = new SeedMakeSureTimeBean();
                    seedMakeSureTimeBean.setLa_bh(la_bh);
                    seedMakeSureTimeBean.setUser_bh(user_bh);
                    seedMakeSureTimeBean.setPlanting_time(change_seed_post_time);
                    OkHttpUtils.postString()
                            .url("http://www.agri-service.example:8088/growers/rest/cropland/modifyPlanting")
                            .content(new Gson().toJson(seedMakeSureTimeBean))
                            .mediaType(JSON)
                            .build()
                            .connTimeOut(10000l)
                            .readTimeOut(10000l)
                            .writeTimeOut(10000l)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    String string = call.toString();
                                    MToastUtils.showToast(MainActivity.this, string);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    String string = response;
                                    Gson gson = new Gson();
                                    BaseBean changeSeedBean = gson.fromJson(string, BaseBean.class);
                                    int code = changeSeedBean.getCode();
                                    String msg = changeSeedBean.getMsg();
                                    // A code of 1 means success, as in every response handler in
                                    // the class; any other code shows the server's msg instead.
                                    if (code == 1) {
                                        MToastUtils.showToast(MainActivity.this, "恭喜您，确认成功！");
                                    } else {
                                        MToastUtils.showToast(MainActivity.this, msg);
                                    }
                                }
                            });
                }
                break;
            case R.id.change_seed_cancel:       //取消修改时间
                backgroundAlpha(MainActivity.this, 1f);
                popupWindow.dismiss();
                break;
            // Sure button of the harvest popup: it reads the typed yield and the picker date,
            // converts the date to yyyy-MM-dd and posts both through cropMakeSureSuccess. That
            // call happens only when the date parses.
            case R.id.crop_sure:            //确认作物收获数量和时间
                backgroundAlpha(MainActivity.this, 1f);
                popupWindow.dismiss();
                String crops_number = crop_number.getText().toString();
                String crop_time = crop_datePicker.getDate();
                SimpleDateFormat forms_crop = new SimpleDateFormat("yyyy年MM月dd日");
                SimpleDateFormat format_crop = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date dates = forms_crop.parse(crop_time);
                    change_seed_post_time = format_crop.format(dates);
                    Log.d(TAG, "TIME=" + change_seed_post_time);
                    cropMakeSureSuccess(crops_number, change_seed_post_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.crop_cancel:          //取消确认收获

                backgroundAlpha(MainActivity.this, 1f);
                popupWindow.dismiss();
                break;
            //------我的钱包------
            case R.id.ll_wallet:
                Intent intent5 = new Intent(MainActivity.this, PayWallertActivity.class);
                startActivity(intent5);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;

            //--------订单管理-------
            case R.id.ll_order_manage:
                Intent intent2 = new Intent(MainActivity.this, OrderManagerActivity3.class);
                startActivity(intent2);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //---------------个人中心----------------
            case R.id.rl_person_info:
                Intent intent1 = new Intent(MainActivity.this, PersonalCenterActivity.class);
                startActivity(intent1);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //-------------动态圈---------------------
            case R.id.ll_question_answer:
                Intent intent4 = new Intent(MainActivity.this, CircleOfFriendsActivity.class);
                startActivity(intent4);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //---------------------学习中心-----------------------
            case R.id.ll_learnning:
                Intent intent7 = new Intent(MainActivity.this, WebViewLoadingActivity.class);
                intent7.putExtra("url", "http://www.agri-service.example:8088/growers/help/farm-manager/farm_manager.html");
                intent7.putExtra("tag", 2);
                intent7.putExtra("titleName", "帮助文档");
                startActivity(intent7);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //-------------灌溉历史-----------------
            case R.id.ll_history_guangai:
                Intent intent6 = new Intent(MainActivity.this, IrrigateApplyHistoryActivity.class);
                startActivity(intent6);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //-----------系统设置-----------------
            case R.id.ll_set:
                Intent intent8 = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent8);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //---------退出--------------
            case R.id.ll_exit:
                // After confirmation, logout closes every registered activity, resets user_bh to 0
                // and la_bh to 1 in preferences, sends an empty push alias and opens the login
                // screen.
                new CustomDialog(this, R.style.dialog, "确认退出当前账号？", new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            ActivityUtils.removeAllActivity();
                            SharedPreferencesUtil.saveData(MainActivity.this, "user_bh", 0);
                            SharedPreferencesUtil.saveData(MainActivity.this, "la_bh", 1);
                            setAlias();
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("温馨提示").show();
                break;
            //播种计划
            case R.id.rl_seed:
                // A la_bh of 1 marks the shared trial plot, so sowing is refused with a hint to
                // add an own plot from the top-right button.
                if (la_bh == 1) {
                    android.support.v7.app.AlertDialog.Builder editDailog = new android.support.v7.app.AlertDialog.Builder(MainActivity.this);
                    editDailog.setIcon(R.mipmap.smile);
                    editDailog.setTitle("温馨提示");
                    editDailog.setMessage("当前地块是试验田，您不能进行对该地块进行播种操作，请您点击右上角按钮添加自己的地块再进行操作！");
                    editDailog.setCancelable(true);
                    editDailog.show();
                } else {
                    /*
                     *    播种时间尚未确认时先确认播种时间，
                     *    否则进入作物选择（已种植作物时先询问是否修改）
                     * */
                    if ("0".equals(is_confirm_planting)) {      //确定作物播种时间
                        versionDialog(dialog, isWhich);
                    } else {
                        //可以重新选择播种作物
                        String bh = crops_bh;
                        // When a crop is already recorded, the user must confirm the change first.
                        // The seed_* preference keys are then cleared so SeedActivity starts
                        // without earlier selections.
                        if (!CheckUtil.IsEmpty(crops_bh)) {
                            new CustomDialog(this, R.style.dialog, "作物已经种植，请您确认是否要修改作物？", new CustomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        Intent intent2 = new Intent(MainActivity.this, SeedActivity.class);
                                        intent2.putExtra("crops_bh", crops_bh);
                                        startActivity(intent2);
                                        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                                        SharedPreferencesUtil.saveData(MainActivity.this, "seed_code1s", "");
                                        SharedPreferencesUtil.saveData(MainActivity.this, "seed_code2s", "");
                                        SharedPreferencesUtil.saveData(MainActivity.this, "seed_name1s", "");
                                        SharedPreferencesUtil.saveData(MainActivity.this, "seed_name2s", "");
                                        SharedPreferencesUtil.saveData(MainActivity.this, "seed_start_times", "");
                                        SharedPreferencesUtil.saveData(MainActivity.this, "seed_tag", 0);
                                        SharedPreferencesUtil.saveData(MainActivity.this, "seed_end_times", "");
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("温馨提示").show();
                        } else {
                            Intent intent11 = new Intent(MainActivity.this, SeedActivity.class);
                            intent11.putExtra("crops_bh", crops_bh);
                            startActivity(intent11);
                            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                        }
                    }
                }
                break;
            //查看灌溉详情
            case R.id.irrigate_plant_progress:
                Intent inteentIrrigae = new Intent(MainActivity.this, IrrigatePlantListActivity.class);
                startActivity(inteentIrrigae);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //查看墒情详情
            case R.id.shangqing_progresss:
                Intent intent20 = new Intent(MainActivity.this, ShangQingActivity.class);
                startActivity(intent20);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //查看头像
            case R.id.imageViewHead:
                // responses is filled by showPersonBasicInfo. Until it arrives the tap does
                // nothing; afterwards the first entry's photo_path is passed as the response gave
                // it, without the host prefix added for Glide.
                if (CheckUtil.IsEmpty(responses)) {
                    break;
                }
                ArrayList<String> mlist = new ArrayList<>();
                mlist.add(responses.get(0).getPhoto_path());
                Intent intent_head = new Intent(MainActivity.this, ViewPagerActivity.class);
                intent_head.putStringArrayListExtra("pic_list", mlist);
                intent_head.putExtra("tag", "url_img");
                startActivity(intent_head);
                break;
            //播种计划的时间详情
            case R.id.endTime:
                Log.d(TAG, "is_ripe=" + is_ripe);
                // The harvest popup opens only when is_ripe is 5 or less. With the default of 30 a
                // tap before plot data arrives is ignored.
                if (is_ripe <= 5) {
                    endTime.setText("确认收获");
                    contentView = LayoutInflater.from(MainActivity.this).inflate(R.layout.pop_crop_make_sure_succeed, null);
                    popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.WRAP_CONTENT);
                    popupWindow.setFocusable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(false);
                    ColorDrawable dw = new ColorDrawable(0x00000000);
                    popupWindow.setBackgroundDrawable(dw);
                    backgroundAlpha(MainActivity.this, 0.5f);
                    popupWindow.setTouchable(true);
                    popupWindow.setFocusable(true);


                    // Restores full opacity on any dismissal, including back, so the dim from
                    // backgroundAlpha(0.5f) does not stay on the screen.
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            backgroundAlpha(MainActivity.this, 1f);
                        }
                    });

                    popupWindow.setAnimationStyle(R.style.AnimHorizontal);
                    // Must run after contentView holds the harvest layout, because it looks up the
                    // popup's input fields and buttons inside it.
                    findPOpwindow();
                    popupWindow.showAtLocation(ll_seedbar, Gravity.BOTTOM, 0, 0);
                }
                break;
            //作物详情
            case R.id.etc_image:
                Intent etcIntent = new Intent(MainActivity.this, EtcActivity.class);
                startActivity(etcIntent);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.cetu_mine:
                MToastUtils.showToast(MainActivity.this, "功能正在完善");
                break;
            //施肥
            case R.id.shifei:
                // Fertilizing is allowed only on a non-default plot. With no fertilizer held
                // (amount 0) the shopping flow starts; otherwise the fertilizing-plan screen
                // opens.
                if (is_default_land == 0) {
                    if (user_fertilizer_amount == 0) {
                        //去购肥
                        getFeiShoppingList();
                    } else {
                        Intent apple = new Intent(MainActivity.this, ShiFeiAddPlantActivity.class);
                        startActivity(apple);
                    }
                } else {
                    MToastUtils.showToast(MainActivity.this, "当前尚未种植作物，请先去播种，才能进行施肥操作！");
                }
                break;
            //地块列表
            case R.id.plat_list:
                Intent i = new Intent(this, PlotListActivity.class);
                // The result comes back with resultCode 1 and is handled in onActivityResult, and
                // onResume then reloads the plot.
                startActivityForResult(i, plant_request_code);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //横向温度曲线
            case R.id.tv_temperature:
                Intent test1 = new Intent(MainActivity.this, TemperatureActivity.class);
                startActivity(test1);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //横向湿度曲线
            case R.id.tv_rain:
                Intent test = new Intent(MainActivity.this, HumidityDetailsActivity.class);
                startActivity(test);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //横向风速曲线
            case R.id.tv_wind:
                Intent test3 = new Intent(MainActivity.this, WindTestActivity.class);
                startActivity(test3);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //拍照或选取图片
            case R.id.camera:
                showTakePhotoPopwindow();
                break;
            //施肥详情
            case R.id.shifei_plant_progress:
                Intent intent12 = new Intent(MainActivity.this, ShiFeiPlantListActivity.class);
                startActivity(intent12);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            //提问
            case R.id.question:
                // A default plot (is_default_land 1) cannot ask questions; any other value opens
                // the question screen.
                if (is_default_land == 1) {
                    MToastUtils.showToast(MainActivity.this, "您当前没有自己的地块，请进行圈地操作之后再操作该功能！");
                } else {
                    Intent intent10 = new Intent(MainActivity.this, AskQuestionActivity.class);
                    startActivity(intent10);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }

                break;
            // Camera capture through the image selector with a 1:1 crop at 200×200. Request code 1
            // equals REQUEST_CAMERA_CODE, so the path comes back in that branch of
            // onActivityResult.
            case R.id.usericon_pw_photograph:                   //直接拍摄
                popupWindow.dismiss();
                ISCameraConfig cconfig = new ISCameraConfig.Builder()
                        .needCrop(true) // 启用裁剪功能
                        .cropSize(1, 1, 200, 200)
                        .build();
                ISNav.getInstance().toCameraActivity(MainActivity.this, cconfig, 1);
                break;
            // Gallery pick limited to one image; the request code REQUEST_LIST_CODE (0) routes the
            // chosen paths to the list branch of onActivityResult.
            case R.id.usericon_pw_photo: // 从相册里选取
                popupWindow.dismiss();
                ISListConfig config2 = new ISListConfig.Builder()
                        .multiSelect(true)
                        .rememberSelected(false)
                        .statusBarColor(Color.parseColor("#80c269"))
                        .titleBgColor(Color.parseColor("#80c269"))
                        // 最大选择图片数量
                        .maxNum(1)
                        .build();

                ISNav.getInstance().toListActivity(MainActivity.this, config2, REQUEST_LIST_CODE);
                break;
            case R.id.usericon_pw_exit:
                popupWindow.dismiss();
                break;
            case R.id.usericon_pw_history_pic:
                Intent photoIntent = new Intent(MainActivity.this, PhotoListActivity.class);
                startActivity(photoIntent);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.fab:
                startActivity(new Intent(MainActivity.this, EasyTakePhotoActivity.class));
                break;
            case R.id.no_seed:
                startActivity(new Intent(MainActivity.this, SeedActivity.class));
                break;

            case R.id.tv_add_all_temperature:
                Intent allTemperature = new Intent(MainActivity.this, AllTemperatureActivity.class);
                startActivity(allTemperature);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.tv_add_all_rain:
                Intent rain = new Intent(MainActivity.this, AddAllRainActivity.class);
                startActivity(rain);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.mine_spray_insecticide:
                MToastUtils.showToast(MainActivity.this, "功能正在完善");
                break;
            case R.id.tv_sun_light:         //太阳总辐射 查看详情
                Intent sunlightIntent = new Intent(MainActivity.this, SunLightActivity.class);
                startActivity(sunlightIntent);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            case R.id.guangai:
                Intent intent101 = new Intent(MainActivity.this, GuanGaiNewActivity.class);
                startActivity(intent101);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);


                break;
            case R.id.ll_messages_manage:
                Intent intent3 = new Intent(MainActivity.this, ActionActivity.class);
                startActivity(intent3);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            // The refresh icons reload only their own panel, without fetching plot details again.
            case R.id.iv_irri_refresh:
                getIrrigateData();
                break;
            case R.id.iv_shifei_refresh:
                getFertilizationInfo();
                break;
            // Opens the same plot list as the toolbar icon with the same request code, so the
            // result is handled the same way.
            case R.id.remind:
                Intent remind_intent = new Intent(MainActivity.this, PlotListActivity.class);
                startActivityForResult(remind_intent, plant_request_code);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }


    private TextView crop_sure;
    private EditText crop_number;
    private TextView crop_cancel;

    /**
     * Binds the harvest popup's yield field, date picker and buttons from the current contentView.
     * It has to be called right after pop_crop_make_sure_succeed is inflated, since crop_sure and
     * crop_cancel are routed to onClick by id.
     */
    public void findPOpwindow() {
        crop_number = (EditText) contentView.findViewById(R.id.crop_number);
        crop_datePicker = (com.ycuwq.datepicker.date.DatePicker) contentView.findViewById(R.id.crop_datePicker);
        crop_cancel = (TextView) contentView.findViewById(R.id.crop_cancel);
        crop_sure = (TextView) contentView.findViewById(R.id.crop_sure);
        crop_cancel.setOnClickListener(this);
        crop_sure.setOnClickListener(this);
    }


    /**
     * Installs the toolbar as the action bar with an empty title and links it to the drawer.
     * syncState draws the menu icon in its current state, and registering the toggle as a drawer
     * listener keeps that icon in step as the drawer slides.
     */
    private void setToolbar() {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar.setBackgroundColor(getResources().getColor(R.color.backgroundcolor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.open, R.string.close) {

            //菜单打开
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            //菜单关闭
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        mDrawerToggle.syncState();
        mDrawerLayout.addDrawerListener(mDrawerToggle);

    }


    /**
     * Only the first back press (repeat count 0) goes to exit; held or repeated key events and
     * other keys are handled by the superclass as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Back must be pressed twice within 1000 ms to quit. For example, a press shows the hint and
     * stores the time; a second press 800 ms later finishes and calls System.exit, while one 1500
     * ms later shows the hint again and restarts the window.
     */
    public void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 1000) {
            Snackbar.make(platList, "再按一次退出", Snackbar.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    /*
    *   设置状态栏的颜色
    * */
    public void setWindowsColor() {
        // setStatusBarColor exists only from API 21, and the color shows only when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.backgroundcolor));
        }
    }

    /*
    *   启动动画的开启
    * */
    private void startAni() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(appBarLayout.getHeight(), DensityUtils.dp2px(this, 50));
        valueAnimator.setInterpolator(new AccelerateInterpolator());

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                appBarLayout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                appBarLayout.requestLayout();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator,
                ObjectAnimator.ofFloat(mainTitle, "Alpha", 0.1f, 1f),
                ObjectAnimator.ofFloat(platList, "Alpha", 0.1f, 1f));

        animatorSet.setDuration(1200);
        animatorSet.start();
    }


    /**
     * Runs each time the screen returns, including after the plot list closes. It reloads la_bh,
     * treating a stored 0 as 1. It offers the update dialog again if a newer version is already
     * known (newVersion is still null on the first resume, so nothing happens then), resets the
     * growth label position and reloads plot data and the avatar.
     */
    @Override
    protected void onResume() {
        super.onResume();

        la_bh = (int) SharedPreferencesUtil.getData(MainActivity.this, "la_bh", 1);
        if (la_bh == 0) {
            SharedPreferencesUtil.saveData(MainActivity.this, "la_bh", 1);
            la_bh = (int) SharedPreferencesUtil.getData(MainActivity.this, "la_bh", 1);
        }

        getVersion(newVersion);
        tvPrecent.setTranslationX(0);
        //地块详情的数据
        plotDetailData();
        getUserHeadImage();         //获取头像

    }


    /**
     * Unregisters from ActivityUtils so logout's removeAllActivity does not act on a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        ActivityUtils.removeActivity(this);
        super.onDestroy();
    }

    //---------------------上传用户头像-------------------------

    //拍照或者从相册选取
    public void showTakePhotoPopwindow() {
        contentView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_upload_usericon, null);
        popupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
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

    /**
     * Same value as plant_request_code; onActivityResult checks this branch before the resultCode
     * == 1 plot branch.
     */
    private static final int REQUEST_CAMERA_CODE = 1;//开启相机
    private static final int REQUEST_LIST_CODE = 0;//开启相册


    /**
     * Fetches irrigation status for la_bh and user_bh, in that order in the path. For every entry
     * it writes the next-irrigation line, animates the irrigation and soil-moisture circles and
     * sets the state text, so with several entries the last one decides what is shown. Without a
     * network it only shows a toast.
     */
    public void getIrrigateData() {
        boolean conn = new Connection().isNetworkAvailable(MainActivity.this);
        if (true == conn) {
            dialog.show();
            LogUtils.d(TAG, "URL=http://www.agri-service.example:8088/growers/rest/irriManage/homePageDisplay/" + la_bh + "/" + user_bh);
            OkHttpUtils.get()
                    .url("http://www.agri-service.example:8088/growers/rest/irriManage/homePageDisplay/" + la_bh + "/" + user_bh)
                    .build()
                    .connTimeOut(10000l)
                    .readTimeOut(10000l)
                    .writeTimeOut(10000l)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            MainIrrigateBean mainIrrigateBean = gson.fromJson(result, MainIrrigateBean.class);
                            int code = mainIrrigateBean.getCode();
                            String msg = mainIrrigateBean.getMsg();


                            if (mainIrrigateBean.getResponse() != null) {
                                List<MainIrrigateBean.IrrigateResponse> mainIrrigateBeanResponse = mainIrrigateBean.getResponse();
                                for (int i = 0; i < mainIrrigateBeanResponse.size(); i++) {
                                    String wp_modi_bh = mainIrrigateBeanResponse.get(i).getNext_wp_modi_bh();
                                    //下次开灌溉的时间
                                    String next_start_time = mainIrrigateBeanResponse.get(i).getNext_start_time();
                                    //下次的持续时间
                                    long next_duration = mainIrrigateBeanResponse.get(i).getNext_duration();

                                    if (next_duration > 0) {
                                        // setIrrigateTime2 works in whole minutes; for example
                                        // 5400 s becomes 1小时30分.
                                        duration_str = setIrrigateTime2(next_duration);
                                    }
                                    //下次开灌时间和持续时间都不为空时显示
                                    if (!TextUtils.isEmpty(next_start_time) && !TextUtils.isEmpty(duration_str)) {
                                        //写入下次是开灌溉的开始时间和下次灌溉的持续时间数据
                                        String timestr = next_start_time;
                                        String duration_strs = duration_str;
                                        // The server time comes as yyyy-MM-dd HH:mm and is shown
                                        // as MM月dd日HH时. If parsing fails the exception is only
                                        // printed and the label keeps its previous text.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Date date = null;
                                        try {
                                            date = sdf.parse(timestr);
                                            SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时");
                                            String times = format.format(date);
                                            String strss = sdf.format(date);

                                            next_guangai_time.setText("下次 " + times + "  开灌" + duration_str);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        next_guangai_time.setText("");
                                    }
                                    double en = mainIrrigateBeanResponse.get(i).getEtc();
                                    String wp_modi_bh1 = mainIrrigateBeanResponse.get(i).getWp_modi_bh();
                                    //灌溉的剩余时间
                                    long wp_rema_time = mainIrrigateBeanResponse.get(i).getWp_rema_time();
                                    //灌溉状态
                                    int is_irri_state = mainIrrigateBeanResponse.get(i).getIs_irri_state();

                                    //灌溉百分比
                                    double wp_per = mainIrrigateBeanResponse.get(i).getWp_per();
                                    // Casting truncates rather than rounds, so 67.9% animates to
                                    // 67.
                                    int guangai = (int) wp_per;
                                    //墒情的百分比
                                    double sm_per = mainIrrigateBeanResponse.get(i).getSm_per();
                                    int shangqing = (int) sm_per;

                                    //墒情进度百分比
                                    shangQingProgress.runProgressAnim(shangqing, 2500);
                                    //灌溉进度百分比
                                    irrigate_plant_progress.runProgressAnim(guangai, 2500);

                                    // Remaining irrigation time in the circle's first hint line;
                                    // anything under a minute gives an empty string.
                                    String txtHint1 = setIrrigateTime2(wp_rema_time);
                                    irrigate_plant_progress.setmTxtHint1(txtHint1);

                                    // Irrigation state codes: 0 waiting, 1 running, -1 no plan, 3
                                    // paused; any other code leaves the second hint empty.
                                    if (is_irri_state == 0) {
                                        irrigate_plant_progress.setmTxtHint2("等待灌溉");
                                    } else if (is_irri_state == 1) {
                                        irrigate_plant_progress.setmTxtHint2("正在灌溉");
                                    } else if (is_irri_state == -1) {
                                        irrigate_plant_progress.setmTxtHint2("无灌溉计划");
                                    } else if (is_irri_state == 3) {
                                        irrigate_plant_progress.setmTxtHint2("暂停灌溉");
                                    } else {
                                        irrigate_plant_progress.setmTxtHint2("");
                                    }
                                }
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(MainActivity.this, "当前网络异常");
        }
    }

    //地块的总览数据
    public void plotDetailData() {
        boolean conn = new Connection().isNetworkAvailable(MainActivity.this);
        if (true == conn) {
            dialog.show();

            OkHttpUtils.get()
                    .url("http://www.agri-service.example:8088/growers/rest/cropland/getCroplandInfo/" + user_bh + "/" + la_bh)
                    .build()
                    .connTimeOut(10000l)
                    .readTimeOut(10000l)
                    .writeTimeOut(10000l)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            PlotDetailBean plotDetailBean = gson.fromJson(result, PlotDetailBean.class);
                            int code = plotDetailBean.getCode();
                            String msg = plotDetailBean.getMsg();
                            if (code == 1) {
                                PlotDetailBean.PlotDetailResponseBean plotDetailResponseBean = plotDetailBean.getResponse();
                                if (plotDetailResponseBean != null) {
                                    //用户编号
                                    int user_bh = plotDetailResponseBean.getUser_bh();
                                    //地块编号
                                    la_bh = plotDetailResponseBean.getLa_bh();
                                    SharedPreferencesUtil.saveData(MainActivity.this, "la_bh", la_bh);
                                    getFertilizationInfo();
                                    getIrrigateData();

                                    //地块名称
                                    String la_name = plotDetailResponseBean.getLa_name();
                                    //简介
                                    String la_memo = plotDetailResponseBean.getLa_memo();
                                    //土质类型编号
                                    String soil_type = plotDetailResponseBean.getSoil_type();
                                    //土质名称
                                    String soil_type_name = plotDetailResponseBean.getSoil_type_name();
                                    //面积
                                    String area = String.valueOf(plotDetailResponseBean.getArea());

                                    //地块状态
                                    String las_status = plotDetailResponseBean.getLas_tatus();
                                    //地块状态名称
                                    String las_status_name = plotDetailResponseBean.getLas_status_name();

                                    int guser_bh = plotDetailResponseBean.getGuser_bh();
                                    //省市的编号
                                    int prov_city_id = plotDetailResponseBean.getProv_city_id();
                                    SharedPreferencesUtil.saveData(MainActivity.this, "prov_city_id", prov_city_id);
                                    //土地的省市名称
                                    String prov_city_name = plotDetailResponseBean.getProv_city_name();
                                    //经销商编号
                                    String bud_bh = plotDetailResponseBean.getBud_bh();
                                    //地块是否公开
                                    String is_public = plotDetailResponseBean.getIs_public();
                                    //地块描述
                                    String memo = plotDetailResponseBean.getMemo();
                                    planting_time = plotDetailResponseBean.getPlanting_time();

                                    //播种时间
                                    String planting_time_string = plotDetailResponseBean.getPlanting_time_string();
                                    planting_day = plotDetailResponseBean.getPlanting_day();
                                    //作物编号
                                    crops_bh = plotDetailResponseBean.getCrops_bh();
                                    // An empty string is stored when there is no crop, so other
                                    // screens reading crops_bh never see a value left from an
                                    // earlier plot.
                                    if (!TextUtils.isEmpty(crops_bh)) {
                                        SharedPreferencesUtil.saveData(MainActivity.this, "crops_bh", crops_bh);
                                    } else {
                                        SharedPreferencesUtil.saveData(MainActivity.this, "crops_bh", "");
                                    }
                                    //作物名称
                                    String crops_name = plotDetailResponseBean.getCrops_name();
                                    //成长状态编号
                                    int growth_cycle_code = plotDetailResponseBean.getGrowth_status_id();
                                    //成长状态名称
                                    String growth_cycle_name = plotDetailResponseBean.getGrowth_cycle_name();
                                    String wastatus = plotDetailResponseBean.getWastatus();
                                    //有效积温
                                    double effective_temp = plotDetailResponseBean.getEffective_temp();
                                    //降水量
                                    double accu_rainfall = plotDetailResponseBean.getAccu_rainfall();
                                    //预计成熟时间
                                    String expected_maturity = plotDetailResponseBean.getExpected_maturity();
                                    //预计成熟时间
                                    expected_maturity_string = plotDetailResponseBean.getExpected_maturity_string();

                                    //是否是默认地块
                                    is_default_land = plotDetailResponseBean.getIs_default_land();
                                    //地块图片
                                    String image_address = plotDetailResponseBean.getPict_addr();

                                    //成熟度的百分比
                                    percentage = plotDetailResponseBean.getPercentage();
                                    if (!TextUtils.isEmpty(crops_name)) {
                                        cropsName.setText(crops_name);
                                    } else {
                                        cropsName.setText("播种");
                                    }

                                    // A day count of 0 or less hides the label but keeps its
                                    // space, since it is set INVISIBLE rather than GONE.
                                    if (planting_day > 0) {
                                        cropsTime.setVisibility(View.VISIBLE);
                                        cropsTime.setText("(第 " + planting_day + " 天)");
                                    } else {
                                        cropsTime.setVisibility(View.INVISIBLE);
                                    }
                                    setPlantProgress(percentage, growth_cycle_name);

                                    // The timeline is hidden and the sow button shown only when
                                    // both the planting time and the expected maturity are empty;
                                    // if either one exists the timeline shows both values.
                                    if (TextUtils.isEmpty(planting_time) && TextUtils.isEmpty(expected_maturity_string)) {
                                        ll_seedbar.setVisibility(View.GONE);
                                        no_seed.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_seedbar.setVisibility(View.VISIBLE);
                                        no_seed.setVisibility(View.GONE);
                                        startTime.setText(planting_time);
                                        endTime.setText(expected_maturity_string);
                                    }


                                    if (!CheckUtil.IsEmpty(expected_maturity_string)) {
                                        // At 5 or less, for example 3, the end date label becomes
                                        // a red "confirm harvest" prompt, and tapping it opens the
                                        // harvest popup.
                                        is_ripe = TimeUtils.getDays(expected_maturity_string, ripe_time);
                                        if (is_ripe <= 5) {
                                            endTime.setText("确认收获");
                                            endTime.setTextColor(getResources().getColor(R.color.red));
                                            endTime.setTextSize(15);
                                        }
                                    }


                                    wordName.setText(la_name);
                                    //面积
                                    wordAreaNum.setText(area + " 亩");
                                    //图片路径
                                    Log.d(TAG, "picimage=" + "http://www.agri-service.example:8088" + image_address);
                                    // The picture path is appended to the server root with
                                    // backslashes turned into slashes, for example \a\b.jpg
                                    // becomes /a/b.jpg. Without a crop a null model is loaded so
                                    // Glide shows the seed drawable.
                                    if (!TextUtils.isEmpty(crops_bh)) {
                                        String imgs = "http://www.agri-service.example:8088" + image_address;
                                        String pathb = imgs.replace('\\', '/');
                                        Glide.with(MainActivity.this).load(pathb).apply(RequestOptions.errorOf(R.mipmap.zuowu)).into(imageViewZuoWu);
                                    } else {
                                        String imgs = null;
                                        Glide.with(MainActivity.this).load(imgs).apply(RequestOptions.errorOf(R.mipmap.seed)).into(imageViewZuoWu);
                                    }

                                    wordInfo.setText(la_memo);
                                    turanginfos.setText(soil_type_name);
                                    update_count = plotDetailResponseBean.getUpdate_count();
                                    //是否确认播种
                                    is_confirm_planting = plotDetailResponseBean.getIs_confirm_planting();
                                    //播种时间
                                    sowing_start_time = plotDetailResponseBean.getSowing_start_time();
                                    sowing_end_time = plotDetailResponseBean.getSowing_end_time();
                                    // Runs on every successful load while the sowing date is
                                    // unconfirmed, so the confirmation dialog comes back on each
                                    // resume, refresh or post-confirm reload until the server
                                    // reports it confirmed.
                                    if ("0".equals(is_confirm_planting)) {      //确定作物播种时间
                                        versionDialog(dialog, isWhich);

                                    }
                                    // The hint that points to the plot list is shown only on the
                                    // default plot.
                                    if (is_default_land == 1) {
                                        remind.setVisibility(View.VISIBLE);
                                    } else {
                                        remind.setVisibility(View.GONE);
                                    }
                                }
                            }
                            return;
                        }
                    });
        } else {
            MToastUtils.showToast(MainActivity.this, "当前网络异常");
        }
    }


    /**
     * Forwards every result to AndPermission so its annotated callbacks fire. Location code 17
     * records success; the storage code repeats the version check whether or not it was granted.
     * Request codes 1 and 2 form a separate camera chain: storage first, then camera and storage,
     * then useCamera.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 此处将回调，分发给AndPermission，这两句必须写
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                success = 1;
            } else {
                MToastUtils.showToast(MainActivity.this, "未获得许可!");
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_SD) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getVersion(newVersion);
            } else {
                getVersion(newVersion);
                MToastUtils.showToast(MainActivity.this, "未获得许可!");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        //相机存储的回调
        if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                useCamera();
            } else {
                Toast.makeText(this, "需要拍照权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1) {
            // With storage granted, API 23 and above request camera plus storage under code 2, and
            // that result calls useCamera; older versions grant permissions at install and go
            // straight to the camera.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    useCamera();
                }
            } else {
                Toast.makeText(this, "需要存储权限", Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Routes returning screens: gallery picks and camera captures go to AdjustPhotoActivity, the
     * plot list returns resultCode 1, and the AndPermission settings screen returns
     * REQUEST_CODE_SETTING. onResume runs after this method, so a changed la_bh is picked up by
     * the plot reload that follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LIST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            //选中的图片逐张进入调整页面
            for (String image : pathList) {
                Intent intentPhotoAdjust = new Intent(MainActivity.this, AdjustPhotoActivity.class);
                intentPhotoAdjust.putStringArrayListExtra("pictures", new ArrayList<>(Collections.singletonList(image)));
                startActivity(intentPhotoAdjust);
            }
        } else if (requestCode == REQUEST_CAMERA_CODE && resultCode == RESULT_OK && data != null) {
            String result = data.getStringExtra("result");
            Log.d(TAG, "result=" + result);
            Intent intentPhotoAdjust = new Intent(MainActivity.this, AdjustPhotoActivity.class);
            intentPhotoAdjust.putStringArrayListExtra("pictures", new ArrayList<>(Collections.singletonList(result)));
            startActivity(intentPhotoAdjust);
        } else if (resultCode == 1) {
            la_bh = (int) SharedPreferencesUtil.getData(MainActivity.this, "la_bh", 2);
        } else if (requestCode == REQUEST_CODE_SETTING) {
            Toast.makeText(MainActivity.this, R.string.message_setting_back, Toast.LENGTH_LONG).show();
            getVersion(newVersion);
        }
    }

    /**
     * Clears the previous run's step count, label offset and bar progress before starting a new
     * one, because the animation only adds to them; without this a reload would push the bar past
     * the new percentage. An empty stage name is shown as 暂无.
     */
    public void setPlantProgress(int progressbarPosion, String growth_cycle_name) {
        //重置偏移量和 progressBar 的进度
        status = progressbarPosion;
        currentStatue = 0;
        currentPosition = 0;
        pbProgressbar.setProgress(0);

        if (TextUtils.isEmpty(growth_cycle_name)) {
            initAchieve("暂无");
        } else {
            initAchieve(growth_cycle_name);
        }

    }

    /**
     * Animates the growth bar on a worker thread, posting one UI step every 20 ms. For example,
     * max 100 and width 500 give 5 px per step; a percentage of 40 takes 40 steps, about 800 ms,
     * and moves the label up to 200 px. A status of 0 only sets the label text and puts it at the
     * left edge.
     */
    private void initAchieve(final String growth_cycle_name) {
        this.growth_cycle_name = growth_cycle_name;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 计算出进度条每上涨 1% 所滑动的距离
                int max = pbProgressbar.getMax();
                scrollDistance = (float) (1.0 / (max) * width);
                if (status == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(growth_cycle_name)) {
                                tvPrecent.setText("暂无");
                                tvPrecent.setTranslationX(0);
                            } else {
                                tvPrecent.setText(growth_cycle_name);
                                tvPrecent.setTranslationX(0);
                            }
                        }
                    });
                } else {
                    for (int i = 0; i < status; i++) {
                        // 逐步更新进度条，并让文字跟随进度移动
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each posted step adds one unit to the bar and then moves the
                                // label by scrollDistance. The label is translated only while its
                                // right edge stays inside the bar minus the label's right padding;
                                // for example, with width 600, padding 10 and a 120 px label, it
                                // stops at 470 px while the bar keeps filling.
                                pbProgressbar.incrementProgressBy(1);
                                ++currentStatue;
                                tvPrecent.setText(growth_cycle_name + "");
                                tvWidth = tvPrecent.getWidth();
                                currentPosition += scrollDistance;
                                if (tvWidth + currentPosition <= width - tvPrecent.getPaddingRight()) {
                                    tvPrecent.setTranslationX(currentPosition);
                                }

                            }
                        });
                        try {
                            // 进度条每加 1% 的间隔
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }).start();

    }


    /**
     * Fetches fertilization status and uses only the first entry. It animates the fertilization
     * circle, sets the remaining time and state text, writes the five measurement labels and
     * stores user_fertilizer_amount, which the fertilize tap checks. A network or server error
     * shows a toast.
     */
    public void getFertilizationInfo() {
        boolean conn = new Connection().isNetworkAvailable(MainActivity.this);
        if (true == conn) {
            dialog.show();

            OkHttpUtils.get()
                    .url("http://www.agri-service.example:8088/growers/rest/ferManageNew/homePage/findFerRealTimeData/" + la_bh + "/" + user_bh)
                    .build()
                    .connTimeOut(10000l)
                    .readTimeOut(10000l)
                    .writeTimeOut(10000l)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("info", "resultcode=" + result);

                            dialog.dismiss();
                            MToastUtils.showToast(MainActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "resultcode=" + result);
                            Gson gson = new Gson();
                            ShiFeiMainBean shiFeiMainBean = gson.fromJson(result, ShiFeiMainBean.class);
                            int code = shiFeiMainBean.getCode();
                            String msg = shiFeiMainBean.getMsg();
                            List<ShiFeiMainBean.Response> response1 = shiFeiMainBean.getResponse();
                            if (code == 1) {
                                if (response1.size() > 0) {
                                    String next_start_time = response1.get(0).getNext_start_time();
                                    long next_duration = response1.get(0).getNext_duration();
                                    double fertilizer_per = response1.get(0).getFertilizer_per();

                                    long fertilizer_rema_time = response1.get(0).getFertilizer_rema_time();
                                    String is_fertilizer_state = response1.get(0).getIs_fertilizer_state();
                                    double fertilizer_total_amount = response1.get(0).getFertilizer_total_amount();
                                    double fertilizer_already_amount = response1.get(0).getFertilizer_already_amount();
                                    double fertilizer_pressure = response1.get(0).getFertilizer_pressure();
                                    double fertilizer_speed = response1.get(0).getFertilizer_speed();
                                    double fertilizer_height = response1.get(0).getFertilizer_height();
                                    user_fertilizer_amount = response1.get(0).getUser_fertilizer_amount();

                                    //判断下次开始施肥的时间是否为空
                                    if (!CheckUtil.IsEmpty(next_start_time) && next_duration > 0) {
                                        //写入下次施肥的开始时间和持续时间
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Date date = null;
                                        try {
                                            date = sdf.parse(next_start_time);
                                            SimpleDateFormat format = new SimpleDateFormat("MM月dd日HH时");
                                            String times = format.format(date);
                                            String strss = sdf.format(date);
                                            String res = setIrrigateTime2(next_duration);

                                            shifei_next_time.setText("下次 " + times + " 施肥" + res);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        shifei_next_time.setText("");
                                    }
                                    // The fraction is truncated, so 49.6% animates to 49.
                                    int i = (int) fertilizer_per;
                                    shifei_plant_progress.runProgressAnim(i, 2500);

                                    //施肥状态
                                    //-1  无计划   0  等待施肥  1 正在施肥  2 施肥完成  3 暂停施肥  4 肥前水  5 肥后水   6等待配送  7 配送中
                                    String txtHint1 = setIrrigateTime2(fertilizer_rema_time);

                                    shifei_plant_progress.setmTxtHint1(txtHint1);
                                    if (is_fertilizer_state.equals("-1")) {
                                        shifei_plant_progress.setmTxtHint2("无施肥计划");
                                    } else if (is_fertilizer_state.equals("0")) {
                                        shifei_plant_progress.setmTxtHint2("等待施肥");
                                    } else if (is_fertilizer_state.equals("1")) {
                                        shifei_plant_progress.setmTxtHint2("正在施肥");
                                    } else if (is_fertilizer_state.equals("2")) {
                                        shifei_plant_progress.setmTxtHint2("施肥完成");
                                    } else if (is_fertilizer_state.equals("3")) {
                                        shifei_plant_progress.setmTxtHint2("暂停施肥");
                                    } else if (is_fertilizer_state.equals("4")) {
                                        shifei_plant_progress.setmTxtHint2("肥前水");
                                    } else if (is_fertilizer_state.equals("5")) {
                                        shifei_plant_progress.setmTxtHint2("肥后水");
                                    } else if (is_fertilizer_state.equals("6")) {
                                        shifei_plant_progress.setmTxtHint2("等待配送");
                                    } else if (is_fertilizer_state.equals("7")) {
                                        shifei_plant_progress.setmTxtHint2("配送中");
                                    } else {
                                        shifei_plant_progress.setmTxtHint2("");
                                    }
                                    if (!(0.0 == fertilizer_height)) {
                                        tv_shifei_height.setText("肥液高度 " + fertilizer_height + "%");
                                    } else {
                                        tv_shifei_height.setText("肥液高度 " + fertilizer_height + "%");
                                    }
                                    if (!(0.0 == fertilizer_speed)) {
                                        tv_shifei_speed.setText("施肥速度 " + fertilizer_speed + "(kg/h)");
                                    } else {
                                        tv_shifei_speed.setText("施肥速度 " + fertilizer_speed + "(kg/h)");
                                    }
                                    if (!(0.0 == fertilizer_pressure)) {
                                        tv_shifei_press.setText("施肥压力 " + fertilizer_pressure + " (MPa)");
                                    } else {
                                        tv_shifei_press.setText("施肥压力 " + fertilizer_pressure + " (MPa)");
                                    }
                                    if (!(0 == fertilizer_already_amount)) {
                                        tv_shifei_already_light.setText("已施肥量 " + fertilizer_already_amount + "(kg)");
                                    } else {
                                        tv_shifei_already_light.setText("已施肥量 " + fertilizer_already_amount + "(kg)");
                                    }
                                    if (!(0.0 == fertilizer_total_amount)) {
                                        tv_shifei_all_light.setText("施肥总量 " + fertilizer_total_amount + "(kg)");
                                    } else {
                                        tv_shifei_all_light.setText("施肥总量 " + fertilizer_total_amount + "(kg)");
                                    }
                                }
                            }
                            return;
                        }
                    });
        } else {
            MToastUtils.showToast(MainActivity.this, "当前网络异常");
        }


    }

    /**
     * Formats seconds with second precision, dropping leading zero units. For example, 3725 gives
     * 1时2分5秒, 65 gives 1分5秒, 40 gives 40秒 and 0 gives an empty string.
     */
    public String setIrrigateTime(long time) {
        long hour = time / 3600;
        long minutes = time % 3600 / 60;
        long second = time % 3600 % 60;
        String form_time = null;
        if (time == 0) {
            form_time = "";
        } else {
            if (hour == 0 && minutes == 0) {
                form_time = second + "秒";
            } else if (hour == 0) {
                form_time = minutes + "分" + second + "秒";
            } else {
                form_time = hour + "时" + minutes + "分" + second + "秒";
            }
        }
        return form_time;
    }

    /**
     * Formats seconds to whole hours and minutes, dropping the seconds. For example, 5400 gives
     * 1小时30分, 7200 gives 2小时, 1500 gives 25分钟, and anything under 60, including 0, gives an empty
     * string, which callers treat as "nothing to show".
     */
    public String setIrrigateTime2(long time) {
        long hour = time / 3600;
        long minutes = time % 3600 / 60;
        long s = time % 3600 % 60;
        String form_time2 = null;
        if (time == 0) {
            form_time2 = "";
        } else {
            if (hour == 0 && minutes == 0) {
                form_time2 = "";
            } else if (hour == 0 && minutes != 0) {
                form_time2 = minutes + "分钟";
            } else if (hour != 0 && minutes == 0) {
                form_time2 = hour + "小时";
            } else {
                form_time2 = hour + "小时" + minutes + "分";
            }
        }
        return form_time2;
    }

    //确认播种时间，或重新选择播种时间
    public void versionDialog(Dialog dialog, int isWhich) {
        new android.support.v7.app.AlertDialog.Builder(MainActivity.this)
                .setTitle("温馨提示")
                .setMessage("您的播种日期是 " + planting_time + " ，请您确认种植时间！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogs, int which) {
                        dialogs.dismiss();
                        PostBaseBean postBaseBean = new PostBaseBean();
                        postBaseBean.setLa_bh(la_bh);
                        postBaseBean.setUser_bh(user_bh);
                        try {
                            postJson(postBaseBean);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton("重新选择", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        seedBut.setText("");
                        // Reuses the shared popup fields with the date-change layout and dims the
                        // window. The touch interceptor closes the popup on an outside touch and
                        // restores opacity, because this popup has no dismiss listener of its own.
                        contentView = LayoutInflater.from(MainActivity.this).inflate(R.layout.pop_change_seed_time, null);
                        popupWindow = new PopupWindow(contentView,
                                ActionBar.LayoutParams.MATCH_PARENT,
                                ActionBar.LayoutParams.WRAP_CONTENT);
                        popupWindow.setFocusable(true);
                        popupWindow.setTouchable(true);
                        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
                        // 透明背景
                        ColorDrawable dw = new ColorDrawable(0x00000000);
                        popupWindow.setBackgroundDrawable(dw);
                        backgroundAlpha(MainActivity.this, 0.5f);//0.0-1.0
                        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                                    popupWindow.dismiss();
                                    backgroundAlpha(MainActivity.this, 1f);
                                    return true;
                                }
                                return false;
                            }
                        });
                        // 设置好参数之后再show
                        popupWindow.showAtLocation(rl_seed, Gravity.BOTTOM, 0, 0);

                        // The buttons and date picker are looked up after showAtLocation, which
                        // still works because contentView was inflated earlier; onClick reads
                        // change_seed_time_date_pick when sure is pressed.
                        change_seed_time_cancel = (TextView) contentView.findViewById(R.id.change_seed_cancel);
                        change_seed_time_sure = (TextView) contentView.findViewById(R.id.change_seed_sure);
                        change_seed_time_date_pick = (com.ycuwq.datepicker.date.DatePicker) contentView.findViewById(R.id.seed_change_datePicker);
                        change_seed_time_sure.setOnClickListener(MainActivity.this);
                        change_seed_time_cancel.setOnClickListener(MainActivity.this);

                    }
                })
                .show();

    }


    /**
     * Serializes a request holding only user_bh into the JsonString field and starts the
     * background post; without a network only a toast appears.
     */
    public void getUserHeadImage() {
        boolean conn = new Connection().isNetworkAvailable(MainActivity.this);
        if (true == conn) {
            resp = new PersonBasicInfoBean.response();
            resp.setUser_bh(user_bh);
            Gson gson = new Gson();
            JsonString = gson.toJson(resp);
            postPersonBasicInfoJson();
        } else {
            MToastUtils.showToast(MainActivity.this, "当前网络异常");
        }

    }

    private String JsonString;

    /**
     * Uses a plain synchronous OkHttp call on a new thread, because Android forbids network calls
     * on the main thread. The body is passed to showPersonBasicInfo, which moves the view work
     * back to the UI thread. An IOException is only printed, so the header keeps its previous
     * content.
     */
    private void postPersonBasicInfoJson() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //初始化OkHttpClient
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    //json为String类型的json数据
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);//数据类型为json格式，
                    Request request = new Request.Builder()
                            .url("http://www.agri-service.example:8088/growers/rest/userInfo/getBasicInfo")
                            .post(requestBody)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    dialog.dismiss();
                    showPersonBasicInfo(resultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * Parses the basic-info response on the UI thread and saves the list in responses for the
     * avatar tap. With code 1 it shows user_name in tvPhoneNum and full_name in tvName when they
     * are non-empty, and loads the photo from the server root plus photo_path, using the default
     * head image if that fails.
     */
    private void showPersonBasicInfo(final String response) {
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                PersonBasicInfoBean personBasicInfoBean = gson.fromJson(result, PersonBasicInfoBean.class);
                int code = personBasicInfoBean.getCode();
                String msg = personBasicInfoBean.getMsg();
                responses = personBasicInfoBean.getResponse();
                if (code == 1) {
                    PersonBasicInfoBean.response mresponse = responses.get(0);
                    if (!CheckUtil.IsEmpty(mresponse)) {
                        for (int i = 0; i < responses.size(); i++) {
                            //用户名
                            String user_name = responses.get(0).getUser_name();
                            if (!TextUtils.isEmpty(user_name)) {
                                tvPhoneNum.setText(user_name);
                            }
                            String full_name = responses.get(0).getFull_name();

                            if (!TextUtils.isEmpty(full_name)) {
                                tvName.setText(full_name);
                            }
                            photo_path = responses.get(0).getPhoto_path();
                            LogUtils.d(TAG, "full_name=" + full_name);
                            String img_head = "http://www.agri-service.example:8088" + photo_path;
                            if (!TextUtils.isEmpty(photo_path)) {
                                Glide.with(MainActivity.this).load(img_head).apply(RequestOptions.errorOf(R.mipmap.heads)).into(user_head_image);
                            }
                        }
                    }
                    return;
                } else {
                    return;
                }
            }
        });
    }

    /**
     * Latest version record from the server, with package_addr already made absolute. It stays
     * null until getLocationVersionInfo receives a non-empty list.
     */
    private VersionIsLastBean.Response newVersion;


    /**
     * Asks the server for the newest version record. On code 1 with at least one entry, it
     * prefixes package_addr with the server root, stores the record in newVersion and passes it to
     * getVersion.
     */
    public void getLocationVersionInfo() {
        boolean conn = new Connection().isNetworkAvailable(MainActivity.this);
        if (true == conn) {
            OkHttpUtils.get()
                    .url("http://www.agri-service.example:8088/growers/rest/versionManage/findNewVersionInfo/110")
                    .build()
                    .connTimeOut(10000l)
                    .readTimeOut(10000l)
                    .writeTimeOut(10000l)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(MainActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            VersionIsLastBean versionIsLastBean = gson.fromJson(result, VersionIsLastBean.class);
                            int code = versionIsLastBean.getCode();
                            String msg = versionIsLastBean.getMsg();
                            List<VersionIsLastBean.Response> response1 = versionIsLastBean.getResponse();
                            if (code == 1) {
                                if (response1.size() > 0) {
                                    newVersion = response1.get(0);
                                    newVersion.setPackage_addr("http://www.agri-service.example:8088" + newVersion.getPackage_addr());
                                    getVersion(newVersion);
                                }
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(MainActivity.this, "当前网络异常");
        }
    }



    /**
     * Does nothing when the record is missing, has versionID 0, or lacks a package address or
     * memo. Otherwise any versionID other than location_vision opens the update dialog: with a
     * local 3, a server 4 prompts and so does a server 2, while a server 3 does not.
     */
    private void getVersion(VersionIsLastBean.Response version) {
        if (CheckUtil.IsEmpty(version) || version.getVersionID() == 0 || (CheckUtil.IsEmpty(version.getPackage_addr()))
                || (CheckUtil.IsEmpty(version.getMemo()))) {
            // 没有可用的版本信息
        } else {
            if (version.getVersionID() == location_vision) {
                // 当前已是最新版本
            } else {
                versionUpdate(version.getMemo(), version.getPackage_addr());
            }
        }
    }

    private CustomDialog updateDialog;
    private ProgressDialog updateWaitDialog;

    /*
     *   版本更新
     * */
    private void versionUpdate(String msg, final String url) {
        if (!CheckUtil.IsEmpty(updateDialog)) {
            if (updateDialog.isShowing()) {
                return;
            }
        }
        if (!CheckUtil.IsEmpty(updateWaitDialog)) {
            if (updateWaitDialog.isShowing()) {
                return;
            }
        }
        updateDialog = new CustomDialog(MainActivity.this, R.style.dialog, msg, new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (!confirm) {
                            dialog.dismiss();
                            finish();
                            System.exit(0);
                        } else {
                            dialog.dismiss();
                            new AppUpdater.Builder()
                                    .serUrl(url)
                                    .build(MainActivity.this)
                                    .start();

                            updateWaitDialog = new ProgressDialog(MainActivity.this);
                            updateWaitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            updateWaitDialog.setTitle("请稍候");
                            updateWaitDialog.setMessage("正在下载...");
                            updateWaitDialog.setCancelable(false);
                            updateWaitDialog.setIndeterminate(false);
                            updateWaitDialog.setCanceledOnTouchOutside(false);
                            updateWaitDialog.show();
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep((100 * 6000));
                                        MToastUtils.showToast(MainActivity.this, "版本更新超时");
                                        finish();
                                        System.exit(0);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }.start();

                        }
                    }
                }).setNegativeButton("退出")
                .setPositiveButton("立即更新").setTitle("有新版本更新");
        updateDialog.setCancelable(false);
        updateDialog.show();
    }


    private void ShowDialog(double versionId, String newVersionId, String memo, final String package_path) {
        new android.app.AlertDialog.Builder(this)
                .setTitle("版本更新")
                .setMessage(memo)
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        pBar = new CommonProgressDialog(MainActivity.this);
                        pBar.setCanceledOnTouchOutside(false);
                        pBar.setTitle("正在下载");
                        pBar.setCancelable(false);
                        pBar.setCustomTitle(LayoutInflater.from(MainActivity.this).inflate(R.layout.title_dialog, null));
                        pBar.setMessage("正在下载");
                        pBar.setIndeterminate(true);
                        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        pBar.setCancelable(false);
                        final DownloadTask downloadTask = new DownloadTask(MainActivity.this);
                        downloadTask.execute(package_path);
                        pBar.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                downloadTask.cancel(true);
                            }
                        });
                        //Android 8.0 以上需要先取得安装未知来源应用的授权
                        if (Build.VERSION.SDK_INT >= 26) {
                            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
                            if (!hasInstallPermission) {
                                Intent ne = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                startActivityForResult(ne, 999);
                            } else {
                                installApk(MainActivity.this, file);
                            }

                        }
                    }
                })

                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainActivity.this.finish();
                    }
                })

                .show();

    }

    /*
    *   安装应用的代码
    * */
    private void update() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), DOWNLOAD_NAME)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private int versionId;
    private String versionName;
    private String versionNames;
    private int visionCode;
    private CommonProgressDialog pBar;
    private String memo;
    private Calendar startcal;


    /**
     * 权限被拒绝后再次申请时的说明对话框
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 自定义对话框。
            AlertDialog.build(MainActivity.this)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_rationale)
                    .setPositiveButton(R.string.btn_dialog_yes_permission, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton(R.string.btn_dialog_no_permission, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                        }
                    })
                    .show();
        }
    };

    //下载新版本安装包
    class DownloadTask extends AsyncTask<String, Integer, String> {
        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                // 服务器返回的响应码
                final int responseCode = connection.getResponseCode();
                // Only 200 and 201 count as success; any other status becomes the returned error
                // text, which onPostExecute treats as a failure.
                if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) {
                    return "Server returned HTTP " + connection.getResponseCode() + " "
                            + connection.getResponseMessage();
                }

                // 取得文件的大小
                int fileLength = connection.getContentLength();
                // 下载文件
                File file = null;
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    File sdCardDir = Environment.getExternalStorageDirectory();
                    file = new File(sdCardDir, DOWNLOAD_NAME);
                    // 父目录不存在时创建
                    if (!file.exists() && !file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "sd卡未挂载", Toast.LENGTH_LONG).show();
                }
                // 文件输入流，取得内容
                input = connection.getInputStream();
                // 将内容写入到指定文件中
                output = new FileOutputStream(file);

                // 开始读取
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies 4096 bytes at a time. Progress is total × 100 / fileLength using the long
                // total, so large files do not overflow; for example 1048576 of 4194304 bytes
                // gives 25. When the server sends no length (-1) no progress is published and the
                // bar stays indeterminate.
                while ((count = input.read(data)) != -1) {
                    // 如果取消任务，则停止
                    if (isCancelled()) {
                        input.close();
                        break;
                    }
                    total += count;

                    // 更新进度
                    if (fileLength > 0) {
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                System.out.println(e.toString());
                // Any exception becomes the result text, which the UI thread treats as a failure.
                return e.toString();
            } finally {
                // Streams and the connection are closed on every path, including after an early
                // return; errors while closing are ignored.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                }

                if (connection != null)
                    connection.disconnect();

            }
            return null;
        }

        /*
         *   预备执行
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 取得PowerManager对象
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // 下载期间保持CPU运行的锁
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            pBar.show();
        }

        /*
         *   更新
         * */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            pBar.setIndeterminate(false);
            pBar.setMax(100);
            pBar.setProgress(progress[0]);
        }

        /*
         *   后备执行
         * */
        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            pBar.dismiss();
            if (result != null) {
                AndPermission.with(MainActivity.this)
                        .requestCode(REQUEST_CODE_PERMISSION_SD)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .rationale(MainActivity.this.rationaleListener)
                        .send();
            } else {
                installApks(context);
            }

        }
    }

    /*
     *   多选回调
     * */

    @PermissionYes(REQUEST_CODE_PERMISSION_SD)
    private void getMultiYes(List<String> grantedPermissions) {
        Toast.makeText(this, R.string.message_post_succeed, Toast.LENGTH_SHORT).show();
    }

    /*
     *   多选回调
     * */
    @PermissionNo(REQUEST_CODE_PERMISSION_SD)
    private void getMultiNo(List<String> deniedPermissions) {
        Toast.makeText(this, R.string.message_post_failed, Toast.LENGTH_SHORT).show();
        // 用户拒绝权限，并且选中『不再询问』时，提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setTitle(R.string.title_dialog)
                    .setMessage(R.string.message_permission_failed)
                    .setPositiveButton(R.string.btn_dialog_yes_permission)
                    .setNegativeButton(R.string.btn_dialog_no_permission, null)
                    .show();
        }
    }

    /**
     * 安装应用的流程
     * 判断版本大于等于7.0的时候 -------- FileProvider
     * 否则正常安装
     */

    public static void installApks(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), DOWNLOAD_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判断版本大于等于7.0
            Uri contentUri = FileProvider.getUriForFile(context,
                    "activity.farmlandmanager.manong.farmlandmanagement.fielprovider", file);
            //设置intent的data和Type属性。
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } else {
            //设置intent的data和Type属性。
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    private static final int PHOTO_REQUEST_TAKEPHOTO = 2;
    private static final int REQUEST_CODE_SETTING = 300;
    private static final int START_CROP_IMAGE_REQUEST = 3;

    /***
     * 调用系统相机拍照，照片保存到外部存储的 manong 目录
     */
    public void useCamera() {
        Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
        file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/manong/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Uri uri = FileProvider.getUriForFile(MainActivity.this, "activity.farmlandmanager.manong.farmlandmanagement.fielprovider", file);
        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent1, REQUEST_CAMERA_CODE);
    }

    private TextView usericon_pw_history_pic;

    /**
     * Reads the "flag" extra into JpushFlag as onCreate does, taking it from getIntent().
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = getIntent().getExtras();
        if (!CheckUtil.IsEmpty(bundle)) {
            JpushFlag = bundle.getInt("flag");
        }
    }

    private final static int MSG_SET_ALIAS = 1001;

    /**
     * Result of setting the push alias. Code 0 saves 0 under the alias key; code 6002 schedules
     * another MSG_SET_ALIAS after 60 s (1000 × 60 ms) with the same alias; other codes are only
     * formatted into the unused text.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    SharedPreferencesUtil.saveData(MainActivity.this, "alias", 0);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }

    };


    /**
     * Makes the alias call through the main-thread Handler so the retry from the callback can be
     * delayed with sendMessageDelayed.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
            }

        }
    };

    /**
     * Sends an empty alias through the handler; logout calls it before opening the login screen.
     */
    private void setAlias() {
        String alias = "";
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private SoundPool soundPool;
    private int soundID;

    /**
     * Allows up to 5 streams on the music stream and preloads the raw push sound; soundID is the
     * handle SoundPool returns for playing it.
     */
    private void initSound() {
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundID = soundPool.load(MainActivity.this, R.raw.push, 1);//播放资源文件
    }

    /**
     * Media type for every JSON post in the class: sowing date, harvest, basic info and
     * confirmation.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    //确认作物的播种时间
    private void postJson(PostBaseBean postBaseBean) throws UnsupportedEncodingException {
        Gson gson = new Gson();
        JsonString = gson.toJson(postBaseBean);
        RequestBody body = RequestBody.create(JSON, JsonString);
        OkHttpUtils.postString()
                .url("http://www.agri-service.example:8088/growers/rest/cropland/confirmPlanting")
                .content(JsonString)
                .mediaType(JSON)
                .build()
                .connTimeOut(10000l)
                .readTimeOut(10000l)
                .writeTimeOut(10000l)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String string = call.toString();
                        MToastUtils.showToast(MainActivity.this, string);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String string = response;
                        Gson gson = new Gson();
                        BaseBean getLocationBean = gson.fromJson(string, BaseBean.class);
                        int code = getLocationBean.getCode();
                        String msg = getLocationBean.getMsg();
                        if (code == 1) {
                            MToastUtils.showToast(MainActivity.this, "恭喜您，确认成功！");
                        } else {
                            MToastUtils.showToast(MainActivity.this, msg);
                        }
                        plotDetailData();
                    }
                });
    }

    /**
     * Posts the harvest yield as typed and the yyyy-MM-dd date for the current plot. On code 1 it
     * shows the server's message and reloads plot data so the timeline and harvest prompt update;
     * both outcomes close the popup again.
     */
    private void cropMakeSureSuccess(String crop_number, String crop_date) {

        CropMakeSureSucceed cropMakeSureSucceeds = new CropMakeSureSucceed();
        cropMakeSureSucceeds.setLa_bh(la_bh);
        cropMakeSureSucceeds.setUser_bh(user_bh);
        cropMakeSureSucceeds.setHarvest_yield(crop_number);
        cropMakeSureSucceeds.setHaryest_time(crop_date);

        Gson gson = new Gson();
        String s = gson.toJson(cropMakeSureSucceeds);

        OkHttpUtils.postString()
                .url("http://www.agri-service.example:8088/growers/rest/cropland/harvestCrop")
                .content(s)
                .mediaType(JSON)
                .build()
                .connTimeOut(10000l)
                .readTimeOut(10000l)
                .writeTimeOut(10000l)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String string = call.toString();
                        MToastUtils.showToast(MainActivity.this, string);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String string = response;
                        Gson gson = new Gson();
                        BaseBean makeCropMakeSureSucceedSucceedBean = gson.fromJson(string, BaseBean.class);
                        int code = makeCropMakeSureSucceedSucceedBean.getCode();
                        String msg = makeCropMakeSureSucceedSucceedBean.getMsg();
                        if (code == 1) {
                            MToastUtils.showToast(MainActivity.this, msg);
                            plotDetailData();
                        } else {
                            MToastUtils.showToast(MainActivity.this, msg);
                        }
                        popupWindow.dismiss();
                    }
                });
    }


    /**
     * Changes the window's alpha and sets FLAG_DIM_BEHIND. Popups pass 0.5f to dim the screen
     * behind them, and every close path passes 1f to restore it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);

    }

    private com.ycuwq.datepicker.date.DatePicker change_seed_time_date_pick;

    /**
     * Fetches fertilizer products for the current plot, first page of ten. More than one product
     * opens the type list; a single product saves its price_list_id and opens its detail screen;
     * an empty list shows that the region has no fertilizer service. Codes other than 1 show the
     * server's msg.
     */
    public void getFeiShoppingList() {
        OkHttpUtils.get()
                .url("http://www.agri-service.example:8088/growers/rest/ferManageNew/findFertilizerGoods/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                .build()
                .connTimeOut(10000l)
                .readTimeOut(10000l)
                .writeTimeOut(10000l)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String result = call.toString();
                        Log.d("info", "result=" + result);
                        dialog.dismiss();
                        MToastUtils.showToast(MainActivity.this, "服务器出现异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        String result = response;
                        Log.d("info", "result=" + result);
                        Gson gson = new Gson();
                        FeiShoppingListBean feiShoppingListBean = gson.fromJson(result, FeiShoppingListBean.class);
                        int code = feiShoppingListBean.getCode();
                        String msg = feiShoppingListBean.getMsg();
                        if (code == 1) {
                            if (!CheckUtil.IsEmpty(feiShoppingListBean.getResponse())) {
                                List<FeiShoppingListBean.Response> response1 = feiShoppingListBean.getResponse();
                                if (response1.size() > 1) {
                                    Intent buy_father_list = new Intent(MainActivity.this, ShoppingTypeListActivity.class);
                                    startActivity(buy_father_list);
                                } else {
                                    int price_list_id = response1.get(0).getPrice_list_id();
                                    SharedPreferencesUtil.saveData(MainActivity.this, "price_list_id", price_list_id);
                                    Intent intent = new Intent(MainActivity.this, ShoppingDetailActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                MToastUtils.showToast(MainActivity.this, "对不起，您当前所处地区暂不支持购肥服务！");
                            }
                        } else if (code == 2) {
                            MToastUtils.showToast(MainActivity.this, msg);
                        } else {
                            MToastUtils.showToast(MainActivity.this, msg);
                        }
                    }
                });
    }

    public static void installApk(Context context, File updateFile) {
        Uri uri = Uri.fromFile(updateFile);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private File file;

    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int mYear = year;
            int mMonth = monthOfYear;
            int mDay = dayOfMonth;
            // 月、日不足两位时补 0
            if (mMonth + 1 < 10) {
                if (mDay < 10) {
                    new StringBuffer().append(mYear).append("年").append("0").append(mMonth + 1).append("月")
                            .append("0").append(mDay).append("日").toString();
                } else {
                    new StringBuffer().append(mYear).append("年").append("0").append(mMonth + 1).append("月")
                            .append(mDay).append("日").toString();
                }
            } else if (mDay < 10) {
                new StringBuffer().append(mYear).append("年").append(mMonth + 1).append("月").append("0")
                        .append(mDay).append("日").toString();
            } else {
                new StringBuffer().append(mYear).append("年").append(mMonth + 1).append("月").append(mDay)
                        .append("日").toString();
            }
        }
    };
}
