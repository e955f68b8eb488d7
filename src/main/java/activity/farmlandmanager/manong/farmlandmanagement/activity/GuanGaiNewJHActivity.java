/*
 * Shows the irrigation plans for the current la_bh in a list, lets the user add a plan by choosing
 * a start date, time and duration in a bottom popup, and submits irrigation applications to a REST
 * server. onResume loads the list through getGuanGaiData, which attaches a footer button; that
 * button opens showPopwindow, whose findPOpwindow wires the pickers back to onClick. Confirming
 * there builds the start text and duration and calls addGuanGaiPlan, which reloads the list when
 * the server replies. commitIrrigateApply fills the shared bean through setData and posts it on a
 * worker thread in postJson; showJsonInfo then handles the reply on the UI thread, and may reopen
 * the popup or resubmit with a status sent by the server. Picker values, duration, status and the
 * popup views live in fields shared by these steps.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.GuangaiManagerActivityNameAdpterNewJH;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.AddPlanPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBeanNew;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBeanNewJH;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiAvtivityBeanNewJHAdd;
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
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * Extends BaseActivity, which supplies the $ view lookup, the inherited user_bh and la_bh values
 * and the routing of clicks to onClick used throughout this class.
 */
public class GuanGaiNewJHActivity extends BaseActivity {
    private static final String TAG = "GuanGaiNewJHActivity";
    private List<GuanGaiActivityBeanNew> GuanGaiBeanList = new ArrayList<>();
    private ImageView shuibengpic;
    /**
     * Request body for applications; it is created once in initView and refilled by setData before
     * each submit, so any field setData does not touch keeps its earlier value.
     */
    private IrrigateApplyCommitPostBean bean;
    /**
     * Last parsed application reply, kept as a field so the code 3 dialog's confirm handler can
     * still read its status after showJsonInfo has returned.
     */
    private GuanGaiSaveBean beanss;
    private MyNumberPickers hour_np;
    private MyNumberPickers minute_np;
    private ProgressDialog dialog = null;
    private LinearLayout irrigate_time_ll, ll_collection, ll_guangai_buy, ll_guangai_show_info, ll_guangai_emptyview;
    private PopupWindow popupWindow;
    private int year, month, day;
    private DatePicker datePicker = null;
    private TimePicker timePicker = null;
    private View contentView;
    private Button sure_time;
    private TextView irrigate_year_month, irrigate_hour;
    /**
     * duration is written on every popup confirm and is read both by the addGuanGaiPlan call and
     * later by setData.
     */
    private long times = 0, duration;
    private LinearLayout ll_guangai_show_one_irriuser, ll_guangai_show;
    /**
     * np_hour and np_minute outlive each popup: findPOpwindow seeds the new pickers from them and
     * the value listeners write changes back, so reopening shows the previous choice. tag is set
     * by buyService to 1 or 0 for whether any order came back.
     */
    private int hour = 0, minute = 0, np_hour = 0, np_minute = 0, tag = 0;
    /**
     * strTime1 holds the padded month-day part and strTime2 the final start text built on confirm.
     */
    private String dev_bhs, strTime1, strTime2, is_public;
    private String dev_bh;
    String postString = null;
    /**
     * Sent with each application; it starts at 0 and is replaced by the server's status when the
     * user confirms the code 3 dialog.
     */
    private int status = 0;
    /**
     * Media type for the hand-built request in postJson; the OkHttpUtils calls parse the same text
     * inline.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private ImageView irrigate_cha;
    private TextView irrigate_commit_tv;
    private int user_bh;
    private TextView guangai_buy;
    private Button btnAddMore;
    private ListView guangai_jh_listview;
    private TitleActivity guangai_title;
    /**
     * Inflated once in initView and added to the list at most once, so the add button survives the
     * adapter being replaced on each refresh.
     */
    private FrameLayout footerLayout;
    private TextView guangai_item_name, irrigate_plot, irrigate_management_name, irrigate_call_phone,
            ll_guangai_show_one_irriuser_name, ll_guangai_show_one_irriuser_phone, guangai_ispublic;
    private ImageView guangailv;
    private TextView guangailvnb, irriuser_text, gaungai_info_bottom;
    private GuangaiManagerActivityNameAdpterNewJH adapter;
    private View guangai_emptyview;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.guangainewjh_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(final View view) {
        // Created only here; every later submission reuses and refills this same instance.
        bean = new IrrigateApplyCommitPostBean();
        guangai_title = $(R.id.guangai_title);//标题
        shuibengpic = $(R.id.shuibengdt);//水泵信息图片
        guangailv = $(R.id.guangailv);//管灌耕地
        guangailvnb = $(R.id.guangailvnb);//例如农帮卫星监测耕地
        irriuser_text = $(R.id.irriuser_text);//可以浇水的用户
        irrigate_time_ll = $(R.id.irrigate_time_ll);
        irrigate_year_month = $(R.id.irrigate_year_month);
        irrigate_hour = $(R.id.irrigate_hour);
        ll_collection = $(R.id.ll_collection);
        ll_guangai_emptyview = $(R.id.ll_guangai_emptyview);

        irrigate_commit_tv = $(R.id.irrigate_commit_tv);

        guangai_jh_listview = $(R.id.guangai_jh_listview);
        guangai_emptyview = $(R.id.guangai_emptyview);

        ll_guangai_show_one_irriuser = $(R.id.ll_guangai_show_one_irriuser);
        ll_guangai_show_one_irriuser_name = $(R.id.ll_guangai_show_one_irriuser_name);
        ll_guangai_show_one_irriuser_phone = $(R.id.ll_guangai_show_one_irriuser_phone);
        ll_guangai_buy = $(R.id.ll_guangai_buy);
        ll_guangai_show = $(R.id.ll_guangai_show);//有数据显示界面
        ll_guangai_show_info = $(R.id.ll_guangai_show_info);
        guangai_item_name = $(R.id.guangai_item_name);//有数据显示界面
        guangai_ispublic = $(R.id.guangai_ispublic);//有数据显示界面
        irrigate_management_name = $(R.id.irrigate_management_name);
        irrigate_call_phone = $(R.id.irrigate_call_phone);
        irrigate_plot = $(R.id.irrigate_plot);
        guangai_buy = $(R.id.guangai_buy);
        // The footer is inflated without a parent so it can be attached later through
        // addFooterView.
        footerLayout = (FrameLayout) getLayoutInflater().inflate(
                R.layout.guangainewjh_activity_listview_btn, null);
        btnAddMore = (Button) footerLayout.findViewById(R.id.btnAddMore);
        // This activity is the listener, so the tap arrives in onClick under the btnAddMore case.
        btnAddMore.setOnClickListener(this);
        // Snapshot taken when the screen is built; month stays zero-based as Calendar returns it,
        // which is the form DatePicker.init expects, so each popup opens on this date rather than
        // on the date it is opened.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR); // 获取当前年份
        month = c.get(Calendar.MONTH);// 获取当前月份
        day = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        times = c.getTimeInMillis();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        // user_bh is declared again in this class, so the inherited value is copied into it; la_bh
        // is not redeclared here, so both sides of the next line name the inherited field.
        user_bh = super.user_bh;
        la_bh = super.la_bh;
    }


    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void doBusiness(Context mContext) {
        guangai_title.setTitle("预约灌溉");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the plan list is fetched on first display and again on every return
        // to the foreground.
        getGuanGaiData();
    }

