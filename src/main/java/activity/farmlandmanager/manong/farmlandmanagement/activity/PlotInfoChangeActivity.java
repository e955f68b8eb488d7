/*
 * Lets a user name a farm plot, capture up to eight boundary corners from the device's position,
 * and send the plot to a server as JSON, either as a new plot or as an update to a stored one.
 * Setup registers location listeners that keep the shared latitude and longitude fields current.
 * It also starts a two-second loop that updates a status line and asks a reverse-geocoding service
 * for the address and admCode. getOldData then fills the name, area and corner slots from the
 * stored plot. Eight slots in list_ec mirror eight row labels, and tapping a row writes the
 * current position into its slot only when that position is more than 10 m from every slot. Saving
 * keeps the slots with a nonzero longitude and needs at least four of them. It builds the payload
 * and posts it on a worker thread, and the result returns to the main thread through handler.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.AddCroplandVoBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.JsonRootBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PlotInfoChangeBeanPost;
import activity.farmlandmanager.manong.farmlandmanagement.httputils.UrlUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.AddrList;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LandAreaUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Screen for adding (la_bh 0) or editing a plot. It loads the stored corners, lets the user replace up to 8
 * corners with the current position, and posts the plot.
 */
public class PlotInfoChangeActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {


    public static final String TAG = "PlotInfoActivity";

    private TitleActivity plotinfo_title;
    private EditText plot_name_et;
    private TextView plot_info_change_area;
    private LinearLayout ll_point1, ll_point2, ll_point3, ll_point4, ll_point5, ll_point6, ll_point7, ll_point8;
    private TextView tv_point1, tv_point2, tv_point3, tv_point4, tv_point5, tv_point6, tv_point7, tv_point8;
    private WebView plot_info_show_map;
    private RadioGroup rg_plot_info;
    private RadioButton rb_plot_info_shoudong, rb_plot_info_ditu;
    private TextView plot_info_save_but;
    private TextView tv_jingdu, tv_weidu;
    private ProgressDialog dialog;
    private ProgressDialog dialogs;
    private TextView address;

    private ScrollView plot_info_scrollview;
    private TextView plot_info_show_info;
    /**
     * Filled by getLocationInfo: provider becomes GPS when that provider is enabled, otherwise
     * network, and location holds that provider's last known reading. Corner capture reads the
     * latitude and longitude fields instead, so these two do not feed any saved coordinate.
     */
    private Location location;                  //位置
    private LocationManager locationManager;    //位置管理者、
    private String provider;        //位置提供者

    /**
     * Both listeners are instances of the same class and write the same latitude and longitude
     * fields, so the most recent callback from either registration wins. myListener is registered
     * in getLocationInfo and gpsListener in gps, and onDestroy removes both by reference.
     */
    public MyLocationListener myListener = new MyLocationListener();
    private MyLocationListener gpsListener = new MyLocationListener();

    private AddCroplandVoBean.addCropland addCropland;
    private AddCroplandVoBean addCroplandVoBean;
    /**
     * Holds eight slots from initView onward: index i is corner number i + 1. A slot nobody has
     * set keeps coordinates 0.0. A slot loaded by getOldData carries this plot's la_bh, and a slot
     * taken on this screen carries null.
     */
    private List<AddCroplandVoBean.ec_crop_auxes> list_ec;
    /**
     * Rebuilt on each manual save from the slots whose longitude is not 0, in slot order. The same
     * list is handed to LandAreaUtil and set as the payload's corner list, so both see identical
     * objects.
     */
    private List point_list;
    private int user_bh;
    /**
     * Plot number read from the launching intent. In postJson, 0 selects the add endpoint and any
     * other value selects the modify endpoint. getOldData also sends it as a path part of the load
     * request.
     */
    private int la_bh;
    /**
     * Written on the main thread by postAddCroplandVo just before postJson starts the worker
     * thread that reads it. Starting the thread after the write is what makes the new JSON visible
     * to the worker.
     */
    private String JsonString;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Written by the worker thread in postJson, either from the server reply or as the
     * network-error text, before a message is sent. handler then shows it in a toast on the main
     * thread. The local parameter in handleMessage hides this field, which is why handleMessage
     * reads it through PlotInfoChangeActivity.this.
     */
    private String msg;
    /**
     * Earth radius in kilometres. getDistance multiplies the central angle in radians by this and
     * then by 1000 to return metres.
     */
    public static final BigDecimal EARTH_R = BigDecimal.valueOf(6371);
    /**
     * PI and ANGLE feed rad, which computes d × π / 180. NUM is only used through intValue(), as
     * the integer 2 that halves the angle differences inside getDistance.
     */
    public static final BigDecimal PI = BigDecimal.valueOf(Math.PI);
    public static final BigDecimal ANGLE = BigDecimal.valueOf(180);
    public static final BigDecimal NUM = BigDecimal.valueOf(2);
    /**
     * Shared current position, written by MyLocationListener after rounding to 10 decimals. A
     * longitude of exactly 0 is read as "no position yet" in three places: the status line, the
     * direct corner capture and the save filter. Both fields start at 0.
     */
    private double latitude;
    private double longitude;
    /**
     * Area returned by the load request, shown followed by 亩. The saved area does not use this
     * value; postAddCroplandVo recomputes it from the collected corners.
     */
    private double area;
    /**
     * Period in milliseconds of the status and address polling loop started in initView. Each tick
     * makes one reverse-geocoding request, so lowering it raises the request rate.
     */
    private int TIME = 2000;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Built during field initialization, so it is bound to the looper of the thread that
     * constructs the activity, the main thread. That lets the polling runnable posted to it call
     * setText on views.
     */
    private Handler handler2 = new Handler();
    /**
     * Last administrative code taken from a reverse-geocoding reply. postAddCroplandVo passes it
     * to Integer.parseInt, so it must hold a decimal integer. While it is null or empty,
     * prov_city_id is left unset in the payload.
     */
    private String admCode;


    @Override
    protected void onResume() {
        // Runs on every resume, including the return from the location settings screen opened by
        // setGPSOpen. The server's corners are loaded once, in doBusiness, so collected but unsaved
        // ones stay.
        super.onResume();
        setGPSOpen();                   //检测GPS是否开启
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the self-reposting polling runnable and any pending messages. Without this, the
        // loop would keep firing every 2 s after the screen is gone, touching its views and
        // sending network requests.
        handler2.removeCallbacksAndMessages(null);
        // The field is assigned in getLocationInfo. The null check covers a destroy that happens
        // before initView has reached that call.
        if (locationManager != null) {
            locationManager.removeUpdates(myListener);
            locationManager.removeUpdates(gpsListener);
        }
    }

