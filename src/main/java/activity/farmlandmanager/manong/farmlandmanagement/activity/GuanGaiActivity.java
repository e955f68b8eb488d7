/*
 * Runs the "request irrigation" screen: it loads the user's irrigation device and its managers,
 * lets the user pick a start date and a duration, and posts the request. Each onResume calls
 * getGuanGaiData, whose GET response fills the labels and the shared fields dev_bh, dev_bhs and
 * is_public. A submit is only sent once those fields show a public device and the bottom popup has
 * set a non-zero duration. commitIrrigateApply copies the fields into the post bean through
 * setData and posts it on a worker thread. showJsonInfo then handles the reply on the UI thread:
 * it finishes the screen, shows a toast, reopens the popup, or asks for confirmation and resubmits
 * with the status the server returned.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.GuangaiManagerActivityNameAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBean;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 我要灌溉页面
 */
public class GuanGaiActivity extends BaseActivity {
    /**
     * Log tag passed to LogUtils in the date listener and in the two GET requests.
     */
    private static final String TAG = "GuanGaiActivity";
    private LinearLayout irrigate_time_ll;  // 时间日期选择LinearLayout
    private TextView irrigate_year_month;  // 时间计年月显示
    private TextView irrigate_hour;  // 时间计时分显示
    private TextView irrigate_commit_tv;  // 提交申请按钮
    private TextView irrigate_management_name;
    private TextView irrigate_call_phone;
    private int user_bh; // 用户编号
    /**
     * Zero until the popup's confirm button stores a value, and the submit click refuses to post
     * while it is still zero.
     */
    private long duration; // 轮次时长  单位为秒
    /**
     * Overwritten by every item of the display response, so after loading it holds the last item's
     * value; an empty value blocks submission.
     */
    private String dev_bh; // 设备编号
    private String dev_bhs; // 设备编号集
    private String is_public; // 设备公用
    private TextView irrigate_plot; // 地块
    private IrrigateApplyCommitPostBean bean;
    private ListView guangai_manamger_name_listview;
    private GuangaiManagerActivityNameAdapter adapter;
    private LinearLayout ll_guangai_show_one_irriuser;
    private TextView ll_guangai_show_one_irriuser_name;
    private TextView ll_guangai_show_one_irriuser_phone;
    private TextView guangai_item_name;
    private TextView guangai_ispublic;
    private View guangai_emptyview;
    private TitleActivity guangai_title;
    private TextView guangai_buy;
    private LinearLayout ll_guangai_buy;
    private LinearLayout ll_guangai_show_info;
    private LinearLayout ll_guangai_show;
    private LinearLayout ll_guangai_emptyview;
    private LinearLayout ll_collection;
    private ProgressDialog dialog;
    private PopupWindow popupWindow;
    private View contentView;
    private DatePicker datePicker;
    private Button sure_time;
    private ImageView irrigate_cha;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8"); //数据类型
    /**
     * Epoch milliseconds taken once in initView and used as the date picker's minimum, so dates
     * before the moment the screen was built cannot be picked.
     */
    private long times = 0;
    /**
     * Snapshot from Calendar in initView; month is zero-based, so March is stored as 2 and shown
     * as 3, and these values are the date picker's starting date.
     */
    private int year, month, day, hour = 0, minute = 0;  // 设置日历的开始时间
    private MyNumberPickers hour_np, minute_np;
    /**
     * Last hour and minute chosen in the popup; they outlive each popup instance because
     * showPopwindow rebuilds the views, and they preselect the pickers the next time it opens.
     */
    private int np_hour = 0, np_minute = 0;
    private GuanGaiSaveBean beanss;
    private int tag = 0;
    /**
     * Date text written by the picker's change listener; it stays null until the user moves the
     * date, and when set the confirm button prefers it over reading the picker.
     */
    private String strTime1;
    @Override
    public void initParms(Bundle parms) {
    }

