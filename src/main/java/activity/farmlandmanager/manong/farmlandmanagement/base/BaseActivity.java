/*
 * Runs one startup sequence for every screen. onCreate initialises Fresco and passes the launch
 * extras to initParms. It then reads the stored user_bh and la_bh, each defaulting to 0, and
 * builds the content view before initView, setListener and doBusiness run against it. Subclasses
 * also get helpers for navigation with a zoom transition, toasts, a Snackbar, a list layout
 * animation, a status-bar tint, a dial intent and a prompt to turn on GPS.
 */
package activity.farmlandmanager.manong.farmlandmanagement.base;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.LoginActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.Toast;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.facebook.drawee.backends.pipeline.Fresco;

import me.yokeyword.swipebackfragment.SwipeBackActivity;

/**
 * Base for screens. onCreate drives the abstract hooks in a fixed order, and each instance
 * registers itself with ActivityUtils until it is destroyed.
 */
public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Root view set in onCreate. It is either the view bindView supplied or one inflated from
     * bindLayout.
     */
    private View mContextView = null;
    //设置加载dialog
    private XProgressDialog xProgressDialog;
    public static final int timeout = 5000;
    /**
     * Filled from SharedPreferences after initParms has already run, so initParms still sees 0.
     * Later hooks see the stored value, or 0 when none is stored.
     */
    public int user_bh;
    /**
     * Read the same way as user_bh, in the same step, with 0 as the default.
     */
    public int la_bh;
    private boolean isAllow = false;
    private LoginActivity login;
    private Dialog dialog;
    /**
     * Time of the last back press that finished a screen in the four-argument onKeyDown. It starts
     * at 0, so the first press always falls outside the 2000 ms window.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any layout is inflated, because Fresco drawee views need Fresco initialised
        // before they are created.
        Fresco.initialize(this);
        // getExtras returns null when the screen was started without extras, so every initParms
        // must accept a null bundle.
        Bundle bundle = getIntent().getExtras();
        initParms(bundle);
        xProgressDialog = new XProgressDialog(this, "加载中", 2);
        //从sp中获取user_bh的值
        user_bh = (int) SharedPreferencesUtil.getData(this, "user_bh", 0);
        //从sp中获取la_bh的值
        la_bh = (int) SharedPreferencesUtil.getData(this, "la_bh", 0);
        ActivityUtils.addActivity(this);
        View mView = bindView();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setWindowsTintColor();
        // A non-null bindView takes priority. bindLayout is consulted only when bindView returns
        // null.
        if (null == mView) {
            mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);
        } else {
            mContextView = mView;
        }
        // The content view must be set before initView, so that lookups through $ find the views.
        // Listeners are attached next, and doBusiness runs last, against a fully wired screen.
        setContentView(mContextView);
        initView(mContextView);
        setListener();
        doBusiness(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the platform teardown runs.
        ActivityUtils.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 设置布局文件,返回为int类型的xml
     */
    public abstract int bindLayout();

    /**
     * 用户自定义的View
     */
    public abstract View bindView();

    /**
     * 初始化参数
     *
     * @param bundle
     */
    public abstract void initParms(Bundle bundle);

    /**
     * 初始化view
     *
     * @param view
     */
    public abstract void initView(View view);

    /**
     * 设置监听
     */
    public abstract void setListener();

    /**
     * 逻辑的业务操作
     *
     * @param mContext 上下文对象
     */
    public abstract void doBusiness(Context mContext);

    /**
     * 组件点击事件
     *
     * @param view
     */
    public abstract void widgetClick(View view);


    /**
     * 根据id查找控件
     *
     * @param resId 控件的id
     * @return 找到的控件
     */
    protected <T extends View> T $(int resId) {
        // The cast is unchecked, and T is inferred from the assignment target. A wrong target type
        // therefore fails with ClassCastException where the result is used, not here.
        return (T) super.findViewById(resId);
    }

    /**
     * 界面的跳转
     *
     * @param clz
     */
    public void mStartActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
        // Must follow startActivity so that the zoom animations apply to this transition.
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
    }

    /**
     * 带参数的界面跳转
     *
     * @param clz
     * @param bundle
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle starts the screen with no extras. Unlike mStartActivity, this uses the
        // default transition.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle,
                                       int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to onActivityResult with the given requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 简化了Toast的使用程序
     *
     * @param msg 需要显示的消息
     */
    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /*
     * 设置listview的list动画显示
     */
    protected void setListViewAnim(ListView listView) {
        LayoutAnimationController lac = new LayoutAnimationController(
                AnimationUtils.loadAnimation(this, R.anim.listview_anim));
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL); // 按自然顺序显示
        listView.setLayoutAnimation(lac); // 为listview设置动画
    }

    /**
     * * 简化了Toast的使用程序
     *
     * @param str 需要显示的消息
     */
    protected void showCenterToast(String str) {
        Toast toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * SnackBar 的使用实例
     */
    protected void showDefaultSnackbar(View view, String info) {
        Snackbar.make(view, info, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 设置 5.0以上的TintColor的颜色
     */
    public void setWindowsTintColor() {
        // setStatusBarColor exists only from API 21. The window also needs the
        // system-bar-background flag before the colour is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.backgroundcolor));
        }
    }

    /**
     * 复用拨打电话的方法
     *
     * @param phone
     */
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens LoginActivity with the zoom transition and always returns true. It reads no stored
     * state.
     */
    public boolean isLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
        return true;
    }

    //GPS未开启时提示用户打开
    public void initGPSOpen() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // The prompt appears only when the GPS provider is switched off. If it is already on,
        // nothing is shown.
        if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            isOpen(dialog, 1);
        }
    }

    public void isOpen(Dialog dialog, int isChangeAccount) {
        new CustomDialog(this, R.style.dialog, "若要想使用以下功能，请您打开GPS ", new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Confirming opens the system location settings with request code 0. Declining
                // dismisses the dialog passed to the listener.
                if (confirm) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                } else {
                    dialog.dismiss();
                }
            }
        }).setTitle("温馨提示").show();
    }


    /**
     * A four-argument overload, not an override of onKeyDown(int, KeyEvent), so it runs only when
     * a subclass calls it. Take a back press at 10000 ms with mExitTime at 7000: the gap of 3000
     * exceeds 2000, so context is finished and the time recorded. A second press at 11000 (gap
     * 1000) only dismisses the given dialog. Back presses are always consumed; other keys go to
     * the standard handler.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, Context context, ProgressDialog dialog) {
        // 按下回退键
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            long currentTime = System.currentTimeMillis();
            if ((currentTime - mExitTime) > 2000) {
                ((Activity) context).finish();
                mExitTime = System.currentTimeMillis();
            } else {
                dialog.dismiss();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
    }
}