    @Override
    public void onClick(View v) {
        // Handles the footer button and the popup's close and confirm controls; the popup cases
        // depend on showPopwindow having already set popupWindow and the pickers.
        switch (v.getId()) {
            case R.id.irrigate_cha:
                popupWindow.dismiss();
                break;
            case R.id.irrigate_sure_time:
                // Builds text such as "1小时30分钟" from the two pickers and converts it with
                // TimeTransitionUtil.stringToSecond1; with both pickers at 0 the text is "0小时0分钟".
                duration = TimeTransitionUtil.stringToSecond1(np_hour + "小时" + np_minute + "分钟");
                //判断灌溉持续时间
                if (duration <= 0) {
                    // Returning before the dismiss keeps the popup open so the duration can be
                    // corrected.
                    MToastUtils.showToast(this, "请选择灌溉持续时间");
                    return;
                }
                //判断开始时间，早于当前时间时按当前时间执行
                String tmpMonth = null;
                // DatePicker months are zero-based, so 1 is added before padding: month index 2
                // becomes "03" and day 5 becomes "05", giving strTime1 "03-05".
                if (datePicker.getMonth() + 1 < 10) {
                    tmpMonth = "0" + (datePicker.getMonth() + 1);
                } else {
                    tmpMonth = String.valueOf(datePicker.getMonth() + 1);
                }
                String tmpDay = null;
                if (datePicker.getDayOfMonth() < 10) {
                    tmpDay = "0" + datePicker.getDayOfMonth();
                } else {
                    tmpDay = String.valueOf(datePicker.getDayOfMonth());
                }
                strTime1 = tmpMonth + "-" + tmpDay;

                // tmpMonth and tmpDay are reused here for hour and minute; hour 7 and minute 3
                // become "07" and "03", so strTime2 ends as "03-05 07:03".
                if (timePicker.getCurrentHour() < 10) {
                    tmpMonth = "0" + timePicker.getCurrentHour();
                } else {
                    tmpMonth = String.valueOf(timePicker.getCurrentHour());
                }

                if (timePicker.getCurrentMinute() < 10) {
                    tmpDay = "0" + timePicker.getCurrentMinute();
                } else {
                    tmpDay = String.valueOf(timePicker.getCurrentMinute());
                }
                strTime2 = tmpMonth + ":" + tmpDay;
                strTime2 = strTime1 + " " + strTime2;

                // The picker year is put in front to give text like "<year>-03-05 07:03" for the
                // parser; a ParseException shows a toast and returns with the popup still open.
                int temp = datePicker.getYear();
                String nowYear = new StringBuilder().append(temp).toString();
                Date planTime;
                try {
                    planTime = TimeTransitionUtil.YYYY_MM_DD_HH_MI_SS_2_DATE(new StringBuilder().append(nowYear).append("-").append(strTime2).toString());
                } catch (ParseException e) {
                    MToastUtils.showToast(this, "内部错误, 请刷新重试");
                    return;
                }

                Date curr = new Date();
                // A chosen start earlier than now is replaced by the current time, and the date is
                // then formatted again without the year for the request.
                if (planTime.getTime() < curr.getTime()) {
                    planTime = curr;
                }
                strTime2 = TimeTransitionUtil.DATE_2_MM_DD_HH_MI(planTime);

                // The popup closes before the request is sent; only np_hour and np_minute carry
                // the choice into the next popup.
                popupWindow.dismiss();

                //创建一个计划
                addGuanGaiPlan(la_bh, strTime2, duration);
                break;
            case R.id.btnAddMore:
                // Each tap builds a new popup instead of reusing the previous one.
                showPopwindow();
                break;
        }
    }