        /**
         * Looks up the views, routes the clicks of the buy, show, time and commit views to
         * onClick, and takes the current-time snapshot the popup relies on.
         */
        @Override
    public void initView(View view) {
            bean = new IrrigateApplyCommitPostBean();
            guangai_title = (TitleActivity) $(R.id.guangai_title);
            irrigate_time_ll = (LinearLayout) $(R.id.irrigate_time_ll);
            irrigate_year_month = (TextView) $(R.id.irrigate_year_month);
            irrigate_hour = (TextView) $(R.id.irrigate_hour);
            ll_collection = (LinearLayout) $(R.id.ll_collection);
            ll_guangai_emptyview = (LinearLayout) $(R.id.ll_guangai_emptyview);
            irrigate_commit_tv = (TextView) $(R.id.irrigate_commit_tv);
            guangai_manamger_name_listview = (ListView) $(R.id.guangai_manamger_name_listview);
            guangai_emptyview = $(R.id.guangai_emptyview);
            ll_guangai_show_one_irriuser = (LinearLayout) $(R.id.ll_guangai_show_one_irriuser);
            ll_guangai_show_one_irriuser_name = (TextView) $(R.id.ll_guangai_show_one_irriuser_name);
            ll_guangai_show_one_irriuser_phone = (TextView) $(R.id.ll_guangai_show_one_irriuser_phone);
            ll_guangai_buy = (LinearLayout) $(R.id.ll_guangai_buy);
            ll_guangai_show = (LinearLayout) $(R.id.ll_guangai_show);
            ll_guangai_show_info = (LinearLayout) $(R.id.ll_guangai_show_info);

            guangai_item_name = (TextView) $(R.id.guangai_item_name);
            guangai_ispublic = (TextView) $(R.id.guangai_ispublic);
            irrigate_management_name = (TextView) $(R.id.irrigate_management_name);
            irrigate_call_phone = (TextView) $(R.id.irrigate_call_phone);
            irrigate_plot = (TextView) $(R.id.irrigate_plot);
            guangai_buy = (TextView) $(R.id.guangai_buy);

            // Every click goes to this activity's onClick; the popup's close and confirm buttons
            // are registered later, in findPOpwindow.
            ll_guangai_buy.setOnClickListener(this);
            ll_guangai_show.setOnClickListener(this);
            irrigate_time_ll.setOnClickListener(this);
            irrigate_commit_tv.setOnClickListener(this);
            guangai_buy.setOnClickListener(this);
            //获取当前时间
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
            times = c.getTimeInMillis();
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            // Shows today's date at once, unpadded, so day 5 of March appears as year-3-5; setData
            // later sends whatever this label holds as start_time.
            irrigate_year_month.setText(year + "-" + (month + 1) + "-" + day);
            // Copies the base class values into this class; they form the GET path and fill the
            // post bean.
            user_bh = super.user_bh;
            la_bh = super.la_bh;
    }

    @Override
    public int bindLayout() {
        return R.layout.guangai_activity;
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
        // The duration label starts at zero hours, which matches the zero duration field that
        // blocks submission.
        guangai_title.setTitle("我要灌溉");
        irrigate_hour.setText("0小时");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the display data every time the screen comes back to the foreground, so device
        // and manager details are refreshed after the user returns.
        getGuanGaiData();
    }

