/*
 * Loads the fertilization price list for the current plot and user, shows a total for a single or
 * repeated frequency, and submits a fertilization order with a demand date. initView copies la_bh
 * and user_bh from the base class, wires the widgets and starts getFerilization. getFerilization
 * fills beans and the list through an async GET, and the radio listener recomputes the total from
 * beans. postFerilization turns frequency, the date text and the first recipe id into JSON in
 * JsonString. postJson then posts it on a worker thread and reports back through handler with 100
 * or 101. The fields beans, frequency, JsonString and dialog are shared across these steps.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.FertilizationAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FertilizationBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FertilizationPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.DateTimePickDialogUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FertilizationActivity extends BaseActivity implements View.OnClickListener {
    private RadioGroup fertilizationRadioGroup;
    private RadioButton fertilizationRadioMore, fertilizationRadioOne;
    private LinearLayout btnSoilFertilization;
    private RelativeLayout layoutSoilFertilizationTime;
    private TextView tvSoilFertilizationMoney, tvSoilFertilizationTime;
    private TextView shifei_sure_datepick;
    private ListView listSoilFertilization;
    private TitleActivity fertilizationTitle;
    private FertilizationAdapter adapter;
    private FertilizationBean baseBean;
    /**
     * Stays null until a fetch returns; the radio listener and postFerilization both guard it with
     * CheckUtil.IsEmpty before reading it.
     */
    private List<FertilizationBean> beans;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private int la_bh, user_bh;
    private String strTime1 = "";// 时间1
    private String strTime2;// 时间2
    private PopupWindow popupWindow;
    private View contentView;
    private ProgressDialog dialog;
    // 时间
    Date date1;
    Date date2;
    private String date;
    private int year, month, day;
    private int code;
    private String JsonString;
    private String msg;
    /**
     * Created during construction on the main thread, so handleMessage runs there. postJson's
     * worker sends 100 when the server code is 1, and 101 for any other code or an IOException.
     * Both cases dismiss the dialog shown by postJson.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    dialog.dismiss();
                    MToastUtils.showToast(FertilizationActivity.this, "请求成功！");
                    break;

                case 101:
                    dialog.dismiss();
                    MToastUtils.showToast(FertilizationActivity.this, "请求失败！");

                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Stays 2 until the fetch succeeds or the radio selection changes; after that it is 0 for
     * single and 1 for multiple, and it is sent as-is.
     */
    private int frequency = 2;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // These ids must be copied before getFerilization builds its URL from them at the end of
        // this method.
        la_bh = super.la_bh;
        user_bh = super.user_bh;
        // 初始化控件
        fertilizationTitle = (TitleActivity) $(R.id.layout_soil_fertilization_title);
        tvSoilFertilizationMoney = (TextView) $(R.id.tv_soil_fertilization_money);
        listSoilFertilization = (ListView) $(R.id.list_soil_fertilization);
        tvSoilFertilizationTime = (TextView) $(R.id.tv_soil_fertilization_time);
        layoutSoilFertilizationTime = (RelativeLayout) $(R.id.layout_soil_fertilization_time);
        btnSoilFertilization = (LinearLayout) $(R.id.btn_soil_fertilization);
        fertilizationRadioGroup = (RadioGroup) $(R.id.fertilization_radio_group);
        fertilizationRadioOne = (RadioButton) $(R.id.fertilization_radio_one);
        fertilizationRadioMore = (RadioButton) $(R.id.fertilization_radio_more);
        // 默认状态 频次为单次
        fertilizationRadioOne.setChecked(true);
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Shown again in getFerilization; only that request's callbacks dismiss it.
        dialog.show();
        // 获得当前时间相关数据
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date in yyyy-MM-dd form; whatever text the time view holds at submit time is
        // what postFerilization sends as demand_time.
        date = sdf.format(new java.util.Date());
        tvSoilFertilizationTime.setText(date);
        fertilizationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获得被选中的RadioButton
                frequency = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(frequency);
                // Decided by the button label: any label other than 单次 is treated as multiple.
                if (((String) rb.getText()).equals("单次")) {
                    // 选中单次时
                    frequency = 0;
                    if (CheckUtil.IsEmpty(beans)) {
                        tvSoilFertilizationMoney.setText("0元");
                    } else {
                        // A single application shows only the first item's price.
                        tvSoilFertilizationMoney.setText(beans.get(0).getTotal_price() + "元");
                    }
                } else {
                    // 选中多次
                    frequency = 1;
                    double totalPrice = 0;
                    if (CheckUtil.IsEmpty(beans)) {
                        tvSoilFertilizationMoney.setText("0元");
                    } else {
                        // Multiple sums every item's price, e.g. 12.5 and 30 give "42.50元" with
                        // the ####0.00 pattern.
                        for (int i = 0; i < beans.size(); i++) {
                            totalPrice += beans.get(i).getTotal_price();
                        }
                        DecimalFormat df = new DecimalFormat("####0.00");
                        df.format(totalPrice);
                        tvSoilFertilizationMoney.setText(df.format(totalPrice) + "元");
                    }
                }
                LogUtils.i("msg", frequency + "");
            }
        });
        layoutSoilFertilizationTime.setOnClickListener(this);
        btnSoilFertilization.setOnClickListener(this);
        adapter = new FertilizationAdapter(getApplication());
        // The list only displays the fetched items; its rows cannot be tapped.
        listSoilFertilization.setEnabled(false);
        getFerilization();
    }

    public void getFerilization() {
        dialog.show();
        // Submit stays disabled while the fetch runs and is re-enabled in both callbacks.
        btnSoilFertilization.setEnabled(false);
        // The path ends with the plot id then the user id; connect, read and write each time out
        // after 5 seconds.
        OkHttpUtils.get().url("http://www.farmland.example:8088/growers/rest/ferManage/" + la_bh + "/" + user_bh).build().connTimeOut(5000)
                .readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                String result = call.toString();
                Log.d("info", "result=" + result);
                MToastUtils.showToast(FertilizationActivity.this, "服务器出现异常！");
                dialog.dismiss();
                btnSoilFertilization.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                String result = response;
                Log.d("info", "result=" + result);
                Gson gson = new Gson();
                baseBean = gson.fromJson(result, FertilizationBean.class);
                int code = baseBean.getCode();
                String msg = baseBean.getMsg();
                beans = baseBean.getResponse();
                dialog.dismiss();
                btnSoilFertilization.setEnabled(true);
                // With code 0 only the server's msg is toasted. Any other code fills the list if
                // it has items and otherwise shows a retry toast.
                if (0 == code) {
                    MToastUtils.showToast(FertilizationActivity.this, msg);
                } else {
                    if (CheckUtil.IsEmpty(beans)) {
                        MToastUtils.showToast(FertilizationActivity.this, "请求数据异常！请稍后重试！");
                    } else {
                        // The adapter is attached only after its data is added.
                        adapter.addData(beans, true);
                        listSoilFertilization.setAdapter(adapter);
                        // Resets frequency to match the single option that initView checks by
                        // default, then shows the first item's price.
                        frequency = 0;
                        if (0 == frequency) {
                            tvSoilFertilizationMoney.setText("" + beans.get(0).getTotal_price());
                        }
                    }
                }

            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_soil_fertilization;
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
        fertilizationTitle.setTitle("我要施肥");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_soil_fertilization:
                // 提交信息
                postFerilization();
                break;

            case R.id.layout_soil_fertilization_time:
                // The time view is handed to the picker utility, and its text is what gets
                // submitted.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(FertilizationActivity.this, null);
                dateTimePicKDialog.dateTimePicKDialog(tvSoilFertilizationTime, 0, false);
                overridePendingTransition(R.anim.push_scale_left_in, R.anim.push_scale_left_out);
                break;
        }
    }

    /**
     * Builds a bottom popup with two date pickers.
     */
    public void showPopwindow() {

        contentView = LayoutInflater.from(this).inflate(R.layout.begin_end_time_dialog, null);
        // 创建PopupWindow实例，宽度MATCH_PARENT，高度WRAP_CONTENT

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 背景不为空时，按back键可以取消popupwindow
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // This later call overrides the setFocusable(true) above, so the popup is not focusable;
        // the back key is handled in onKeyDown instead.
        popupWindow.setFocusable(false);

        // 动画效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 在底部显示
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Must run after contentView is inflated above, since it looks up the pickers inside it.
        findPOpwindow();
    }

    /*
     * 查找控件
     */
    private void findPOpwindow() {
        shifei_sure_datepick = (TextView) contentView.findViewById(R.id.shifei_sure_datepick);
        // 首先你要设置开始的起始点
        final DatePicker datePicker1 = (DatePicker) contentView.findViewById(R.id.shifei_datepicker);
        final DatePicker datePicker2 = (DatePicker) contentView.findViewById(R.id.shifei_datepicker2);
        new Time("GMT+8");
        Calendar cal = Calendar.getInstance();
        // Midnight today becomes both pickers' minimum date, so earlier days cannot be chosen.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 0, 0);
        long times = cal.getTimeInMillis();
        datePicker1.setMinDate(times);// 设置最小时间为当前时间
        datePicker2.setMinDate(times);
        datePicker1.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1: month index 0 becomes "1", e.g.
                // "2-1-5" style strings without zero padding.
                strTime1 = datePicker1.getYear() + "-" + (datePicker1.getMonth() + 1) + "-" + datePicker1.getDayOfMonth();
            }
        });
        datePicker2.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                strTime2 = datePicker2.getYear() + "-" + (datePicker2.getMonth() + 1) + "-" + datePicker2.getDayOfMonth();
            }
        });
        shifei_sure_datepick.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once showPopwindow has run, popupWindow stays non-null, so every later back press only
        // dismisses it and is not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null) {
            popupWindow.dismiss();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /*
     * 提交操作
     */
    public void postFerilization() {
        FertilizationPostBean.response bean = new FertilizationPostBean.response();
        bean.setUser_bh(user_bh);
        bean.setLa_bh(la_bh);
        // Fixed op_type "2" with empty memo and op_au_bh for every order.
        bean.setOp_type("2");
        bean.setMemo("");
        bean.setOp_au_bh("");
        bean.setDemand_time(tvSoilFertilizationTime.getText().toString());
        // Uses the first fetched item's recipe id when the list and that id are non-empty,
        // otherwise "1".
        if (!CheckUtil.IsEmpty(beans) && !CheckUtil.IsEmpty(beans.get(0).getWf_recipe_id())) {
            bean.setWf_recipe_id(beans.get(0).getWf_recipe_id());
        } else {
            bean.setWf_recipe_id("1");
        }

        bean.setFrequency(frequency);
        Gson gson = new Gson();
        // JsonString carries the body to postJson's worker thread, so it must be set before
        // postJson is called.
        JsonString = gson.toJson(bean);
        postJson();
    }

    private void postJson() {
        // Dismissed by the handler on either result message.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    Request request = new Request.Builder()
                            .url("http://www.farmland.example:8088/growers/rest/orderManage/applyFerOrder")
                            .post(requestBody).build();
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    Gson gson = new Gson();
                    FertilizationPostBean fertilizationPostBean = new FertilizationPostBean();
                    fertilizationPostBean = gson.fromJson(resultInfo, FertilizationPostBean.class);
                    code = fertilizationPostBean.getCode();
                    msg = fertilizationPostBean.getMsg();
                    Message message = new Message();
                    // Only code 1 counts as success here, unlike getFerilization, where any
                    // non-zero code leads to showing data.
                    if (1 == code) {
                        // 提交信息成功
                        message.what = 100;
                    } else {
                        message.what = 101;
                    }
                    // The worker cannot touch the dialog or toasts, so the result goes through
                    // handler to the main thread.
                    handler.sendMessage(message);
                    System.out.print("resultInfo" + resultInfo);

                } catch (IOException e) {
                    e.printStackTrace();
                    // Network failures take the same failure path as a non-1 code.
                    handler.sendEmptyMessage(101);
                }
            }
        }).start();

    }
}