    public void showPopwindow() {
        // A new content view and PopupWindow replace the fields on every call, and findPOpwindow
        // has to run after this because it looks up the pickers and buttons inside contentView.
        contentView = LayoutInflater.from(GuanGaiNewJHActivity.this).inflate(R.layout.irrigate_pop_time_view, null);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);// 取得焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //将弹框显示到指定的位置
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        findPOpwindow();
    }

    private void findPOpwindow() {
        // Looks up the controls in the newly inflated contentView and wires them; the fields it
        // assigns are the ones onClick reads on confirm.
        sure_time = (Button) contentView.findViewById(R.id.irrigate_sure_time);
        datePicker = (DatePicker) contentView.findViewById(R.id.irrigate_datapick);
        timePicker = (TimePicker) contentView.findViewById(R.id.irrigate_timepick);
        // 24小时制
        timePicker.setIs24HourView(true);
        // Hands the date picker to setDatePickerDividerColor, which only reads its first child.
        this.setDatePickerDividerColor(this.datePicker);
        irrigate_cha = (ImageView) contentView.findViewById(R.id.irrigate_cha);
        hour_np = (MyNumberPickers) contentView.findViewById(R.id.hour_np);
        hour_np.setNumberPickerDividerColor(hour_np);
        minute_np = (MyNumberPickers) contentView.findViewById(R.id.minute_np);
        minute_np.setNumberPickerDividerColor(minute_np);
        // The hour range 0 to 99 and minute range 0 to 59 bound the duration text; each picker
        // starts at the value last kept in np_hour or np_minute.
        hour_np.setMinValue(0);
        hour_np.setMaxValue(99);
        hour_np.setValue(np_hour);
        hour_np.setFocusable(false);
        minute_np.setMinValue(0);
        minute_np.setMaxValue(59);
        minute_np.setValue(np_minute);
        minute_np.setFocusable(false);
        // 设置当前时间
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {


            /**
             * @param view DatePicker
             * @param year        选中的年份
             * @param monthOfYear 选中月份减一     january为0
             * @param dayOfMonth  选中的日
             */
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                // Only logs an unpadded year-month-day text; the confirm handler rebuilds strTime1
                // from the picker itself, so this value is overwritten before it is used.
                strTime1 = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                LogUtils.d(TAG, "guangaitime=" + strTime1);
            }
        });

        // These listeners copy each change into np_hour and np_minute, and the confirm handler
        // reads those fields, not the pickers.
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

        // Confirm and close both reach onClick and are told apart by view id.
        sure_time.setOnClickListener(this);
        irrigate_cha.setOnClickListener(this);
    }

    /**
     * 添加一个计划
     */
    @SuppressLint("ResourceAsColor")
    public void addGuanGaiPlan(int bh, String starttime, long dur) {
        // Without a network only a toast is shown and nothing is posted.
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//进度对话框
            dialog.setCancelable(false);//点击返回键，对话框不能消失
            dialog.setCanceledOnTouchOutside(false);//点击dialog外部，对话框不消失
            String addplanurl = "http://www.farm-service.example:8088/growers/rest/landIrriDetailManage/makeAnAppointment/addPlan";
            LogUtils.d(TAG, "URL=http://www.farm-service.example:8088/growers/rest/landIrriDetailManage/makeAnAppointment/addPlan" + la_bh + "/" + starttime + "/" + String.valueOf(dur));
            // Gson turns this bean into the JSON body; bh is the la_bh passed in by the confirm
            // handler, starttime the formatted start text and dur the converted duration.
            AddPlanPostBean addPlanBean = new AddPlanPostBean(bh, starttime, dur);
            OkHttpUtils

                    .postString()
                    .url(addplanurl)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(new Gson().toJson(addPlanBean))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Errors log the call and show a toast; the list is not reloaded on
                            // this path.
                            String result = call.toString();
                            e.printStackTrace();
                            Log.d("info", "result=" + result);
                            MToastUtils.showToast(GuanGaiNewJHActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            Log.d("info", "result=" + result);

                            Gson gson = new Gson();
                            // The reply's msg is shown whatever the code, and the list is reloaded
                            // in both cases so it matches the server's current plans.
                            GuanGaiAvtivityBeanNewJHAdd bean = gson.fromJson(result, GuanGaiAvtivityBeanNewJHAdd.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (code == 1) {
                                //创建计划成功
                                MToastUtils.showToast(GuanGaiNewJHActivity.this, msg);
                            } else {
                                MToastUtils.showToast(GuanGaiNewJHActivity.this, msg);
                            }
                            //重新刷新数据
                            getGuanGaiData();
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 获取管灌数据
     */
    @SuppressLint("ResourceAsColor")
    public void getGuanGaiData() {
        // Posts a JSON object with the single key la_bh, for example {"la_bh":12} when la_bh is
        // 12, with 5000 ms connect, read and write timeouts.
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//进度对话框
            dialog.setCancelable(false);//点击返回键，对话框不能消失
            dialog.setCanceledOnTouchOutside(false);//点击dialog外部，对话框不消失
            Map<String, Integer> map = new HashMap<>();
            String fingurl = "http://www.farm-service.example:8088/growers/rest/landIrriDetailManage/makeAnAppointment/findPlanLists";
            map.put("la_bh", la_bh);
            LogUtils.d(TAG, "URL=" + fingurl + la_bh + "/" + user_bh);
            OkHttpUtils
                    .postString()
                    .url(fingurl)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(new Gson().toJson(map))
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            e.printStackTrace();
                            Log.d("info", "result=" + result);
                            MToastUtils.showToast(GuanGaiNewJHActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            Log.d("info", "result=" + result);

                            Gson gson = new Gson();
                            // Only code 1 changes the list; any other code shows msg and keeps the
                            // current adapter in place.
                            GuanGaiActivityBeanNewJH bean = gson.fromJson(result, GuanGaiActivityBeanNewJH.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (code == 1) {

                                guangai_jh_listview.setVisibility(View.VISIBLE);
                                List<GuanGaiActivityBeanNewJH.GuanGaiResponseActivityBeanNewJH> responseList = new ArrayList<>();
                                // Items are copied only when CheckUtil.IsEmpty reports the
                                // response as non-empty; otherwise the adapter gets an empty list.
                                if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                    responseList.addAll(bean.getResponse());
                                }
                                //设置数据
                                adapter = new GuangaiManagerActivityNameAdpterNewJH(GuanGaiNewJHActivity.this, responseList);
                                guangai_jh_listview.setAdapter(adapter);
                                //添加listview的Footer
                                //添加之前先判断Footer是否已经存在
                                if (guangai_jh_listview.getFooterViewsCount() == 0){
                                    guangai_jh_listview.addFooterView(footerLayout);
                                }

                            } else {
                                MToastUtils.showToast(GuanGaiNewJHActivity.this, msg);
                            }

                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 提交灌溉申请
     */
    public void commitIrrigateApply() {
        // Runs only when a network is available; otherwise nothing happens and no toast appears.
        // The progress dialog shown here stays up until postJson dismisses it.
        if (true == new Connection().isNetworkAvailable(this)) {
            //显示数据加载中
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//进度对话框
            dialog.setCancelable(false);//点击返回键，对话框不能消失
            dialog.setCanceledOnTouchOutside(true);//点击dialog外部，对话框消失
            dialog.show();
            //设置实体
            setData();
            // setData has to run before this so the JSON reflects the current fields; this local
            // postString hides the field with the same name.
            String postString = new Gson().toJson(bean);//实现转json
            postJson(postString);
        }


    }

    /**
     * 设置实体类属性
     */
    public void setData() {

        // Copies the current screen state into bean: start_time is the text shown in
        // irrigate_year_month, duration comes from the last popup confirm, and status is 0 unless
        // the code 3 path has set it.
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
     * 提交申请
     *
     * @param jsonString
     */
    private void postJson(final String jsonString) {
        // OkHttp's execute blocks, and Android does not allow network calls on the main thread, so
        // the request runs on a new thread and results go back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, jsonString);
                    Log.d("jsonInfo", "jsonInfo=" + jsonString);
                    Request request = new Request.Builder()
                            .url("http://www.farm-service.example:8088/growers/rest/irriManage/applyIrriPlan")
                            .post(requestBody)
                            .build();
                    // execute waits for the full response; the body is read once as a string and
                    // passed to showJsonInfo, which switches to the UI thread itself.
                    Response response = okHttpClient.newCall(request).execute();
                    dialog.dismiss();
                    String resultInfo = response.body().string();
                    System.out.print("resultInfo" + resultInfo);
                    showJsonInfo(resultInfo);

                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException is caught here; the toast must run on the UI thread, hence
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            MToastUtils.showToast(GuanGaiNewJHActivity.this, "服务器出现异常！");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 显示dialog
     *
     * @param response
     */
    private void showJsonInfo(final String response) {
        // Parses the reply on the UI thread and branches on code: 1 shows msg and closes the
        // screen, 0 shows msg, 2 asks for another time, and 3 lists the conflicting plan windows
        // and offers to resubmit; any other code does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                beanss = gson.fromJson(result, GuanGaiSaveBean.class);
                int code = beanss.getCode();
                String msg = beanss.getMsg();
                if (code == 1) {
                    //提交申请成功
                    MToastUtils.showToast(GuanGaiNewJHActivity.this, msg);
                    finish();
                } else if (code == 0) {
                    MToastUtils.showToast(GuanGaiNewJHActivity.this, msg);
                } else if (2 == code) {
                    // Confirming reopens the time popup so a new start can be chosen; cancelling
                    // only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(GuanGaiNewJHActivity.this);
                    builder.setTitle("温馨提示")
                            .setMessage("当前时间前后存在轮次计划，请您重新选择申请时间！")

                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showPopwindow();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    builder.create().show();

                } else if (3 == code) {
                    String before_start_time = null;
                    String before_end_time = null;
                    String after_start_time = null;
                    String after_end_time = null;
                    List<GuanGaiSaveBean.GuanGaiResponse> responses = beanss.getResponse();
                    // Each pass reads element 0, so the four times come from the first entry
                    // however many are returned, and stay null when the list is empty.
                    for (int i = 0; i < responses.size(); i++) {
                        before_start_time = responses.get(0).getBefore_start_time();
                        before_end_time = responses.get(0).getBefore_end_time();
                        after_start_time = responses.get(0).getAfter_start_time();
                        after_end_time = responses.get(0).getAfter_end_time();
                    }
                    String showMessage;
                    // The message layout depends on which neighbour exists: with no earlier start
                    // only the later window is shown, with no later start only the earlier one,
                    // otherwise both.
                    if (CheckUtil.IsEmpty(before_start_time)) {
                        showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？"
                                + "\n"
                                + "计划开始时间:"
                                + "\n" + after_start_time + "  <----->  " + after_end_time;
                    } else if (CheckUtil.IsEmpty(after_start_time)) {
                        showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？"
                                + "\n"
                                + "计划开始时间"
                                + "\n" + before_start_time + "  <----->  " + before_end_time;
                    } else {
                        showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？"
                                + "\n"
                                + "前计划开始时间"
                                + "\n" + before_start_time + " <----->  " + before_end_time
                                + "\n"
                                + "后计划开始时间"
                                + "\n" + after_start_time + "  <----->  " + after_end_time;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(GuanGaiNewJHActivity.this);
                    builder.setTitle("温馨提示")
                            .setMessage(showMessage)

                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //重新提交申请
                                    List<GuanGaiSaveBean.GuanGaiResponse> responses = beanss.getResponse();
                                    // status is taken from the first response entry and
                                    // commitIrrigateApply then resubmits, so setData sends this
                                    // status in place of 0 with the same start time and duration.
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
     * 获取购买灌溉订单
     */
    @SuppressLint("ResourceAsColor")
    public void buyService() {
        if (true == new Connection().isNetworkAvailable(this)) {
            //显示数据加载中
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//进度对话框
            dialog.setCancelable(false);//点击返回键，对话框不能消失
            dialog.setCanceledOnTouchOutside(false);//点击dialog外部，对话框不消失
            dialog.show();
            // GET with la_bh and user_bh as the last two path segments, for example ending in
            // /12/34 for la_bh 12 and user_bh 34.
            String localhumurl = "http://www.farm-service.example:8088/growers/rest/irriManage/showIrriDisplay/" + la_bh + "/" + user_bh;
            LogUtils.d(TAG, "URL=" + localhumurl);
            OkHttpUtils
                    .get()
                    .url(localhumurl)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            // The dialog shown above is dismissed on both the error and the
                            // response path.
                            dialog.dismiss();
                            MToastUtils.showToast(GuanGaiNewJHActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            GuanGaiActivityBean bean = gson.fromJson(result, GuanGaiActivityBean.class);
                            bean.getCode();
                            bean.getMsg();
                            List<GuanGaiActivityBean.GuanGaiResponseActivityBean> responseList = bean.getResponse();
                            // A non-empty list sets tag to 1 and swaps the buy panel for the info
                            // panel; an empty list sets tag to 0 and leaves both panels as they
                            // were.
                            if (responseList.size() > 0) {
                                tag = 1;

                                ll_guangai_buy.setVisibility(View.GONE);
                                ll_guangai_show.setVisibility(View.VISIBLE);

                            } else {
                                tag = 0;
                            }

                            // Every element writes the same text views, so the last element's
                            // values are the ones left on screen.
                            for (int i = 0; i < responseList.size(); i++) {
                                responseList.get(i).getUser_bh();
                                responseList.get(i).getPj_bh();
                                responseList.get(i).getDev_bh();
                                String dev_name = responseList.get(i).getDev_name();
                                String is_public = responseList.get(i).getIs_public();
                                responseList.get(i).getDev_bhs();
                                responseList.get(i).getDev_names();
                                String full_name = responseList.get(i).getFull_name();
                                String user_name = responseList.get(i).getUser_name();
                                responseList.get(i).getIrri_groups();
                                responseList.get(i).getDuration();
                                responseList.get(i).getStart_time();
                                responseList.get(i).getLa_bh();
                                irrigate_management_name.setText(full_name);
                                irrigate_call_phone.setText(user_name);
                                guangai_item_name.setText(dev_name);
                                // is_public "0", "1" and "-1" map to the private, public and
                                // no-device labels, any other value clears the label, and an empty
                                // value leaves the earlier text.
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

    private void setDatePickerDividerColor(DatePicker datePicker) {

        // Reads the picker's first child as a LinearLayout; the cast throws ClassCastException if
        // that child is some other view type.
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
    }
}