    //传参数
    @Override
    public void initParms(Bundle parms) {
        // getExtras() must not be null, so the launching intent has to carry extras. getInt
        // returns 0 when the la_bh key is absent, and that value sends the save to the add
        // endpoint instead of the modify endpoint.
        la_bh = this.getIntent().getExtras().getInt("la_bh");

        Log.d(TAG, "la_bh=" + la_bh);
    }

    @Override
    public int bindLayout() {
        return R.layout.plotinfo_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {
        plotinfo_title.setTitle("农田修改");
        // Reads user_bh, the progress dialog and the views, which are all set up in initView, so
        // it only works after initView has run. It is called from here once, which keeps corners
        // collected before a resume from being overwritten.
        getOldData();
    }

    @Override
    public void setListener() {

    }

    //初始化页面
    @Override
    public void initView(View view) {
        if (getSupportActionBar() != null) {
            // The layout carries its own title bar (plotinfo_title), so the support action bar is
            // hidden to avoid showing two.
            getSupportActionBar().hide();
        }

        // From Android 6.0, location access is a runtime permission. The result comes back to
        // onRequestPermissionsResult with request code 1, and a grant there repeats the listener
        // registrations made below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showToast("自Android 6.0开始需要打开位置权限才可以搜索到Ble设备");
                }
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
            }
        }

        // Copied from the base class before any request is made. getOldData puts this value in the
        // load URL and postAddCroplandVo puts it in the payload.
        user_bh = super.user_bh;
        // getLocationInfo must come first because it sets the locationManager field that
        // setGPSOpen (run from onResume) and onDestroy rely on. Registrations made here only take
        // effect if permission is already granted.
        getLocationInfo();
        gps();
        checkPhotePermission();


        //初始化角点坐标list
        list_ec = new ArrayList<>();
        point_list = new ArrayList();
        // Pre-fills eight placeholder slots numbered 1 to 8 at (0,0) with no plot number. Every
        // click handler and getOldData can then index list_ec by corner number minus one without
        // checking the size.
        for (int i = 1; i <= 8; i++) {
            AddCroplandVoBean.ec_crop_auxes ec_c = new AddCroplandVoBean.ec_crop_auxes();
            ec_c.setCoor_x(0.0);
            ec_c.setCoor_y(0.0);
            ec_c.setLa_bh(null);
            ec_c.setPoint_no(i);
            list_ec.add(ec_c);
        }
        plotinfo_title = $(R.id.plotinfo_title);
        plot_name_et = $(R.id.plot_name_et);
        plot_info_scrollview = $(R.id.plot_info_scrollview);
        plot_info_change_area = $(R.id.plot_info_change_area);
        ll_point1 = $(R.id.ll_point1);
        ll_point2 = $(R.id.ll_point2);
        ll_point3 = $(R.id.ll_point3);
        ll_point4 = $(R.id.ll_point4);
        ll_point5 = $(R.id.ll_point5);
        ll_point6 = $(R.id.ll_point6);
        ll_point7 = $(R.id.ll_point7);
        ll_point8 = $(R.id.ll_point8);
        //用于获取机器是否在开阔地带的提示
        plot_info_show_info = $(R.id.plot_info_show_info);
        tv_point1 = $(R.id.tv_point_1);
        tv_point2 = $(R.id.tv_point_2);
        tv_point3 = $(R.id.tv_point_3);
        tv_point4 = $(R.id.tv_point_4);
        tv_point5 = $(R.id.tv_point_5);
        tv_point6 = $(R.id.tv_point_6);
        tv_point7 = $(R.id.tv_point_7);
        tv_point8 = $(R.id.tv_point_8);
        plot_info_show_map = $(R.id.plot_info_show_map);
        rg_plot_info = $(R.id.rg_plot_info);
        rb_plot_info_shoudong = $(R.id.rb_plot_info_shoudong);
        rb_plot_info_ditu = $(R.id.rb_plot_info_ditu);
        plot_info_save_but = $(R.id.plot_info_save_but);
        rg_plot_info.setOnCheckedChangeListener(this);

        tv_jingdu = $(R.id.tv_jingdu);
        tv_weidu = $(R.id.tv_weidu);
        address = $(R.id.address);

        // These listeners route every row tap and the save button to onClick, which tells them
        // apart by view id.
        ll_point1.setOnClickListener(this);
        ll_point2.setOnClickListener(this);
        ll_point3.setOnClickListener(this);
        ll_point4.setOnClickListener(this);
        ll_point5.setOnClickListener(this);
        ll_point6.setOnClickListener(this);
        ll_point7.setOnClickListener(this);
        ll_point8.setOnClickListener(this);
        plot_info_save_but.setOnClickListener(this);
        // One progress dialog is shared by getOldData and postJson.
        // setCanceledOnTouchOutside(true) runs after setCancelable(false), and on the platform
        // Dialog it switches cancelling back on. A touch outside or the back key can therefore
        // close it, but closing it does not stop the request.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);


        // The thread only posts the runnable once. From then on the runnable runs on handler2's
        // main-thread looper and posts its own next run before doing its work, which keeps a
        // steady TIME (2000 ms) period. Each tick asks for the address of the current position,
        // even while it is still (0,0).
        Thread thread = new Thread() {
            public void run() {
                handler2.post(new Runnable() {
                    @Override
                    public void run() {
                        handler2.postDelayed(this, TIME);
                        getAddressByXY(longitude, latitude);
                        // A nonzero longitude shows the "GPS signal acquired, keep your position"
                        // text. Otherwise the user is told to move to open ground, using the same
                        // "longitude 0 means no position" rule as corner capture.
                        if (longitude != 0) {
                            plot_info_show_info.setText("已获取到gps信号，请保持当前位置");
                        } else {
                            plot_info_show_info.setText("请将手机移动到开阔地带");
                        }
                    }
                });
            }

        };
        thread.start();
    }


    @Override
    public void widgetClick(View v) {

    }

    //角点采集与保存的点击事件
    @Override
    public void onClick(View view) {
        // Each corner row, for corners 1 to 8, follows one pattern. While its label still reads
        // the initial 使用当前位置 text, the position is taken at once after checking that one exists.
        // Any other label text, whether coordinates loaded by getOldData or taken earlier, first
        // asks for confirmation to overwrite.
        switch (view.getId()) {

            case R.id.ll_point1://角点一
                String one_point_get = tv_point1.getText().toString();
                if (!one_point_get.equals("使用当前位置")) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(PlotInfoChangeActivity.this);
                    builder1.setTitle("提示");
                    builder1.setMessage("请确定是否要覆盖当前角点坐标？");
                    builder1.setIcon(R.mipmap.smile);
                    builder1.setCancelable(false);
                    builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // The current fix is compared with every slot, including this corner's
                            // own old value. Unset slots sit at (0,0), so they block only a fix
                            // within 10 m of that point. Any slot within 10 m stops the loop, and
                            // the corner is written only after the last slot has been checked.
                            // Retaking a corner within 10 m of its previous position is refused.
                            for (int i = 0; i < list_ec.size(); i++) {
                                double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                if (juli <= 10) {
                                    getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                                    MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                                    break;
                                } else {
                                    if (i + 1 == list_ec.size()) {
                                        list_ec.get(0).setPoint_no(1);
                                        list_ec.get(0).setLa_bh(null);
                                        list_ec.get(0).setCoor_x(longitude);
                                        list_ec.get(0).setCoor_y(latitude);
                                        tv_point1.setText("经度 " + longitude + " 纬度 " + latitude);
                                    }
                                }
                            }
                        }
                    });
                    builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder1.show();
                } else {
                    // A longitude of exactly 0 means no position has arrived yet. A toast asks the
                    // user to wait for GPS, and onClick returns without touching any slot.
                    if (longitude == 0) {
                        MToastUtils.showToast(PlotInfoChangeActivity.this, "尚未获取到gps信号，请获取gps信号之后再获取角点位置");
                        return;
                    }
                    // Same 10 m rule as the confirm path above, reached only once a fix exists.
                    // Corner one is written only after every slot has been checked.
                    for (int i = 0; i < list_ec.size(); i++) {
                        double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                        if (juli <= 10) {
                            getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                            MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                            break;
                        } else {
                            if (i + 1 == list_ec.size()) {
                                list_ec.get(0).setPoint_no(1);
                                list_ec.get(0).setLa_bh(null);
                                list_ec.get(0).setCoor_x(longitude);
                                list_ec.get(0).setCoor_y(latitude);
                                tv_point1.setText("经度 " + longitude + " 纬度 " + latitude);
                            }
                        }
                    }
                }
                break;
            // Same flow as corner one, but it writes slot index 1, which holds point number 2.
            case R.id.ll_point2://角点二
                String two_point_get = tv_point2.getText().toString();
                if (!two_point_get.equals("使用当前位置")) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(PlotInfoChangeActivity.this);
                    builder2.setTitle("提示");
                    builder2.setMessage("请确定是否要覆盖当前角点坐标？");
                    builder2.setIcon(R.mipmap.smile);
                    builder2.setCancelable(false);
                    builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // Worked case: take a position at the same longitude as corner one's
                            // stored point, 0.00009° further north. getDistance returns 10.0 m, so
                            // the loop stops at i = 0 with the "closer than 10 m to corner 1"
                            // toast. At 0.0001° it returns 11.1 m, that slot passes and the loop
                            // moves on to i = 1.
                            for (int i = 0; i < list_ec.size(); i++) {

                                double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                if (juli <= 10) {
                                    MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                                    break;
                                } else {
                                    if (i + 1 == list_ec.size()) {
                                        list_ec.get(1).setPoint_no(2);
                                        list_ec.get(1).setLa_bh(null);
                                        list_ec.get(1).setCoor_x(longitude);
                                        list_ec.get(1).setCoor_y(latitude);
                                        tv_point2.setText("经度 " + longitude + " 纬度 " + latitude);
                                    }
                                }
                            }
                        }
                    });
                    builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder2.show();


                } else {
                    if (longitude == 0) {
                        MToastUtils.showToast(PlotInfoChangeActivity.this, "尚未获取到gps信号，请获取gps信号之后再获取角点位置");
                        return;
                    }
                    // Example for a fresh plot: slots 3 to 8 are still at (0,0). A real position
                    // far from (0,0) is more than 10 m from all of them and from slots 1 and 2, so
                    // the loop reaches i = 7 and writes slot index 1.
                    for (int i = 0; i < list_ec.size(); i++) {

                        double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                        getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                        if (juli <= 10) {
                            MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                            break;
                        } else {
                            if (i + 1 == list_ec.size()) {
                                list_ec.get(1).setPoint_no(2);
                                list_ec.get(1).setLa_bh(null);
                                list_ec.get(1).setCoor_x(longitude);
                                list_ec.get(1).setCoor_y(latitude);
                                tv_point2.setText("经度 " + longitude + " 纬度 " + latitude);
                            }
                        }
                    }
                }
                break;
            // Same flow for corner three, writing slot index 2, which holds point number 3.
            case R.id.ll_point3://角点三
                String three_point_get = tv_point3.getText().toString();
                if (!three_point_get.equals("使用当前位置")) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(PlotInfoChangeActivity.this);
                    builder3.setTitle("提示");
                    builder3.setMessage("请确定是否要覆盖当前角点坐标？");
                    builder3.setIcon(R.mipmap.smile);
                    builder3.setCancelable(false);
                    builder3.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            for (int i = 0; i < list_ec.size(); i++) {

                                double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                if (juli <= 10) {
                                    MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                                    break;
                                } else {
                                    if (i + 1 == list_ec.size()) {
                                        list_ec.get(2).setPoint_no(3);
                                        list_ec.get(2).setLa_bh(null);
                                        list_ec.get(2).setCoor_x(longitude);
                                        list_ec.get(2).setCoor_y(latitude);
                                        tv_point3.setText("经度 " + longitude + " 纬度 " + latitude);
                                    }
                                }
                            }
                        }
                    });
                    builder3.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder3.show();


                } else {
                    if (longitude == 0) {
                        MToastUtils.showToast(PlotInfoChangeActivity.this, "尚未获取到gps信号，请获取gps信号之后再获取角点位置");
                        return;
                    }
                    for (int i = 0; i < list_ec.size(); i++) {

                        double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                        getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                        if (juli <= 10) {
                            MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                            break;
                        } else {
                            if (i + 1 == list_ec.size()) {
                                list_ec.get(2).setPoint_no(3);
                                list_ec.get(2).setLa_bh(null);
                                list_ec.get(2).setCoor_x(longitude);
                                list_ec.get(2).setCoor_y(latitude);
                                tv_point3.setText("经度 " + longitude + " 纬度 " + latitude);
                            }
                        }
                    }
                }
                break;
            // Same flow for corner four, writing slot index 3, which holds point number 4.
            case R.id.ll_point4://角点四
                String four_point_get = tv_point4.getText().toString();
                if (!four_point_get.equals("使用当前位置")) {
                    AlertDialog.Builder builder4 = new AlertDialog.Builder(PlotInfoChangeActivity.this);
                    builder4.setTitle("提示");
                    builder4.setMessage("请确定是否要覆盖当前角点坐标？");
                    builder4.setIcon(R.mipmap.smile);
                    builder4.setCancelable(false);
                    builder4.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            for (int i = 0; i < list_ec.size(); i++) {

                                double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                if (juli <= 10) {
                                    MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                                    break;
                                } else {
                                    if (i + 1 == list_ec.size()) {
                                        list_ec.get(3).setPoint_no(4);
                                        list_ec.get(3).setLa_bh(null);
                                        list_ec.get(3).setCoor_x(longitude);
                                        list_ec.get(3).setCoor_y(latitude);
                                        tv_point4.setText("经度 " + longitude + " 纬度 " + latitude);
                                    }
                                }
                            }
                        }
                    });
                    builder4.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder4.show();


                } else {
                    if (longitude == 0) {
                        MToastUtils.showToast(PlotInfoChangeActivity.this, "尚未获取到gps信号，请获取gps信号之后再获取角点位置");
                        return;
                    }
                    for (int i = 0; i < list_ec.size(); i++) {

                        double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                        getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                        if (juli <= 10) {
                            MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                            break;
                        } else {
                            if (i + 1 == list_ec.size()) {
                                list_ec.get(3).setPoint_no(4);
                                list_ec.get(3).setLa_bh(null);
                                list_ec.get(3).setCoor_x(longitude);
                                list_ec.get(3).setCoor_y(latitude);
                                tv_point4.setText("经度 " + longitude + " 纬度 " + latitude);
                            }
                        }
                    }
                }
                break;
            // Same flow for corner five, writing slot index 4, which holds point number 5.
            case R.id.ll_point5://角点五
                String five_point_get = tv_point5.getText().toString();
                if (!five_point_get.equals("使用当前位置")) {
                    AlertDialog.Builder builder5 = new AlertDialog.Builder(PlotInfoChangeActivity.this);
                    builder5.setTitle("提示");
                    builder5.setMessage("请确定是否要覆盖当前角点坐标？");
                    builder5.setIcon(R.mipmap.smile);
                    builder5.setCancelable(false);
                    builder5.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            for (int i = 0; i < list_ec.size(); i++) {

                                double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                if (juli <= 10) {
                                    MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                                    break;
                                } else {
                                    if (i + 1 == list_ec.size()) {
                                        list_ec.get(4).setPoint_no(5);
                                        list_ec.get(4).setLa_bh(null);
                                        list_ec.get(4).setCoor_x(longitude);
                                        list_ec.get(4).setCoor_y(latitude);
                                        tv_point5.setText("经度 " + longitude + " 纬度 " + latitude);
                                    }
                                }
                            }
                        }
                    });
                    builder5.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder5.show();


                } else {
                    if (longitude == 0) {
                        MToastUtils.showToast(PlotInfoChangeActivity.this, "尚未获取到gps信号，请获取gps信号之后再获取角点位置");
                        return;
                    }
                    for (int i = 0; i < list_ec.size(); i++) {

                        double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                        getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                        if (juli <= 10) {
                            MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                            break;
                        } else {
                            if (i + 1 == list_ec.size()) {
                                list_ec.get(4).setPoint_no(5);
                                list_ec.get(4).setLa_bh(null);
                                list_ec.get(4).setCoor_x(longitude);
                                list_ec.get(4).setCoor_y(latitude);
                                tv_point5.setText("经度 " + longitude + " 纬度 " + latitude);
                            }
                        }
                    }
                }
                break;
            // Same flow for corner six, writing slot index 5, which holds point number 6.
            case R.id.ll_point6://角点六
                String six_point_get = tv_point6.getText().toString();
                if (!six_point_get.equals("使用当前位置")) {
                    AlertDialog.Builder builder6 = new AlertDialog.Builder(PlotInfoChangeActivity.this);
                    builder6.setTitle("提示");
                    builder6.setMessage("请确定是否要覆盖当前角点坐标？");
                    builder6.setIcon(R.mipmap.smile);
                    builder6.setCancelable(false);
                    builder6.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            for (int i = 0; i < list_ec.size(); i++) {

                                double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                if (juli <= 10) {
                                    getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                                    MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                                    break;
                                } else {
                                    if (i + 1 == list_ec.size()) {
                                        list_ec.get(5).setPoint_no(6);
                                        list_ec.get(5).setLa_bh(null);
                                        list_ec.get(5).setCoor_x(longitude);
                                        list_ec.get(5).setCoor_y(latitude);
                                        tv_point6.setText("经度 " + longitude + " 纬度 " + latitude);
                                    }
                                }
                            }
                        }
                    });
                    builder6.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder6.show();


                } else {
                    if (longitude == 0) {
                        MToastUtils.showToast(PlotInfoChangeActivity.this, "尚未获取到gps信号，请获取gps信号之后再获取角点位置");
                        return;
                    }
                    for (int i = 0; i < list_ec.size(); i++) {

                        double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                        if (juli <= 10) {
                            getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                            MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                            break;
                        } else {
                            if (i + 1 == list_ec.size()) {
                                list_ec.get(5).setPoint_no(6);
                                list_ec.get(5).setLa_bh(null);
                                list_ec.get(5).setCoor_x(longitude);
                                list_ec.get(5).setCoor_y(latitude);
                                tv_point6.setText("经度 " + longitude + " 纬度 " + latitude);
                            }
                        }
                    }
                }
                break;
            // Same flow for corner seven, writing slot index 6, which holds point number 7.
            case R.id.ll_point7://角点七
                String seven_point_get = tv_point7.getText().toString();
                if (!seven_point_get.equals("使用当前位置")) {
                    AlertDialog.Builder builder7 = new AlertDialog.Builder(PlotInfoChangeActivity.this);
                    builder7.setTitle("提示");
                    builder7.setMessage("请确定是否要覆盖当前角点坐标？");
                    builder7.setIcon(R.mipmap.smile);
                    builder7.setCancelable(false);
                    builder7.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            for (int i = 0; i < list_ec.size(); i++) {

                                double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                if (juli <= 10) {
                                    getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                                    MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                                    break;
                                } else {
                                    if (i + 1 == list_ec.size()) {
                                        list_ec.get(6).setPoint_no(7);
                                        list_ec.get(6).setLa_bh(null);
                                        list_ec.get(6).setCoor_x(longitude);
                                        list_ec.get(6).setCoor_y(latitude);
                                        tv_point7.setText("经度 " + longitude + " 纬度 " + latitude);
                                    }
                                }
                            }
                        }
                    });
                    builder7.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder7.show();


                } else {
                    if (longitude == 0) {
                        MToastUtils.showToast(PlotInfoChangeActivity.this, "尚未获取到gps信号，请获取gps信号之后再获取角点位置");
                        return;
                    }
                    for (int i = 0; i < list_ec.size(); i++) {

                        double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                        if (juli <= 10) {
                            getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                            MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                            break;
                        } else {
                            if (i + 1 == list_ec.size()) {
                                list_ec.get(6).setPoint_no(7);
                                list_ec.get(6).setLa_bh(null);
                                list_ec.get(6).setCoor_x(longitude);
                                list_ec.get(6).setCoor_y(latitude);
                                // This label uses colons (经度: … 纬度:), unlike the direct path of
                                // the earlier corners. It still differs from the initial 使用当前位置
                                // text, so the next tap on this row goes through the overwrite
                                // confirmation.
                                tv_point7.setText("经度:" + longitude + " 纬度:" + latitude);
                            }
                        }
                    }
                }
                break;
            // Same flow for corner eight, writing slot index 7, which holds point number 8.
            case R.id.ll_point8://角点八
                String eight_point_get = tv_point8.getText().toString();
                if (!eight_point_get.equals("使用当前位置")) {
                    AlertDialog.Builder builder8 = new AlertDialog.Builder(PlotInfoChangeActivity.this);
                    builder8.setTitle("提示");
                    builder8.setMessage("请确定是否要覆盖当前角点坐标？");
                    builder8.setIcon(R.mipmap.smile);
                    builder8.setCancelable(false);
                    builder8.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            for (int i = 0; i < list_ec.size(); i++) {

                                double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                                if (juli <= 10) {
                                    getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                                    MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                                    break;
                                } else {
                                    // The literal 8 matches list_ec.size(), because initView
                                    // creates exactly eight slots and nothing in this class adds
                                    // or removes one.
                                    if (i + 1 == 8) {
                                        list_ec.get(7).setPoint_no(8);
                                        list_ec.get(7).setLa_bh(null);
                                        list_ec.get(7).setCoor_x(longitude);
                                        list_ec.get(7).setCoor_y(latitude);
                                        tv_point8.setText("经度:" + longitude + " 纬度:" + latitude);
                                    }
                                }
                            }
                        }
                    });
                    builder8.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder8.show();


                } else {
                    if (longitude == 0) {
                        MToastUtils.showToast(PlotInfoChangeActivity.this, "尚未获取到gps信号，请获取gps信号之后再获取角点位置");
                        return;
                    }
                    for (int i = 0; i < list_ec.size(); i++) {

                        double juli = getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());

                        if (juli <= 10) {
                            getDistance(longitude, latitude, list_ec.get(i).getCoor_x(), list_ec.get(i).getCoor_y());
                            MToastUtils.showToast(PlotInfoChangeActivity.this, "当前位置与第" + (i + 1) + "个角点距离小于10米，请重新获取角点坐标");
                            break;
                        } else {
                            if (i + 1 == 8) {
                                list_ec.get(7).setPoint_no(8);
                                list_ec.get(7).setLa_bh(null);
                                list_ec.get(7).setCoor_x(longitude);
                                list_ec.get(7).setCoor_y(latitude);
                                tv_point8.setText("经度:" + longitude + " 纬度:" + latitude);
                            }
                        }
                    }
                }
                break;

            //点击保存
            case R.id.plot_info_save_but:
                // An empty name stops the save before any corner check. A name of only spaces
                // still passes, because TextUtils.isEmpty looks only at length.
                if (TextUtils.isEmpty(plot_name_et.getText().toString())) {
                    Toast.makeText(PlotInfoChangeActivity.this, "地块列表名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // tag 1 is manual corner mode. In map mode (tag 2) the save only shows a "map
                    // drawing is still being improved" message and nothing is posted.
                    if (tag == 1) {
                        Log.d(TAG, "list_ec.size=" + list_ec.size());
                        // Cleared first so that repeated saves start from the current slots and do
                        // not pile up corners taken in earlier attempts.
                        point_list.clear();
                        for (int i = 0; i < list_ec.size(); i++) {
                            // A slot counts as collected when its longitude is nonzero. Example:
                            // with corners 1, 2, 3 and 6 set, point_list holds four objects
                            // numbered 1, 2, 3 and 6, and the save goes ahead with the gap in the
                            // numbering kept.
                            if (list_ec.get(i).getCoor_x() != 0) {
                                point_list.add(list_ec.get(i));
                            }
                        }

                        // Eight slots cap the list at eight, so only the lower bound of four needs
                        // checking. With three corners the toast asks for 4 to 8 points and
                        // nothing is sent.
                        if (point_list.size() >= 4) {
                            postAddCroplandVo();
                        } else {
                            MToastUtils.showToast(PlotInfoChangeActivity.this, "角点坐标必须是4到8个点使定位更精准");
                        }
                    } else {
                        MToastUtils.showToast(PlotInfoChangeActivity.this, "地图圈地功能正在努力完善中，请先使用手动采集农田功能！");
                    }
                }
                break;
        }
    }

    public void postAddCroplandVo() {

        Date day = new java.util.Date();
        // The save moment, formatted as yyyy-MM-dd HH:mm:ss, becomes planting_time in the payload.
        SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        System.out.println(df.format(day));

        addCropland = new AddCroplandVoBean.addCropland();

        addCropland.setUser_bh(user_bh);
        addCropland.setLa_bh(la_bh);
        addCropland.setLa_name(plot_name_et.getText().toString());
        // The memo is the geocoded address label when it has text. Otherwise a "not located yet"
        // placeholder is sent, so la_memo is never empty.
        if (!TextUtils.isEmpty(address.getText().toString())) {
            addCropland.setLa_memo(address.getText().toString());
        } else {
            addCropland.setLa_memo("尚未定位到位置");
        }
        // The area is computed from point_list, the filtered corners in slot order, and not from
        // the area value that getOldData loaded.
        addCropland.setArea(LandAreaUtil.landAreaCal(point_list));
        if (!TextUtils.isEmpty(admCode)) {
            addCropland.setProv_city_id(Integer.parseInt(admCode));
        }
        addCropland.setPlanting_time(df.format(day));
        // Crop number and growth status are always sent as 0 from this screen.
        addCropland.setCrops_bh(0);
        addCropland.setGrowth_status_id(0);
        // The list holds the same slot objects as list_ec. Gson therefore serializes their current
        // coordinates, point numbers and la_bh, which is null for corners taken here and the plot
        // number for corners loaded and left unchanged.
        addCropland.setEc_crop_auxes(point_list);

        Gson gson = new Gson();
        JsonString = gson.toJson(addCropland);
        // JsonString is written before postJson starts its thread, and starting a thread makes
        // earlier writes visible to it, so the worker reads this payload.
        postJson();

    }

    private void postJson() {
        // Shown on the main thread before the worker starts. Every path in handler dismisses it,
        // including the network-error path.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new client is built for each save. execute() blocks until the reply
                    // arrives, which is why the whole request runs on a separate thread rather
                    // than the main thread.
                    OkHttpClient okHttpClient = new OkHttpClient();
                    okHttpClient.connectTimeoutMillis();
                    okHttpClient.writeTimeoutMillis();
                    okHttpClient.readTimeoutMillis();
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);

                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    // la_bh 0 goes to the add endpoint defined in UrlUtil, and any other plot
                    // number goes to the modify endpoint.
                    Request request = new Request.Builder()
                            .url(la_bh == 0 ? UrlUtil.addCropland : "http://api.cropland.example:8088/growers/rest/cropland/modifyCroplandBasicInfo")
                            .post(requestBody)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();

                    Gson gson = new Gson();
                    // The reply is parsed into AddCroplandVoBean, and only its code and msg are
                    // used from here on.
                    addCroplandVoBean = gson.fromJson(resultInfo, AddCroplandVoBean.class);

                    int code = addCroplandVoBean.getCode();
                    msg = addCroplandVoBean.getMsg();
                    Message message = new Message();

                    // A new Message starts with what = 0. A reply code other than 0, 1 or 2
                    // therefore reaches handler as case 0 and shows msg without closing the
                    // screen. Example: code 3 becomes what 0, which shows a toast only.
                    if (1 == code) {
                        message.what = 1;
                    } else if (code == 0) {
                        message.what = 0;
                    } else if (2 == code) {
                        message.what = 2;
                    }
                    // handler is bound to the main looper, so the dialog and toast work happens
                    // there and not on this worker thread.
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // For an IOException, msg is replaced with a "network error, save failed" text
                    // and case 0 runs, so the spinner closes and the form stays open for another
                    // attempt.
                    msg = "网络异常，保存失败";
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }

    /**
     * 1 means manual corner capture and 2 means map drawing. onCheckedChanged sets it and only the
     * save button reads it. The screen starts in manual mode.
     */
    private int tag = 1;

    /**
     * Created while the activity is being constructed, so handleMessage runs on the main thread
     * and may dismiss the dialog and finish the screen. Only what = 1 closes the screen after its
     * toast. Cases 0 and 2 dismiss the spinner and show msg, leaving the form as it was.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dialog.dismiss();
                    MToastUtils.showToast(PlotInfoChangeActivity.this, PlotInfoChangeActivity.this.msg);
                    break;
                case 1:
                    dialog.dismiss();
                    MToastUtils.showToast(PlotInfoChangeActivity.this, PlotInfoChangeActivity.this.msg);
                    finish();
                    break;
                case 2:
                    dialog.dismiss();
                    MToastUtils.showToast(PlotInfoChangeActivity.this, PlotInfoChangeActivity.this.msg);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Time of the last finish done by the back-key overload below. It starts at 0, so the first
     * back press is always more than 2000 ms after it.
     */
    private long mExitTime;

    /**
     * Overload that takes the context and dialog as arguments. It dismisses that dialog for every
     * key. For the back key, it finishes the activity behind context when more than 2000 ms have
     * passed since the last recorded finish, and then records the time. context must be an
     * Activity for the cast to succeed. Other keys go to the standard two-argument onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, Context context, ProgressDialog dialog) {
        //按返回键关闭页面
        dialog.dismiss();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Activity ac = (Activity) context;
                ac.finish();
                mExitTime = System.currentTimeMillis();
            } else {
                dialog.dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //检测GPS是否开启，未开启时提示用户去打开
    public void setGPSOpen() {
        //获得GPS状态
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //无GPS，就提示用户去打开GPS
        if (gps == false) {
            // Runs on every resume while GPS is off, reading the locationManager field set in
            // getLocationInfo. The dialog is not cancelable, so the user either opens the location
            // settings or leaves the screen.
            Toast.makeText(PlotInfoChangeActivity.this, "请打开GPS", Toast.LENGTH_SHORT).show();
            AlertDialog.Builder dialog = new AlertDialog.Builder(PlotInfoChangeActivity.this);
            dialog.setMessage("请打开GPS");
            dialog.setTitle("温馨提示");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Coming back from the settings screen triggers onResume, which runs this
                    // check again and shows the dialog again if GPS is still off.
                    startActivityForResult(intent, 0);
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel closes this screen without saving anything.
                    finish();
                }
            });
            dialog.setCancelable(false);//不能取消
            dialog.show();
        }
    }

    /**
     * 按查询条件选出最佳位置提供者并监听位置变化
     */
    public void gps() {
        // 获取系统服务位置管理
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Uses a local manager rather than the field. The criteria ask for fine accuracy at low
        // power, with no altitude, bearing or speed, and allow cost.
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE); //高精度
        criteria.setAltitudeRequired(false); //不需要海拔信息
        criteria.setBearingRequired(false); //不需要方向信息
        criteria.setCostAllowed(true); //允许产生费用
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setSpeedRequired(false); //不需要速度信息

        // Passing true limits the search to enabled providers. When none of them fits, the result
        // is null and no listener is registered.
        String provider = locationManager.getBestProvider(criteria, true);

        // With neither location permission granted, this returns before registering anything.
        // onRequestPermissionsResult calls gps again after a grant.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (provider != null) {
            // Asks for updates about every 5 s with no distance threshold, so readings keep
            // arriving while the phone stands still at a corner.
            locationManager.requestLocationUpdates(provider, 5000, 0, gpsListener);
        }
    }

    //定位程序
    @SuppressLint("MissingPermission")
    public void getLocationInfo() {

        // Sets the field that setGPSOpen and onDestroy use, so this method has to run before
        // either of them.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            List<String> accessibleProviders = locationManager.getAllProviders();
            // GPS updates are requested only inside the network branch, so a device that lists no
            // network provider registers neither. Both requests use 1 s intervals. Without
            // permission, requestLocationUpdates throws a SecurityException, which the catch
            // prints and swallows.
            if (accessibleProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, myListener);
                // 监听器
                if (accessibleProviders.contains(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, myListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // getProviders(true) lists only enabled providers, and GPS is preferred over network. With
        // neither enabled, a toast asks the user to check network or GPS and the method ends.
        List<String> service = locationManager.getProviders(true);
        if (service.contains(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (service.contains(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Toast.makeText(this, "请检查网络或GPS是否打开", Toast.LENGTH_LONG).show();
            return;
        }
        // The last known reading is stored in location only. latitude and longitude stay 0 until a
        // listener callback arrives, so corner capture still waits for a live update.
        location = locationManager.getLastKnownLocation(provider);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Map mode hides the corner scroll view and shows the WebView, and a save in that mode
        // only shows a message. Manual mode brings the corner list back. Slot contents are kept
        // across switches.
        switch (checkedId) {
            //地图圈地点击
            case R.id.rb_plot_info_ditu:
                tag = 2;
                plot_info_scrollview.setVisibility(View.GONE);
                plot_info_show_map.setVisibility(View.VISIBLE);

                break;
            //手动点击
            case R.id.rb_plot_info_shoudong:
                tag = 1;
                plot_info_scrollview.setVisibility(View.VISIBLE);
                plot_info_show_map.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Writes every reading into the activity's shared latitude and longitude fields and refreshes
     * the two coordinate labels. The three status callbacks do nothing.
     */
    private final class MyLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Rounds half-up to 10 decimal places before storing. Example: 116.12345678915 becomes
            // 116.1234567892.
            latitude = BigDecimal.valueOf(location.getLatitude()).setScale(10, BigDecimal.ROUND_HALF_UP).doubleValue();
            longitude = BigDecimal.valueOf(location.getLongitude()).setScale(10, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Only values above 0 are labelled east or north. A longitude of exactly 0 is labelled
            // west and a latitude of 0 is labelled south.
            if (longitude > 0) {
                tv_jingdu.setText("东经 " + longitude);
            } else {
                tv_jingdu.setText("西经 " + longitude);
            }
            if (latitude > 0) {
                tv_weidu.setText("北纬 " + latitude);
            } else {
                tv_weidu.setText("南纬 " + latitude);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * Equal to REQUEST_CODE_ACCESS_COARSE_LOCATION (1), so the case below handles the requests
     * from both initView and checkPhotePermission.
     */
    private final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant repeats the listener registrations that getLocationInfo and gps
                    // could not complete without permission. The polling loop then starts seeing a
                    // nonzero longitude once a reading arrives.
                    getLocationInfo();
                    gps();
                } else {
                    MToastUtils.showToast(this, "未获得许可!");
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 1;

    /**
     * On Android 6.0 and later, requests coarse location with code 1 when it is missing. When the
     * permission is already held, or on older versions, it goes straight to connectBluetooth.
     */
    private void checkPhotePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_ACCESS_COARSE_LOCATION);
            } else {
                connectBluetooth();
            }
        } else {
            connectBluetooth();
        }
    }


    /**
     * Sends a code-1 permission result to connectBluetooth on grant and to denyPermission
     * otherwise. grantResults must have at least one entry, because index 0 is read without a
     * length check.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE_ACCESS_COARSE_LOCATION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                connectBluetooth();
            } else {
                denyPermission();
            }
        }
    }

    private void connectBluetooth() {
    }

    private void denyPermission() {
        Toast.makeText(this, "蓝牙权限已经拒绝！", Toast.LENGTH_SHORT).show();
    }


    //传入经纬度，得出省市区乡
    public void getAddressByXY(double lo, double la) {

        // The query puts latitude before longitude, the reverse of this method's parameter order.
        // It is called every 2 s with the current position, including (0,0) before any reading
        // arrives.
        final String url = "http://gc.ditu.aliyun.com/regeocoding?l=" + la + "," + lo + "&type=010";
        // Without a network, the "network error" toast repeats on every tick of the 2 s polling
        // loop.
        Boolean bb = new Connection().isNetworkAvailable(this);
        if (true == bb) {
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .connTimeOut(5 * 1000)
                    .readTimeOut(5 * 1000)
                    .writeTimeOut(5 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are only logged, so the address label and admCode keep
                            // their previous values.
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // The label shows the first entry's admName, addr and name joined
                            // together. When CheckUtil reports that text empty, a "fetching
                            // address" placeholder is shown instead.
                            JsonRootBean bean = gson.fromJson(result, JsonRootBean.class);

                            List<AddrList> addrList = bean.getAddrList();
                            for (int i = 0; i < addrList.size(); i++) {

                                String admName = addrList.get(0).getAdmName();
                                String addr = addrList.get(0).getAddr();
                                String name = addrList.get(0).getName();

                                //详细地址
                                String add = admName + addr + name;
                                if (!CheckUtil.IsEmpty(add)) {
                                    address.setText(add);
                                } else {
                                    address.setText("正在正在获取详细地址...");
                                }

                                // admCode is refreshed from the same first entry, and the next
                                // save sends it as prov_city_id.
                                admCode = addrList.get(0).getAdmCode();


                            }

                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 计算两点之间距离
     *
     * @param lo1, la1,lo2,la2
     * @return 米
     */
    public static double getDistance(double lo1, double la1, double lo2, double la2) {
        // Haversine on a sphere: a and b are the latitude and longitude differences in radians.
        // The result s is the central angle, 2·asin(√(sin²(a/2) + cos φ1·cos φ2·sin²(b/2))).
        double lat1 = rad(la1);
        double lat2 = rad(la2);
        double a = lat1 - lat2;
        double b = rad(lo1) - rad(lo2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / NUM.intValue()), 2) +
                Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / NUM.intValue()), 2)));
        // The kilometre value is rounded to four decimals, which is 0.1 m, so every distance is a
        // multiple of 0.1 m. The BigDecimal step truncates at 10 decimals to remove binary noise.
        // Example: 0.0111 km × 1000 comes out as 11.1.
        s = Math.round(s * EARTH_R.doubleValue() * 10000) / 10000.0;
        BigDecimal BigDecimalS = new BigDecimal(s * 1000);
        BigDecimalS = BigDecimalS.setScale(10, BigDecimal.ROUND_DOWN);
        return BigDecimalS.doubleValue();
    }

    /**
     * 转化为弧度(rad)
     */
    private static double rad(double d) {
        BigDecimal b1 = BigDecimal.valueOf(d);
        // Divides with scale 10 and rounding mode 5 (ROUND_HALF_DOWN), so the radians carry 10
        // decimal places. Example: 90° becomes 1.5707963268.
        BigDecimal b2 = b1.multiply(PI).divide(ANGLE, 10, 5);
        double ddd = b2.doubleValue();
        return ddd;
    }

    /**
     * Writes the current position into each slot whose point number equals point (1 to 8), clears
     * its plot number and updates tv. Unlike the row handlers, it makes no 10 m check and no check
     * that a position exists.
     */
    public void getXYPoint(int point, TextView tv) {

        for (int i = 0; i < 8; i++) {
            if (point == list_ec.get(i).getPoint_no()) {
                list_ec.get(i).setPoint_no(point);
                list_ec.get(i).setLa_bh(null);
                list_ec.get(i).setCoor_x(longitude);
                list_ec.get(i).setCoor_y(latitude);
                tv.setText("经度:" + longitude + " 纬度:" + latitude);

            }
        }
    }

    public void getOldData() {
        // Without a network, a toast appears and the form keeps its placeholders: initial labels
        // and (0,0) slots.
        Boolean bb = new Connection().isNetworkAvailable(this);
        if (true == bb) {
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            // la_bh and user_bh are sent as path parts. The request is also made for la_bh 0, and
            // then only a successful reply with content changes the form.
            final String url = "http://api.cropland.example:8088/growers/rest/cropland/findCroplandBasicInfo/" + la_bh + "/" + user_bh;
            OkHttpUtils.get()
                    .url(url)
                    .build()
                    .connTimeOut(5 * 1000)
                    .readTimeOut(5 * 1000)
                    .writeTimeOut(5 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            // On failure the spinner is dismissed and the form keeps its
                            // placeholders, so every corner row starts on the direct-capture path.
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            PlotInfoChangeBeanPost bean = gson.fromJson(result, PlotInfoChangeBeanPost.class);//{"success":true,"code":"1","response":{},"msg":"操作成功!"}
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            // Only code 1 with a non-empty response list fills the form. Any other
                            // code does nothing beyond dismissing the spinner.
                            if (code == 1) {//{"success":true,"code":"1","response":{}}

                                if (!CheckUtil.IsEmpty(bean.getResponse())) {


                                    List<PlotInfoChangeBeanPost.Response> responseList = bean.getResponse();

                                    if (responseList != null) {
                                        // Only the first plot in the response is used.
                                        String la_name = responseList.get(0).getLa_name();
                                        String la_memo = responseList.get(0).getLa_memo();
                                        area = responseList.get(0).getArea();
                                        plot_info_change_area.setText(area + " 亩");

                                        List<PlotInfoChangeBeanPost.Land_auxs> land_auxs = responseList.get(0).getLand_auxs();

                                        // Each stored corner goes to slot point_no − 1 with la_bh
                                        // set to this plot. Numbers outside 1 to 8 are skipped,
                                        // and slots with no stored corner stay at (0,0) with the
                                        // initial label. Example: stored corners 1, 2, 4 and 5
                                        // fill slot indices 0, 1, 3 and 4, and a tap on row 3 then
                                        // uses the direct path.
                                        for (int i = 0; i < land_auxs.size(); i++) {
                                            int point_no = land_auxs.get(i).getPoint_no();
                                            if (point_no == 1) {
                                                double x = land_auxs.get(i).getCoor_x();
                                                double y = land_auxs.get(i).getCoor_y();
                                                // Loaded labels no longer read 使用当前位置, so later taps
                                                // on these rows ask for confirmation before
                                                // overwriting.
                                                tv_point1.setText("经度 " + x + " 纬度 " + y);
                                                list_ec.get(0).setPoint_no(1);
                                                list_ec.get(0).setLa_bh(la_bh);
                                                list_ec.get(0).setCoor_x(x);
                                                list_ec.get(0).setCoor_y(y);
                                            } else if (point_no == 2) {
                                                double x = land_auxs.get(i).getCoor_x();
                                                double y = land_auxs.get(i).getCoor_y();
                                                tv_point2.setText("经度 " + x + " 纬度 " + y);
                                                list_ec.get(1).setPoint_no(2);
                                                list_ec.get(1).setLa_bh(la_bh);
                                                list_ec.get(1).setCoor_x(x);
                                                list_ec.get(1).setCoor_y(y);
                                            } else if (point_no == 3) {
                                                double x = land_auxs.get(i).getCoor_x();
                                                double y = land_auxs.get(i).getCoor_y();
                                                tv_point3.setText("经度 " + x + " 纬度 " + y);
                                                list_ec.get(2).setPoint_no(3);
                                                list_ec.get(2).setLa_bh(la_bh);
                                                list_ec.get(2).setCoor_x(x);
                                                list_ec.get(2).setCoor_y(y);
                                            } else if (point_no == 4) {
                                                double x = land_auxs.get(i).getCoor_x();
                                                double y = land_auxs.get(i).getCoor_y();
                                                tv_point4.setText("经度 " + x + " 纬度 " + y);
                                                list_ec.get(3).setPoint_no(4);
                                                list_ec.get(3).setLa_bh(la_bh);
                                                list_ec.get(3).setCoor_x(x);
                                                list_ec.get(3).setCoor_y(y);
                                            } else if (point_no == 5) {
                                                double x = land_auxs.get(i).getCoor_x();
                                                double y = land_auxs.get(i).getCoor_y();
                                                tv_point5.setText("经度 " + x + " 纬度 " + y);
                                                list_ec.get(4).setPoint_no(5);
                                                list_ec.get(4).setLa_bh(la_bh);
                                                list_ec.get(4).setCoor_x(x);
                                                list_ec.get(4).setCoor_y(y);
                                            } else if (point_no == 6) {
                                                double x = land_auxs.get(i).getCoor_x();
                                                double y = land_auxs.get(i).getCoor_y();
                                                tv_point6.setText("经度 " + x + " 纬度 " + y);
                                                list_ec.get(5).setPoint_no(6);
                                                list_ec.get(5).setLa_bh(la_bh);
                                                list_ec.get(5).setCoor_x(x);
                                                list_ec.get(5).setCoor_y(y);
                                            } else if (point_no == 7) {
                                                double x = land_auxs.get(i).getCoor_x();
                                                double y = land_auxs.get(i).getCoor_y();
                                                tv_point7.setText("经度 " + x + " 纬度 " + y);
                                                list_ec.get(6).setPoint_no(7);
                                                list_ec.get(6).setLa_bh(la_bh);
                                                list_ec.get(6).setCoor_x(x);
                                                list_ec.get(6).setCoor_y(y);
                                            } else if (point_no == 8) {
                                                double x = land_auxs.get(i).getCoor_x();
                                                double y = land_auxs.get(i).getCoor_y();
                                                tv_point8.setText("经度 " + x + " 纬度 " + y);
                                                list_ec.get(7).setPoint_no(8);
                                                list_ec.get(7).setLa_bh(la_bh);
                                                list_ec.get(7).setCoor_x(x);
                                                list_ec.get(7).setCoor_y(y);
                                            }


                                        }

                                        // The name and memo fill the form after the corners. The
                                        // memo lands in the address label, which the polling loop
                                        // overwrites on its next successful geocoding reply.
                                        plot_name_et.setText(la_name);
                                        address.setText(la_memo);
                                    }
                                }
                            }

                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }
}