    @Override
    public void onClick(View view) {
        // One dispatcher serves both the main layout and the popup, since both register this
        // activity as their click listener.
        switch (view.getId()) {
            case R.id.irrigate_commit_tv: // 点击提交申请之后
                // A request is sent only when a device number is present and is_public is "1", the
                // value shown as 公用; any other case greys the button and explains that no
                // irrigation unit is available.
                if (!TextUtils.isEmpty(dev_bh) && "1".equals(is_public)) {
                    if (duration != 0){
                        commitIrrigateApply();
                    }else {
                        MToastUtils.showToast(GuanGaiActivity.this, "当前灌溉计划尚未设置时长，请选择时长之后再进行提交灌溉申请...");
                    }
                } else {
                    //当前地区没有灌溉单元，暂时不能为您提供该服务
                    irrigate_commit_tv.setBackgroundResource(R.color.gray);
                    MToastUtils.showToast(GuanGaiActivity.this, "当前地区没有灌溉单元，暂时不能为您提供该服务");
                }

                break;
            case R.id.irrigate_time_ll: // 点击时间LinearLayout
                showPopwindow();
                break;
            // Closes the popup without changing the labels or duration; hour and minute values
            // already moved on the pickers stay in np_hour and np_minute and reappear next time.
            case R.id.irrigate_cha:
                popupWindow.dismiss();
                break;
            // Applies the popup: it writes the date label, the duration label and the duration
            // field, in that order, after closing the window.
            case R.id.irrigate_sure_time:
                popupWindow.dismiss();
                if(!TextUtils.isEmpty(strTime1)){
                    irrigate_year_month.setText(strTime1);
                }else {
                    // Used when the date was never changed, so the picker still holds the today
                    // snapshot given to init.
                    irrigate_year_month.setText(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                }
                irrigate_hour.setText(np_hour + "小时" + np_minute + "分钟");
                // The label text, for example 1小时30分钟 for 1 hour 30 minutes, goes to
                // TimeTransitionUtil.stringToSecond1, and the result becomes the duration that is
                // submitted.
                duration = TimeTransitionUtil.stringToSecond1(np_hour + "小时" + np_minute + "分钟");
                break;
        }
    }

    /**
     * Builds a new full-screen popup each time it is called, from the submit screen or from the
     * conflict dialog, and it must assign contentView before findPOpwindow reads from it.
     */
    public void showPopwindow() {
        contentView = LayoutInflater.from(this).inflate(
                R.layout.irrigate_pop_time_view, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // This later call overrides the setFocusable(true) above, so the popup is shown without
        // focus.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(contentView,
                Gravity.BOTTOM, 0, 0);
        findPOpwindow();
    }


    /**
     * Wires the views of the popup that was just inflated: it colours the dividers, limits the
     * pickers to 0–99 hours and 0–59 minutes, restores the last choices, and registers the
     * listeners that keep strTime1, np_hour and np_minute current.
     */
    private void findPOpwindow() {
        sure_time = (Button) contentView.findViewById(R.id.irrigate_sure_time);
        datePicker = (DatePicker) contentView.findViewById(R.id.irrigate_datapick);
        setDatePickerDividerColor(datePicker);
        irrigate_cha = (ImageView) contentView.findViewById(R.id.irrigate_cha);
        hour_np = (MyNumberPickers) contentView.findViewById(R.id.hour_np);
        hour_np.setNumberPickerDividerColor(hour_np);
        minute_np = (MyNumberPickers) contentView.findViewById(R.id.minute_np);
        minute_np.setNumberPickerDividerColor(minute_np);
        hour_np.setMinValue(0);
        hour_np.setMaxValue(99); // 设置数字选择器中可以选择的最大值
        hour_np.setValue(np_hour); // 默认为上次选择的值
        hour_np.setFocusable(false); // 设置不可获取焦点
        minute_np.setMinValue(0);
        minute_np.setMaxValue(59); // 设置数字选择器中可以选择的最大值
        minute_np.setValue(np_minute); // 默认为上次选择的值
        minute_np.setFocusable(false); // 设置不可获取焦点
        // The minimum is set before init so that the picker cannot start on an earlier date.
        datePicker.setMinDate(times);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Reads the values back from the picker, which give the same date as the callback
                // arguments, and formats it as the confirm button expects.
                strTime1 = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                LogUtils.d(TAG, "guangaitime=" + strTime1);
            }
        });
        hour_np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) { // 三个参数分别为：点击的控件、旧值、新值
                // The third argument is the new value, and it is kept for both the duration and
                // the next time the popup opens.
                np_hour = i1;
            }
        });
        minute_np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) { // 三个参数分别为：点击的控件、旧值、新值
                np_minute = i1;
            }
        });
        sure_time.setOnClickListener(this);
        irrigate_cha.setOnClickListener(this);
    }

    /**
     * Fetches the display data with 5-second timeouts behind a progress dialog the user cannot
     * cancel; without a network it shows only a toast and leaves the fields as they were.
     */
    @SuppressLint("ResourceAsColor")
    public void getGuanGaiData() {
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            LogUtils.d(TAG, "URL=http://irrigation.example:8088/growers/rest/irriManage/showIrriDisplay/"+la_bh+"/"+user_bh);
            OkHttpUtils
                    .get()
                    .url("http://irrigation.example:8088/growers/rest/irriManage/showIrriDisplay/"+la_bh+"/"+user_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure only the toast appears, so dev_bh and is_public keep any
                            // values from an earlier load.
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(GuanGaiActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // The reply carries a code, a message and a list of device entries;
                            // the layout is changed only when the list is not empty, or in the
                            // no-data branch below.
                            GuanGaiActivityBean bean = gson.fromJson(result, GuanGaiActivityBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                final List<GuanGaiActivityBean.GuanGaiResponseActivityBean> responseList = bean.getResponse();
                                // A non-empty list under any code other than 1 leaves the screen
                                // unchanged apart from closing the dialog.
                                if (code == 1) {
                                    if (responseList.size() == 0) {
                                        ll_guangai_show_info.setVisibility(View.GONE);
                                        ll_guangai_emptyview.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_guangai_show_info.setVisibility(View.VISIBLE);
                                        ll_guangai_emptyview.setVisibility(View.GONE);
                                        // Whether the show panel appears depends only on the first
                                        // entry's dev_bhs; if it is empty, the commit button is
                                        // greyed instead.
                                        if(!TextUtils.isEmpty(responseList.get(0).getDev_bhs())){
                                            ll_guangai_show.setVisibility(View.VISIBLE);
                                        }else {
                                            irrigate_commit_tv.setBackgroundResource(R.color.gray);
                                        }
                                        // Each pass overwrites the shared fields and labels, so
                                        // with several entries the screen and the later submit
                                        // reflect the last entry; the getter calls whose results
                                        // are not assigned have no effect on the screen.
                                        for (int i = 0; i < responseList.size(); i++) {
                                            responseList.get(i).getUser_bh();
                                            responseList.get(i).getPj_bh();
                                                dev_bh = responseList.get(i).getDev_bh();
                                            String dev_name = responseList.get(i).getDev_name();
                                            is_public = responseList.get(i).getIs_public();

                                            dev_bhs = responseList.get(i).getDev_bhs();
                                            String dev_names = responseList.get(i).getDev_names();
                                            responseList.get(i).getFull_name();
                                            responseList.get(i).getUser_name();
                                            final List<GuanGaiActivityBean.IrriUsers> irriUsers = (List<GuanGaiActivityBean.IrriUsers>) responseList.get(i).getIrriUsers();
                                            responseList.get(i).getIrri_groups();
                                            responseList.get(i).getDuration();
                                            responseList.get(i).getStart_time();
                                            responseList.get(i).getLa_bh();
                                            irrigate_plot.setText(dev_names);
                                            guangai_item_name.setText(dev_name);
                                            // Maps is_public to its label: "0" private, "1"
                                            // public, "-1" no device, anything else blank; an
                                            // empty or null value leaves the previous label in
                                            // place.
                                            if (!TextUtils.isEmpty(is_public)) {
                                                if (is_public.equals("0")) {
                                                    guangai_ispublic.setText("私有");
                                                } else if (is_public.equals("1")) {
                                                    guangai_ispublic.setText("公用");
                                                } else if (is_public.equals("-1")) {
                                                    guangai_ispublic.setText("无设备");
                                                }else {
                                                    guangai_ispublic.setText("");
                                                }
                                            }
                                            // Hides the manager area when there is no device, but
                                            // the manager branch below runs afterwards and sets
                                            // its visibility again.
                                            if (CheckUtil.IsEmpty(dev_bh)) {
                                                // 没有灌溉设备时隐藏管理员信息
                                                ll_collection.setVisibility(View.GONE);
                                            }else {
                                                ll_collection.setVisibility(View.VISIBLE);
                                            }
                                            if (!CheckUtil.IsEmpty(irriUsers)) {
                                                // With two or more managers the list is shown
                                                // through the adapter and a tap dials that row's
                                                // user_name; with exactly one, the single row shows
                                                // full_name as the name and user_name as the phone.
                                                if (irriUsers.size() > 1) {
                                                    ll_collection.setVisibility(View.VISIBLE);
                                                    ll_guangai_show_one_irriuser.setVisibility(View.GONE);
                                                    adapter = new GuangaiManagerActivityNameAdapter(GuanGaiActivity.this, irriUsers);
                                                    guangai_manamger_name_listview.setAdapter(adapter);
                                                    guangai_manamger_name_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                                                            callPhone(irriUsers.get(position).getUser_name());
                                                        }
                                                    });
                                                } else {
                                                    ll_collection.setVisibility(View.VISIBLE);
                                                    guangai_manamger_name_listview.setVisibility(View.GONE);
                                                    ll_guangai_show_one_irriuser.setVisibility(View.VISIBLE);
                                                    ll_guangai_show_one_irriuser_name.setText(irriUsers.get(0).getFull_name());
                                                    ll_guangai_show_one_irriuser_phone.setText(irriUsers.get(0).getUser_name());
                                                    ll_guangai_show_one_irriuser.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            callPhone(irriUsers.get(0).getUser_name());
                                                        }
                                                    });
                                                }
                                            } else {
                                                // When there are no managers both the single row and
                                                // the manager area are hidden, and the list is given
                                                // its empty view.
                                                ll_guangai_show_one_irriuser.setVisibility(View.GONE);
                                                ll_collection.setVisibility(View.GONE);
                                                guangai_manamger_name_listview.setEmptyView(guangai_emptyview);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // When the reply has no entries the info panel is hidden, the
                                // empty view is shown, and the commit button is greyed.
                                ll_guangai_show_info.setVisibility(View.GONE);
                                ll_guangai_emptyview.setVisibility(View.VISIBLE);
                                ll_guangai_show_one_irriuser.setVisibility(View.GONE);
                                irrigate_commit_tv.setBackgroundResource(R.color.gray);
                                ll_collection.setVisibility(View.GONE);
                                MToastUtils.showToast(GuanGaiActivity.this, "服务器暂无数据");
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    // 申请灌溉
    public void commitIrrigateApply() {
        // Without a network nothing happens and no message is shown; with one, setData must run
        // before serialisation so that the JSON carries the current fields.
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            // Unlike the loading dialog, this one can be dismissed by touching outside it while
            // the post is running.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            setData();
            Gson gson = new Gson();
            String postString = gson.toJson(bean);
            postJson(postString);
        }
    }
    /**
     * Sent as zero on the first submit; the confirm button of a code-3 reply replaces it with the
     * server's status before resubmitting, and it keeps that value for later submits on this
     * screen.
     */
    private int status = 0;
    // 给Bean赋值
    public void setData() {
        // Reuses the same bean on every submit and overwrites each field, so nothing from an
        // earlier attempt remains; start_time is the date label text only, with no time of day.
        bean.setUser_bh(user_bh);
        bean.setLa_bh(la_bh);
        bean.setDev_bh(dev_bh);
        bean.setIs_public(is_public);
        bean.setDev_bhs(dev_bhs);
        bean.setStart_time(irrigate_year_month.getText().toString());
        bean.setDuration(duration);
        bean.setStatus(status);
    }

    String postString = null;

    /**
     * Makes the blocking OkHttp POST on a new thread, because Android does not allow network calls
     * on the main thread, and hands the reply body to showJsonInfo.
     */
    private void postJson(final String jsonString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, jsonString);
                    Log.d("jsonInfo", "jsonInfo=" + jsonString);
                    Request request = new Request.Builder()
                            .url("http://irrigation.example:8088/growers/rest/irriManage/applyIrriPlan")
                            .post(requestBody)
                            .build();
                    response = okHttpClient.newCall(request).execute();
                    dialog.dismiss();
                    // The body is read as a string once and then passed on; parsing and all UI
                    // work happen in showJsonInfo on the UI thread.
                    String resultInfo = response.body().string();
                    System.out.print("resultInfo" + resultInfo);
                    showJsonInfo(resultInfo);
                } catch (IOException e) {
                    // Connection or read failures close the dialog and show the error toast on the
                    // UI thread, since this catch runs on the worker thread.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            MToastUtils.showToast(GuanGaiActivity.this, "服务器出现异常！");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Parses the apply reply on the UI thread; malformed JSON is turned into null so that it gives
     * the same error toast as a missing body.
     */
    private void showJsonInfo(final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                try {
                    beanss = gson.fromJson(result, GuanGaiSaveBean.class);
                } catch (JsonSyntaxException e) {
                    beanss = null;
                }
                if (beanss == null) {
                    MToastUtils.showToast(GuanGaiActivity.this, "服务器出现异常！");
                    return;
                }
                int code = beanss.getCode();
                String msg = beanss.getMsg();
                // Code 1 means the request was accepted, and the screen closes after showing the
                // server message; code 0 shows the message and keeps the screen open.
                if (code == 1) {
                    MToastUtils.showToast(GuanGaiActivity.this, msg);
                    finish();
                } else if (code == 0) {
                    MToastUtils.showToast(GuanGaiActivity.this, msg);
                } else if (2 == code) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GuanGaiActivity.this);
                    builder.setTitle("温馨提示")
                            .setMessage("当前时间前后存在轮次计划，请您重新选择申请时间！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    showPopwindow();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                    builder.create().show();
                } else if (3 == code) {
                    String before_start_time = null;
                    String before_end_time = null;
                    String after_start_time = null;
                    String after_end_timw = null;
                    List<GuanGaiSaveBean.GuanGaiResponse> responses = beanss.getResponse();
                    for (int i = 0; i < responses.size(); i++) {
                        before_start_time = responses.get(0).getBefore_start_time();
                        before_end_time = responses.get(0).getBefore_end_time();
                        after_start_time = responses.get(0).getAfter_start_time();
                        after_end_timw = responses.get(0).getAfter_end_time();
                    }
                    String showMessage = "";
                    // If there is no earlier plan, only the later plan's range is shown; if there
                    // is no later plan, only the earlier one's; otherwise both ranges are shown.
                    if (CheckUtil.IsEmpty(before_start_time)) {
                        showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？\n计划开始时间:\n" + after_start_time + "  <----->  " + after_end_timw;
                    } else if (CheckUtil.IsEmpty(after_start_time)) {
                        showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？\n计划开始时间\n" + before_start_time + "  <----->  " + before_end_time;
                    } else {
                        showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？\n前计划开始时间\n" + before_start_time + " <----->  " + before_end_time + "\n后计划开始时间\n" + after_start_time + "  <----->  " + after_end_timw;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(GuanGaiActivity.this);
                    builder.setTitle("温馨提示")
                            .setMessage(showMessage)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    // Takes the status from the first entry of the same reply,
                                    // then resubmits with the unchanged date and duration so the
                                    // server can treat it as a confirmed request.
                                    List<GuanGaiSaveBean.GuanGaiResponse> responses = beanss.getResponse();
                                    for (int i = 0; i < responses.size(); i++) {
                                        status = responses.get(0).getStatus();
                                    }
                                    commitIrrigateApply();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                    builder.create().show();

                }
            }
        });
    }

    /**
     * Makes the same GET as getGuanGaiData, but fills the manager name and phone labels and, when
     * entries exist, swaps the buy panel for the show panel and sets tag to 1.
     */
    public void buyService() {
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            LogUtils.d(TAG, "URL=http://irrigation.example:8088/growers/rest/irriManage/showIrriDisplay/"+la_bh+"/"+user_bh);
            OkHttpUtils
                    .get()
                    .url("http://irrigation.example:8088/growers/rest/irriManage/showIrriDisplay/"+la_bh+"/"+user_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(GuanGaiActivity.this, "服务器出现异常！");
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

                            final List<GuanGaiActivityBean.GuanGaiResponseActivityBean> responseList = bean.getResponse();
                            if (responseList.size() > 0) {
                                tag = 1;
                                ll_guangai_buy.setVisibility(View.GONE);
                                ll_guangai_show.setVisibility(View.VISIBLE);
                            } else {
                                tag = 0;
                            }
                            for (int i = 0; i < responseList.size(); i++) {
                                responseList.get(i).getUser_bh();
                                responseList.get(i).getPj_bh();
                                responseList.get(i).getDev_bh();
                                String dev_name = responseList.get(i).getDev_name();
                                // This local is_public hides the field, so this path never changes
                                // the value that submission checks.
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
                                if (!TextUtils.isEmpty(is_public)) {
                                    if (is_public.equals("0")) {
                                        guangai_ispublic.setText("私有");
                                    } else if (is_public.equals("1")) {
                                        guangai_ispublic.setText("公用");
                                    } else if (is_public.equals("-1")) {
                                        guangai_ispublic.setText("无设备");
                                    }else {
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
     * Goes through the DatePicker's first child to the layout that holds its year, month and day
     * NumberPickers, and for each one sets the private mSelectionDivider field to a white drawable
     * by reflection.
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);//获取（DatePicker）num_pickers_layout
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);//获取（LinearLayout）mSpinners
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);//依次获取年、月、日的NumberPicker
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
                    // Stops searching the fields once the divider has been set, and moves on to
                    // the next spinner.
                    break;
                }
            }
        }
    }
}
