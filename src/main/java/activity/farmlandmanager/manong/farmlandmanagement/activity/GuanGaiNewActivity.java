/*
 * Shows the irrigation system detail for the current land and submits irrigation plan
 * applications. Each onResume posts the land number to the detail endpoint. The first response
 * entry fills the pump, plan-status and farmer-list views; when nothing comes back, the views are
 * reset to placeholders. The commit button opens the plan screen unless the system run type is 2.
 * A code-2 reply to an application reopens the date and duration popup, whose confirm button
 * resubmits through commitIrrigateApply, setData and postJson on a background thread. showJsonInfo
 * handles the reply codes on the UI thread, and code 3 can set status and submit again.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.GuangaiManagerActivityNameAdpterNew;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBeanNew;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiSaveBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.IrrigateApplyCommitPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.TimeTransitionUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.MyNumberPickers;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Passing this to setOnClickListener makes the activity the click listener, so every registered
 * view, including the popup's buttons, is handled by id in onClick.
 */
public class GuanGaiNewActivity extends BaseActivity {

    private LinearLayout ll_guangai_emptyview;
    private View guangai_emptyview;
    private static final String TAG = "GuanGaiNewActivity";
    private ListView guangai_manamger_name_listview;//管理人员名称
    private GuangaiManagerActivityNameAdpterNew adapter;
    private List<GuanGaiActivityBeanNew> GuanGaiBeanList = new ArrayList<>();
    /**
     * Shared by the request paths; each request replaces it with a new ProgressDialog, so a later
     * dismiss acts on whichever dialog was created last.
     */
    private ProgressDialog dialog = null;
    private int user_bh;//用户编号
    private TextView right;//右上角按钮
    private String is_public;
    private String dev_bh;//设备编号
    private String dev_bhs;
    private String strTime1;//时间-年月日
    private DatePicker datePicker = null;
    /**
     * Holds what TimeTransitionUtil.stringToSecond1 returns for the picked hours and minutes;
     * setData copies it into the request bean.
     */
    private long duration;//灌溉时长
    /**
     * Current time in milliseconds captured in initView; used as the date picker's minimum, so
     * days before the screen opened cannot be chosen.
     */
    private long times = 0;
    private int hour = 0;
    private int minute = 0;
    private MyNumberPickers hour_np;
    private MyNumberPickers minute_np;
    /**
     * Last values chosen on the hour and minute pickers; they outlive the popup, so reopening it
     * starts from the previous choice, and both stay 0 until a picker changes.
     */
    private int np_hour = 0;
    private int np_minute = 0;
    private View contentView;
    private PopupWindow popupWindow;
    private TextView irrigate_call_phone;
    private TextView irrigate_management_name;
    private int year;
    private int month;
    private int day;
    /**
     * Set to 1 by buyService when its list has entries and to 0 otherwise.
     */
    private int tag = 0;
    String postString = null;
    /**
     * Media type used for the JSON bodies of both POST requests.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Last parsed application reply, kept in a field so the code-3 dialog's confirm button, which
     * runs later, can read its status.
     */
    private GuanGaiSaveBean beanss;
    private Button sure_time;
    private ImageView irrigate_cha;
    private TitleActivity guangai_title;
    private ImageView shuibengpic;
    private ImageView guangailv;
    private TextView guangai_sys_name;
    /**
     * Request bean created once in initView and refilled by setData before every submission, so a
     * resubmit reuses the same object with updated fields.
     */
    private IrrigateApplyCommitPostBean bean;
    private TextView guangailvnb;
    private TextView irrigate_year_month;
    private TextView irrigate_hour;
    private LinearLayout ll_collection;
    /**
     * Sent with each application; starts at 0 and is overwritten from the code-3 reply before a
     * confirmed resubmit.
     */
    private int status = 0;
    private WebView webView;
    private LinearLayout irrigate_time_ll;
    private ImageView yanjingsmall;
    private TextView irriuser_text;
    private TextView irrigate_commit_tv;
    /**
     * Starts at 2, so the commit button stays blocked until a detail response with a non-empty
     * list supplies another run type.
     */
    private int systemRunType = 2;
    private TextView guangai_item_name;
    private TextView guangai_ispublic;
    private TextView irrigate_plot;
    private TextView guangai_buy;
    private TextView gaungai_info_bottom;
    private LinearLayout ll_guangai_buy;
    private LinearLayout ll_guangai_show;
    private LinearLayout ll_guangai_show_info;
    private TextView ll_guangai_show_one_irriuser_name;
    private TextView ll_guangai_show_one_irriuser_phone;
    private LinearLayout ll_guangai_show_one_irriuser;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Created before any request, so setData always has a bean to fill.
        bean = new IrrigateApplyCommitPostBean();
        guangai_title = $(R.id.guangai_title);
        shuibengpic = $(R.id.shuibengdt);
        guangailv = $(R.id.guangailv);
        guangailvnb = $(R.id.guangailvnb);
        right = $(R.id.right);
        irriuser_text = $(R.id.irriuser_text);
        irrigate_time_ll = $(R.id.irrigate_time_ll);
        irrigate_year_month = $(R.id.irrigate_year_month);
        irrigate_hour = $(R.id.irrigate_hour);
        ll_collection = $(R.id.ll_collection);
        guangai_sys_name = $(R.id.guangai_sys_name);
        ll_guangai_emptyview = $(R.id.ll_guangai_emptyview);//灌溉体系为空(没有数据时)时-进入购买服务
        irrigate_commit_tv = $(R.id.irrigate_commit_tv);
        guangai_manamger_name_listview = $(R.id.guangai_manamger_name_listview);
        guangai_emptyview = $(R.id.guangai_emptyview);//为空显示默认视图
        ll_guangai_show_one_irriuser = $(R.id.ll_guangai_show_one_irriuser);//当前灌溉进度-某一个农户信息

        ll_guangai_show_one_irriuser_name = $(R.id.ll_guangai_show_one_irriuser_name);
        ll_guangai_show_one_irriuser_phone = $(R.id.ll_guangai_show_one_irriuser_phone);

        //购买服务
        ll_guangai_buy = $(R.id.ll_guangai_buy);
        ll_guangai_show = $(R.id.ll_guangai_show);
        ll_guangai_show_info = $(R.id.ll_guangai_show_info);

        //查询数据后赋值用
        guangai_item_name = $(R.id.guangai_item_name);//预约项目
        guangai_ispublic = $(R.id.guangai_ispublic);//模式
        irrigate_management_name = $(R.id.irrigate_management_name);
        irrigate_call_phone = $(R.id.irrigate_call_phone);
        irrigate_plot = $(R.id.irrigate_plot);//当前轮次
        guangai_buy = $(R.id.guangai_buy);//点击购买服务
        // Only these three views are registered here; the popup's buttons are registered in
        // findPOpwindow when the popup is built.
        irrigate_time_ll.setOnClickListener(this);
        irrigate_commit_tv.setOnClickListener(this);
        right.setOnClickListener(this);
        // The snapshot seeds the date picker's initial year, month and day and its minimum date in
        // findPOpwindow; month keeps Calendar's 0-based index, which DatePicker.init also expects.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        times = c.getTimeInMillis();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        // la_bh is not declared in this class, so this assignment writes the inherited field; both
        // values feed the requests and setData.
        user_bh = super.user_bh;
        la_bh = super.la_bh;
    }

    @Override
    public int bindLayout() {
        return R.layout.guangainew_activity;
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
        // Sets the title text and passes an icon resource for the title bar's right side; the
        // right view registered in initView opens the service description page.
        guangai_title.setTitle("灌溉详情");
        guangai_title.setRightIsGone(R.mipmap.yanjingsmall);

    }

    /**
     * Runs the detail query every time the activity returns to the foreground, so the screen
     * refreshes after coming back from the plan or web screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getGuanGaiData();//查询后台灌溉
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // Opens the description web page with a zoom transition.
            case R.id.right://去往灌溉服务说明界面
                intent = new Intent(this, GuanGaiNewWebActivity.class);
                startActivity(intent);
                // 进入动画
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
            // Closes the popup without submitting; the chosen picker values stay in np_hour and
            // np_minute.
            case R.id.irrigate_cha:
                popupWindow.dismiss();
                break;
            case R.id.irrigate_sure_time:
                popupWindow.dismiss();

                // strTime1 is only set when the date picker changes. If the user never moves it,
                // the start-time view keeps its current text, which may be the server start time
                // or the 未知 placeholder, and that text becomes the submitted start time.
                boolean mTag = TextUtils.isEmpty(strTime1);
                if (!mTag) {
                    irrigate_year_month.setText(strTime1);
                }
                // The text is hours, 小时, minutes, 分钟; for example np_hour 2 and np_minute 15 give
                // 2小时15分钟, which TimeTransitionUtil.stringToSecond1 converts into the duration.
                duration = TimeTransitionUtil.stringToSecond1(np_hour + "小时" + np_minute + "分钟");
                // Submission reads the start time from the view through setData, so the setText
                // above must run first.
                commitIrrigateApply();
                break;
            //申请灌溉
            case R.id.irrigate_commit_tv:
                //如果系统的运行状态是2,则代表该系统为统一管理
                if (systemRunType == 2) {
                    MToastUtils.showToast(this, "当前灌溉系统属于统一管理, 不可以预约计划");
                    return;
                }
                intent = new Intent(this, GuanGaiNewJHActivity.class);
                startActivity(intent);
                // 进入动画
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                break;
        }
    }

    //时间选择
    public void showPopwindow() {
        //设置contentView
        contentView = LayoutInflater.from(this).inflate(R.layout.irrigate_pop_time_view, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The later setFocusable(false) is the value in effect when the popup is shown.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        //相对父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Binding runs after showing because the controls are looked up in contentView, which
        // already exists once inflated.
        findPOpwindow();
    }

    /**
     * Binds the popup's controls from contentView, so showPopwindow must have inflated it first.
     * It sets the picker ranges and seeds them from the saved state. Its listeners copy each
     * change into strTime1, np_hour and np_minute.
     */
    private void findPOpwindow() {
        sure_time = (Button) contentView.findViewById(R.id.irrigate_sure_time);
        datePicker = (DatePicker) contentView.findViewById(R.id.irrigate_datapick);
        setDatePickerDividerColor(datePicker);
        irrigate_cha = (ImageView) contentView.findViewById(R.id.irrigate_cha);
        //小时分钟
        hour_np = (MyNumberPickers) contentView.findViewById(R.id.hour_np);
        hour_np.setNumberPickerDividerColor(hour_np);
        minute_np = (MyNumberPickers) contentView.findViewById(R.id.minute_np);
        minute_np.setNumberPickerDividerColor(minute_np);


        //设置按钮的值
        hour_np.setMinValue(0);
        // Hours range 0 to 99 and minutes 0 to 59, so the longest duration that can be picked is
        // 99 hours 59 minutes.
        hour_np.setMaxValue(99);
        hour_np.setValue(np_hour);
        hour_np.setFocusable(false);
        minute_np.setMinValue(0);
        minute_np.setMaxValue(59);
        minute_np.setValue(np_minute);
        minute_np.setFocusable(false);
        // The minimum is the moment captured in initView, so earlier days are disabled; init then
        // places the picker on that same year, month and day.
        datePicker.setMinDate(times);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Reads from the picker rather than the callback arguments; the 0-based month is
                // shifted by one with no zero padding, so month index 2 and day 7 end in -3-7.
                strTime1 = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                LogUtils.d(TAG, "guangaitime=" + strTime1);
            }
        });

        // Both listeners keep only the latest value, which the confirm case of onClick turns into
        // a duration.
        hour_np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                np_hour = newVal;
            }
        });

        minute_np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                np_minute = newVal;
            }
        });
        // Routes both buttons to the irrigate_sure_time and irrigate_cha cases of onClick.
        sure_time.setOnClickListener(this);
        irrigate_cha.setOnClickListener(this);
    }

    //获得灌溉的数据
    @SuppressLint("ResourceAsColor")
    public void getGuanGaiData() {
        // 连接判断管理类
        boolean isNet = new Connection().isNetworkAvailable(this);
        if (true == isNet) {//如果true表示有网
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            LogUtils.d(TAG, "URL=http://www.farmapp.example:8088/growers/rest/landIrriDetailManage/findIrriDetail" + la_bh + "/" + user_bh);
            // The body carries only la_bh, which Gson serializes as a one-key JSON object.
            Map<String, Integer> map = new HashMap<>();
            map.put("la_bh", la_bh);
            OkHttpUtils
                    .postString()
                    .url("http://www.farmapp.example:8088/growers/rest/landIrriDetailManage/findIrriDetail")
                    .mediaType(JSON)
                    .content(new Gson().toJson(map))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            e.printStackTrace();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(GuanGaiNewActivity.this, "服务器异常！");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            GuanGaiActivityBeanNew bean = gson.fromJson(result, GuanGaiActivityBeanNew.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();

                            // A list that CheckUtil.IsEmpty reports as empty falls to the else
                            // branch, which resets every field to placeholders. A non-empty list
                            // with a code other than 1 leaves the views unchanged.
                            if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                List<GuanGaiActivityBeanNew.GuanGaiResponseActivityBeanNew> responseList = bean.getResponse();
                                if (code == 1) {
                                    // Reset state: red system-name text, 未知 placeholders, both
                                    // images at level 0, and the commit and right buttons made
                                    // invisible while still taking layout space.
                                    if (responseList.size() == 0) {
                                        guangai_sys_name.setText("暂无灌溉系统信息");
                                        guangai_sys_name.setTextColor(Color.RED);
                                        irriuser_text.setVisibility(View.GONE);
                                        guangai_manamger_name_listview.setVisibility(View.GONE);

                                        guangai_item_name.setText("未知");
                                        guangai_ispublic.setText("未知");
                                        irrigate_plot.setText("未知");
                                        irrigate_year_month.setText("未知");
                                        irrigate_hour.setText("未知");

                                        //图片
                                        shuibengpic.setImageLevel(0);
                                        guangailv.setImageLevel(0);
                                        guangailvnb.setText("");
                                        irrigate_commit_tv.setVisibility(View.INVISIBLE);
                                        right.setVisibility(View.INVISIBLE);
                                    } else {
                                        // Only element 0 is shown, and further entries in the list
                                        // are not read.
                                        guangailvnb.setText("");
                                        guangai_sys_name.setText(responseList.get(0).getSystem_name());
                                        guangai_item_name.setText(responseList.get(0).getPump_status());
                                        guangai_ispublic.setText(responseList.get(0).getPump_pressure());
                                        irrigate_plot.setText(responseList.get(0).getCurr_plan_round());
                                        irrigate_year_month.setText(responseList.get(0).getIrri_start_time());

                                        //系统运行状态，2表示统一管理
                                        systemRunType = responseList.get(0).getSystemRunType();
                                        // The duration string is treated as seconds and shown in
                                        // whole hours by integer division; for example 5400
                                        // becomes 1, shown as 1小时. A non-numeric string makes
                                        // Integer.parseInt throw NumberFormatException.
                                        int tmp = Integer.parseInt(responseList.get(0).getDuration());
                                        String tmpString = String.valueOf((tmp / 3600));
                                        tmpString += "小时";
                                        irrigate_hour.setText(tmpString);
                                        Log.d("info", "Plan_status=" + responseList.get(0).getPlan_status());
                                        // tmp is reused for the plan status, which must also parse
                                        // as an integer.
                                        tmp = Integer.parseInt(responseList.get(0).getPlan_status());

                                        // Any pump status other than the exact string 停机 shows
                                        // image level 1.
                                        if (responseList.get(0).getPump_status().equals("停机")) {
                                            shuibengpic.setImageLevel(0);
                                        } else {
                                            shuibengpic.setImageLevel(1);
                                        }
                                        //related to irri_plan_status
                                        if (tmp == -1) {
                                            guangailv.setImageLevel(0);
                                        } else if (tmp == 0) {
                                            guangailv.setImageLevel(1);
                                        } else {
                                            guangailv.setImageLevel(2);
                                            guangailvnb.setText(responseList.get(0).getExecution_progress());
                                        }
                                        List<GuanGaiActivityBeanNew.IrriPlans> Plans = responseList.get(0).getPlans();
                                        Log.d("info", "getPlans=" + responseList.get(0).getPlans());
                                        // A non-empty plan list gets a new adapter on each
                                        // refresh; otherwise the label and the list are hidden.
                                        if (!CheckUtil.IsEmpty(Plans)) {
                                            irriuser_text.setVisibility(View.VISIBLE);
                                            guangai_manamger_name_listview.setVisibility(View.VISIBLE);
                                            adapter = new GuangaiManagerActivityNameAdpterNew(GuanGaiNewActivity.this, Plans);
                                            guangai_manamger_name_listview.setAdapter(adapter);
                                        } else {
                                            irriuser_text.setVisibility(View.GONE);
                                            guangai_manamger_name_listview.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                guangai_sys_name.setText("暂无灌溉系统信息");
                                guangai_sys_name.setTextColor(Color.RED);
                                irriuser_text.setVisibility(View.GONE);
                                guangai_manamger_name_listview.setVisibility(View.GONE);
                                guangai_item_name.setText("未知");
                                guangai_ispublic.setText("未知");
                                irrigate_plot.setText("未知");
                                irrigate_year_month.setText("未知");
                                irrigate_hour.setText("未知");

                                //图片
                                shuibengpic.setImageLevel(0);
                                guangailv.setImageLevel(0);
                                guangailvnb.setText("");
                                irrigate_commit_tv.setVisibility(View.INVISIBLE);
                                right.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 提交申请数据封装
     */
    public void commitIrrigateApply() {
        boolean isNetAlreadly = new Connection().isNetworkAvailable(GuanGaiNewActivity.this);
        if (true == isNetAlreadly) {
            //设置当前界面不可以被点击
            dialog = new ProgressDialog(GuanGaiNewActivity.this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();


            // setData must run before serialization so the JSON holds the current view text,
            // duration and status.
            setData();

            String postString = new Gson().toJson(bean);
            postJson(postString);
        }
    }

    /**
     * Copies the identifiers, the start-time view's current text, the picked duration and the
     * status into the shared bean; the start time is whatever the view shows, including the 未知
     * placeholder.
     */
    public void setData() {
        bean.setUser_bh(user_bh);
        bean.setLa_bh(la_bh);
        bean.setDev_bh(dev_bh);
        bean.setIs_public(is_public);
        bean.setDev_bhs(dev_bhs);
        bean.setStart_time(irrigate_year_month.getText().toString());
        bean.setDuration(duration);
        bean.setStatus(status);

    }

    /**
     * Runs the blocking OkHttp call on a new thread because the platform rejects network calls on
     * the main thread. The reply goes to showJsonInfo, which switches back to the UI thread. An
     * IOException shows a toast through runOnUiThread.
     */
    private void postJson(final String jsonString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //1 创建okhttpclient对象
                    OkHttpClient okHttpClient = new OkHttpClient();
                    //2 创建request
                    RequestBody requestBody = RequestBody.create(JSON, jsonString);
                    Log.d("jsonInfo", "jsonInfo=" + jsonString);
                    Request request = new Request.Builder()
                            .url("http://www.farmapp.example:8088/growers/rest/irriManage/applyIrriPlan")
                            .post(requestBody)
                            .build();
                    //3 执行
                    Response response = okHttpClient.newCall(request).execute();
                    // The spinner is dismissed as soon as the reply arrives, before the body is
                    // read or parsed.
                    dialog.dismiss();
                    // A response body can be read only once, so the string is captured here and
                    // passed on.
                    final String resultInfo = response.body().string();
                    System.out.print("resultInfo" + resultInfo);
                    //解析json数据
                    showJsonInfo(resultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            MToastUtils.showToast(GuanGaiNewActivity.this, "服务器异常！");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Parses the application reply as GuanGaiSaveBean on the UI thread and branches on code. Code
     * 1 shows the message and closes the activity, and 0 only shows the message. Code 2 offers to
     * reopen the time popup, and 3 lists neighbouring plans and offers to resubmit. Other codes do
     * nothing.
     */
    private void showJsonInfo(final String response) {
        //Result中包含了message,msg,code等等..
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                // Stored in the field so the code-3 confirm callback reads this same reply.
                beanss = gson.fromJson(result, GuanGaiSaveBean.class);
                int code = beanss.getCode();
                String msg = beanss.getMsg();

                if (code == 1) {
                    MToastUtils.showToast(GuanGaiNewActivity.this, msg);
                    GuanGaiNewActivity.this.finish();
                } else if (code == 0) {
                    MToastUtils.showToast(GuanGaiNewActivity.this, msg);
                } else if (2 == code) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GuanGaiNewActivity.this);
                    builder.setTitle("温馨提示")
                            .setMessage("当前时间前后存在轮次计划，请您重新选择申请时间！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reopening the popup lets the user pick a new date and
                                    // duration; its confirm button submits again through onClick.
                                    showPopwindow();//申请时间
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    builder.create().show();
                } else if (3 == code) {
                    // The loop reads element 0 on every pass, so the four times come from the
                    // first entry, and they stay null when the list is empty.
                    String before_start_time = null, before_end_time = null, after_start_time = null, after_end_time = null;
                    String showMessage;
                    List<GuanGaiSaveBean.GuanGaiResponse> responses = beanss.getResponse();
                    for (int i = 0; i < responses.size(); i++) {
                        before_start_time = responses.get(0).getBefore_start_time();
                        before_end_time = responses.get(0).getBefore_end_time();
                        after_start_time = responses.get(0).getAfter_start_time();
                        after_end_time = responses.get(0).getAfter_end_time();
                    }
                    // With no earlier plan only the later one is listed, with no later plan only
                    // the earlier one, and otherwise both, each shown as start <-----> end.
                    if (CheckUtil.IsEmpty(before_start_time)) {
                        showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？" + "\n" + "计划开始时间:" + "\n" + after_start_time +
                                "  <----->  " + after_end_time;
                    } else if (CheckUtil.IsEmpty(after_start_time)) {
                        showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？" + "\n" + "计划开始时间" + "\n" + before_start_time +
                                "  <----->  " + before_end_time;
                    } else {
                        showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？" + "\n" + "前计划开始时间" + "\n" + before_start_time + " <----->  " + before_end_time +
                                "\n" + "后计划开始时间" + "\n" + after_start_time + "  <----->  " + after_end_time;
                    }

                    final AlertDialog.Builder builder = new AlertDialog.Builder(GuanGaiNewActivity.this);
                    builder.setTitle("温馨提示")
                            .setMessage(showMessage)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // status is taken from the first entry, then
                                    // commitIrrigateApply rebuilds the bean through setData, so
                                    // the resubmission carries that status with the same start
                                    // time and duration.
                                    List<GuanGaiSaveBean.GuanGaiResponse> responses = beanss.getResponse();
                                    for (int i = 0; i < responses.size(); i++) {
                                        status = responses.get(0).getStatus();
                                    }
                                    commitIrrigateApply();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    builder.create().show();
                }
            }
        });


    }

    /**
     * Sends a GET to the display endpoint with la_bh and user_bh in the path and 5-second connect,
     * read and write timeouts. A non-empty list sets tag to 1 and swaps the buy panel for the info
     * panel. Each entry overwrites the same views, so the last entry is what stays visible.
     */
    public void buyService() {
        // 连接判断管理类
        boolean isNet = new Connection().isNetworkAvailable(this);
        if (true == isNet) {//如果true表示有网
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            //  查询是否购买--》判断条件-》如果有数据-》已购买-->反之未购买（0是未购买）
            LogUtils.d(TAG, "URL=http://www.farmapp.example:8088/growers/rest/irriManage/showIrriDisplay/" + la_bh + "/" + user_bh);

            OkHttpUtils
                    .get()
                    .url("http://www.farmapp.example:8088/growers/rest/irriManage/showIrriDisplay/" + la_bh + "/" + user_bh)
                    .build()
                    .connTimeOut(5000L)//建立连接的超时时间(即建立连接的最长时间)
                    .readTimeOut(5000L)//读取的超时时间(获取数据时的最大超时时间)
                    .writeTimeOut(5000L)//写入的超时时间(上传比较大的数据时,如图片)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(GuanGaiNewActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            GuanGaiActivityBean bean = gson.fromJson(result, GuanGaiActivityBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();

                            List<GuanGaiActivityBean.GuanGaiResponseActivityBean> responseList = bean.getResponse();
                            // An empty list sets tag to 0 but does not change the panels'
                            // visibility.
                            if (responseList.size() > 0) {//说明已经购买过了，则显示晚上的数据,否则直接显示-灌溉预约中
                                tag = 1;/* 全局辨识--看是有无数据在提示信息*/
                                ll_guangai_buy.setVisibility(View.GONE);
                                ll_guangai_show.setVisibility(View.VISIBLE);
                            } else {
                                tag = 0;
                            }
                            for (int i = 0; i < responseList.size(); i++) {
                                int user_bhs = responseList.get(i).getUser_bh();
                                int pj_bh = responseList.get(i).getPj_bh();
                                // These locals shadow the class fields of the same names, so the
                                // dev_bh, is_public, dev_bhs, duration and la_bh fields that
                                // setData reads are not changed here.
                                String dev_bh = responseList.get(i).getDev_bh();//设备单台编号
                                String dev_name = responseList.get(i).getDev_name();//设备单台名称
                                String is_public = responseList.get(i).getIs_public();
                                String dev_bhs = responseList.get(i).getDev_bhs();
                                String dev_names = responseList.get(i).getDev_names();
                                String full_name = responseList.get(i).getFull_name();
                                String user_name = responseList.get(i).getUser_name();
                                String irri_groups = responseList.get(i).getIrri_groups();
                                String duration = responseList.get(i).getDuration();
                                String start_time = responseList.get(i).getStart_time();
                                int la_bh = responseList.get(i).getLa_bh();

                                // The full name goes to the management name view and the user name
                                // to the phone view.
                                irrigate_management_name.setText(full_name);
                                irrigate_call_phone.setText(user_name);

                                guangai_item_name.setText(dev_name);
                                // is_public maps 0 to 私有, 1 to 公用 and -1 to 无设备, and any other
                                // non-empty value clears the text; TextUtils.isEmpty is true for
                                // null or empty values, which leave the previous text.
                                if (!TextUtils.isEmpty(is_public)) {
                                    if (is_public.equals("0")) {
                                        guangai_ispublic.setText("私有");
                                    } else if (is_public.equals("1")) {
                                        guangai_ispublic.setText("公用");
                                    } else if (is_public.equals("-1")) {
                                        guangai_ispublic.setText("无设备");
                                    } else {
                                        guangai_ispublic.setText("");
                                    }
                                }
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * Recolours the selection divider of every spinner inside the date picker to white by setting
     * NumberPicker's private mSelectionDivider field through reflection. It requires a hierarchy
     * in which the picker's first child and that child's first child are LinearLayouts whose
     * children are NumberPickers, or the casts fail.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Divider changing:
        // 获取外层布局
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        // 获取 mSpinners
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            // Every picker has the same declared fields, so the search stops at the first field
            // named mSelectionDivider; if setting it throws, the error is printed and that picker
            // keeps its divider.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(Color.parseColor("#ffffff")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
