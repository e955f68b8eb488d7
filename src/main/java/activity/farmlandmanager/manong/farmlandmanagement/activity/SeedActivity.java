/*
 * Records sowing for one plot: the crop, the planting date and the irrigation method with its drip
 * or sprinkler figures, which are then sent to a server as JSON. On each resume the screen fills
 * itself one of two ways. If the "seed_tag" preference is 1, it uses the seed_* preferences;
 * otherwise getData loads the plot's current planting from the server. The shared onClick handles
 * taps by view id, including taps inside two popups that reuse the single popupWindow and
 * contentView fields. Saving builds a SeedActivitySaveBean and posts it from a worker thread in
 * postJson. showJsonInfo then handles the reply on the UI thread and closes the screen unless the
 * reply code is 0.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.SeedActivityGetDataBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.SeedActivityResultBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.SeedActivitySaveBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.TimeUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.PickerScrollView;
import activity.farmlandmanager.manong.farmlandmanagement.view.Pickers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ycuwq.datepicker.date.DatePicker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SeedActivity extends BaseActivity {

    private   TitleActivity seedActivityTitle;
    private   TextView seed_type_tv;
    private   TextView seed_irrigate_type;
    private   PopupWindow popupWindow;
    private   ImageView seed_irrigate_type_img;
    private  static  final int REQUESTCODE=1;
    private   TextView diguan_tv;
    private   TextView penguan_tv;
    private   TextView manguan_tv;
    private   LinearLayout penguan_ll;
    private   LinearLayout diguan_ll;
    private   EditText pengguan_liuliang_et;
    private   EditText pengguan_shecheng_et;
    private   EditText diguan_liuliang_et;
    private   EditText diguan_jianju_et;
    private   EditText diguan_shuliang_et;
    private   EditText diguan_changdu_et;
    private   TextView seed_save;
    /**
     * Irrigation code kept in step with the chosen option (1 drip, 2 sprinkler, 3 flood). It is
     * sent as item_bh and is overwritten by the server's item_bh in getData.
     */
    private   int    flag=1;
    /**
     * Holds the view of whichever popup was inflated last, either the irrigation list or the date
     * picker. findPOpwindow and the date branch read their child views from it, so it must be set
     * before they run.
     */
    private   View   contentView;//布局文件
    private   String  stringType=null;
    private   String  stringTime=null;
    private   String  typeName=null;
    /**
     * Read from the launching intent; postData uses it only to pick the add URL when it is empty
     * and the modify URL otherwise.
     */
    private  String crops_bh;//作物编号
    private  int   la_bh;//地块编号
    private  Intent  intent=null;
    /**
     * Crop code sent as crops_bh in the bean. It comes either from the "seed_code1s" preference in
     * onResume or from the last server row in getData.
     */
    private  String codes=null;
    private   String plant_name;
    private XProgressDialog xProgressDialog;
    /**
     * Rebuilt on each save and read again by postJson on the worker thread, so it holds the last
     * submitted values.
     */
    private   SeedActivitySaveBean  saveBean=null;
    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy.
     */
    public    static  SeedActivity aActivity=null;
    private  Button   bt_yes;

    private   TextView seed_time_tv;

    private   LinearLayout picker_rel;
    private PickerScrollView pickerscrlllview;
    private   List<Pickers> list;
    private String[] id;
    private String[] name;
    /**
     * Label of the round chosen in the scroller. It starts at the first entry to match
     * setSelected(0) and is copied into seed_time_tv when picker_yes is tapped.
     */
    private   String showCount ="第  1  轮";
    private   TextView remind_seed_time;
    private String  name1;
    private String  names1;
    /**
     * Starts at 1, so doBusiness shows the drip label, matching flag's default of 1.
     */
    private   int  seed_irrigate_type_int=1;

    private TextView tv_activity_seed_time_cancel;
    private TextView tv_activity_seed_time_sure;
    private DatePicker activity_seed_time_datePicker;
    /**
     * Date parts of the stored planting time, set in getData with a 1-based month. year stays 0
     * until getData processes a row; while it is 0 the date picker is not preset.
     */
    private  int year;   //记录year
    private  int month;  //记录month
    private  int day;    //记录day
    /**
     * Sowing window from the server. On confirm the year field and "年" are put in front of these
     * values and the result is parsed with yyyy年MM月dd日, so they are expected to hold the
     * month-and-day part of that pattern.
     */
    private  String sowing_start_time;//播种开始时间
    private  String sowing_end_time;//播种结束时间
    private   String date;
    private   SimpleDateFormat sdf;

    private static final String TAG ="SeedActivity" ;

    /**
     * Picked date reformatted to yyyy-MM-dd. If parsing fails it keeps the previous pick, and it
     * is null before any successful pick.
     */
    private  String   change_time;//变化.时间

    /**
     * Current year; the date picker listener warns when the picked year is more than one year away
     * from it.
     */
    private  int    myear;  //当前年份
    /**
     * Lower and upper bounds for an accepted date, derived from the sowing window shifted by
     * "-365" and "365" through TimeUtils.getNextDay.
     */
    private   String min_time;//最小时间
    private  String max_time;//最大时间

    // 所选时间是否在允许范围内
    boolean festival = false;

    @Override
    public int bindLayout() {
        return R.layout.seed_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // myear, sdf and date are set first, because date is the default text of seed_time_tv and
        // onResume puts it back.
        myear  = Calendar.getInstance().get(Calendar.YEAR);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(new Date());
        aActivity=this;
        crops_bh=getIntent().getStringExtra("crops_bh");
        // Copied from the base class; it selects the plot in getData's URL and is written into the
        // saved bean.
        la_bh =super.la_bh;
        intent=getIntent();
        plant_name = intent.getStringExtra("plant_name");

        xProgressDialog=new XProgressDialog(this,"加载中",2);//圆形转动条
        seed_time_tv=$(R.id.seed_time);//选择时间
        picker_rel =$(R.id.picker_rel);//Picker
        pickerscrlllview=$(R.id.pickerscrlllview);//自定义的View
        bt_yes=$(R.id.picker_yes);//确定

        seedActivityTitle=$(R.id.seedActivityTitle);
        seed_save=$(R.id.seed_save);
        seed_type_tv=$(R.id.seed_type);
        seed_irrigate_type=$(R.id.seed_irrigate_type);
        diguan_ll=$(R.id.diguan_ll);
        penguan_ll=$(R.id.penguan_ll);

        diguan_liuliang_et=$(R.id.diguan_liuliang_et);
        diguan_jianju_et=$(R.id.diguan_jianju_et);
        diguan_shuliang_et=$(R.id.diguan_shuliang_et);
        diguan_changdu_et=$(R.id.diguan_changdu_et);
        pengguan_liuliang_et=$(R.id.pengguan_liuliang_et);
        pengguan_shecheng_et=$(R.id.pengguan_shecheng_et);
        remind_seed_time=$(R.id.remind_seed_time);

        seed_irrigate_type_img=$(R.id.seed_irrigate_type_img);

        // These views route to this activity's onClick, which branches on the view id.
        seed_save.setOnClickListener(this);
        seed_type_tv.setOnClickListener(this);
        seed_irrigate_type.setOnClickListener(this);
        penguan_ll.setOnClickListener(this);


        seed_time_tv.setText(date);//默认显示当前时间
        seed_time_tv.setOnClickListener(this);//作物时间
        pickerscrlllview.setOnSelectListener(pickerListener);//picker事件
        bt_yes.setOnClickListener(this);

        // Builds ten Pickers, each pairing a round label with its id: index 0 pairs the first
        // label with "1", and index 9 pairs the last with "10".
        list=new ArrayList<>();
        id=new String[]{"1","2","3","4","5","6","7","8","9","10"};
        name=new String[]{"第  1  轮","第  2  轮","第  3  轮","第  4  轮","第  5  轮","第  6  轮","第  7  轮","第  8  轮","第  9  轮","第  10  轮"};

        for (int i = 0; i <name.length; i++)
        {
            list.add(new Pickers(name[i], id[i]));
        }
        pickerscrlllview.setData(list);
        pickerscrlllview.setSelected(0);
        // A crop name passed in the intent replaces the layout's default crop text; onResume and
        // getData can overwrite it again.
        if(!TextUtils.isEmpty(plant_name)){
            seed_type_tv.setText(plant_name);
        }

        // The arrow starts as the open image and shows the close image only while the irrigation
        // popup is up.
        seed_irrigate_type_img.setImageResource(R.mipmap.bottom_open);

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {
        seedActivityTitle.setTitle("播种");
        // Captures the texts shown at this point and hides the round picker panel.
        stringTime=seed_time_tv.getText().toString();
        stringType=seed_type_tv.getText().toString();

        picker_rel.setVisibility(View.GONE);

        // 灌溉方式：1 滴灌  2 喷灌  3 漫灌
        if(seed_irrigate_type_int==1){
            seed_irrigate_type.setText("滴灌");
        }else if(seed_irrigate_type_int==2){
            seed_irrigate_type.setText("喷灌");
        }else if(seed_irrigate_type_int==3){
            seed_irrigate_type.setText("漫灌");
        }else{
            seed_irrigate_type.setText("请选择");
        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handle is cleared only if it still points at this instance, so destroying an older
        // instance never drops a newer one's reference.
        if (aActivity == this) {
            aActivity = null;
        }
    }

    /**
     * 修改事件单击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v==seed_time_tv)
            {
                picker_rel.setVisibility(View.VISIBLE);
            }else  if(v==bt_yes)
            {
                picker_rel.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Picker对话框事件
     */
    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

        public void onSelect(Pickers pickers) {
            // Only remembers the label the scroller lands on; seed_time_tv changes only when
            // picker_yes is tapped.
            showCount =pickers.getShowConetnt();
        }
    };

    @Override
    public void onClick(View v) {
        // One handler serves the activity's own views and the views inside both popups, matched by
        // id.
        int i = v.getId();
        if (i == R.id.seed_type) {
            Intent intent = new Intent(SeedActivity.this, GrowsChoiceActivity.class);
            startActivity(intent);
        } else if (i == R.id.seed_irrigate_type) {
            // The arrow is swapped before the popup shows; each of the three option branches below
            // restores the open arrow after dismissing.
            seed_irrigate_type_img.setImageResource(R.mipmap.bottom_close);
            showPopwindow();
        } else if (i == R.id.diguan_tv) {
            // Each option stores its code in flag, copies the option text into the label, shows
            // the matching input panel and dismisses popupWindow, which at that moment is the
            // irrigation popup.
            flag = 1;
            seed_irrigate_type.setText(diguan_tv.getText().toString());
            diguan_ll.setVisibility(View.VISIBLE);
            penguan_ll.setVisibility(View.GONE);
            popupWindow.dismiss();
            seed_irrigate_type_img.setImageResource(R.mipmap.bottom_open);
        } else if (i == R.id.pengguan_tv) {
            flag = 2;
            seed_irrigate_type.setText(penguan_tv.getText().toString());
            diguan_ll.setVisibility(View.GONE);
            penguan_ll.setVisibility(View.VISIBLE);
            popupWindow.dismiss();
            seed_irrigate_type_img.setImageResource(R.mipmap.bottom_open);
        } else if (i == R.id.manguan_tv) {
            flag = 3;
            seed_irrigate_type.setText(manguan_tv.getText().toString());
            // Flood irrigation has no input fields. INVISIBLE hides the drip panel but keeps its
            // space, whereas GONE would remove it from the layout.
            diguan_ll.setVisibility(View.INVISIBLE);
            penguan_ll.setVisibility(View.GONE);
            manguan_tv.setBackgroundResource(R.color.blue);
            popupWindow.dismiss();
            seed_irrigate_type_img.setImageResource(R.mipmap.bottom_open);
        } else if (i == R.id.picker_yes) {
            picker_rel.setVisibility(View.GONE);
            // showCount is never emptied by the listener, so this normally replaces the date text
            // with the round label.
            if (!TextUtils.isEmpty(showCount)) {
                seed_time_tv.setText(showCount);
            }
        } else if (i == R.id.seed_save) {
            // The crop check only compares against the placeholder text, which getData also sets
            // when the server sends no crop name.
            if ("请选择作物".equals(seed_type_tv.getText().toString())) {
                MToastUtils.showToast(SeedActivity.this, "请选择作物");
                return;
            } else {
                if (flag == 1) {
                    //输出执行方式
                    MToastUtils.showToast(SeedActivity.this, "选择的是滴灌");
                } else if (flag == 2) {
                    MToastUtils.showToast(SeedActivity.this, "选择的是喷灌");
                } else if (flag == 3) {
                    MToastUtils.showToast(SeedActivity.this, "选择的是漫灌");
                }
                // flag is stored before the numbers are validated, so it is saved even when
                // parsing fails below.
                SharedPreferencesUtil.saveData(SeedActivity.this, "seed_irrigate_type", flag);

                saveBean = new SeedActivitySaveBean();
                saveBean.setLa_bh(la_bh);//地块
                saveBean.setCrops_bh(codes); //作物
                saveBean.setGrowth_status_id(0);//生长状态
                saveBean.setGrowth_phase(0);//生长阶段
                saveBean.setPlanting_time_string(seed_time_tv.getText().toString());//种植时间
                saveBean.setItem_bh(flag);//灌溉方式

                // All six numeric fields are parsed whatever method is chosen. An empty field
                // becomes null and "2.5" becomes 2.5. Text such as "2.5.1" throws
                // NumberFormatException, which shows a toast and returns before anything is sent.
                try {
                if(TextUtils.isEmpty(pengguan_liuliang_et.getText().toString())){
                    saveBean.setSprinkler_capacity(null);
                }else{
                    saveBean.setSprinkler_capacity(Double.parseDouble(pengguan_liuliang_et.getText().toString()));
                }

                if(TextUtils.isEmpty(pengguan_shecheng_et.getText().toString())){
                    saveBean.setSpringkler_range(null);
                }else{
                    saveBean.setSpringkler_range(Double.parseDouble(pengguan_shecheng_et.getText().toString()));
                }


                if(TextUtils.isEmpty(diguan_liuliang_et.getText().toString())){
                    saveBean.setDripper_capacity(null);
                }else{
                    saveBean.setDripper_capacity(Double.parseDouble(diguan_liuliang_et.getText().toString()));
                }

                if(TextUtils.isEmpty(diguan_jianju_et.getText().toString())){
                    saveBean.setDripper_spacing(null);
                }else{
                    saveBean.setDripper_spacing(Double.parseDouble(diguan_jianju_et.getText().toString()));
                }

                if(TextUtils.isEmpty(diguan_shuliang_et.getText().toString())){
                    saveBean.setDripper_counts(null);
                }else{
                    // The dripper count is parsed as a double like the other figures, so "4"
                    // becomes 4.0.
                    saveBean.setDripper_counts(Double.parseDouble(diguan_shuliang_et.getText().toString()));
                }


                if(TextUtils.isEmpty(diguan_changdu_et.getText().toString())){
                    saveBean.setDripper_length(null);
                }else{
                    saveBean.setDripper_length(Double.parseDouble(diguan_changdu_et.getText().toString()));
                }
                } catch (NumberFormatException e) {
                    MToastUtils.showToast(SeedActivity.this, "请输入正确的数值");
                    return;
                }


                //检测网络是否畅通
                if (true == new Connection().isNetworkAvailable(this)) {
                    postData();//okhttp上传数据
                } else {
                    MToastUtils.showToast(SeedActivity.this, "网络出现异常");
                }
            }
        } else if (i == R.id.activity_seed_time_cancel) {
            // At this point popupWindow is the date popup; its dismiss listener restores full
            // window alpha.
            popupWindow.dismiss();
        } else if (i == R.id.activity_seed_time_sure) {

            // Reset on every confirm; the comparison below sets it again either way.
            festival = false;

            String date = activity_seed_time_datePicker.getDate();
            Log.d(TAG, "date = " + date);
            //传进来的时间，格式为 yyyy年MM月dd日
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            Date dates = null;
            try {

                // If parsing throws, change_time keeps its earlier value.
                dates = sdf.parse(date);
                change_time = sdf2.format(dates);

                Log.d(TAG, "change_seed_post_time" + change_time);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //判断一下，变化后的日期是否仍然位于一年前后
                if (!CheckUtil.IsEmpty(sowing_end_time)) {
                    String sowing_end_times = year + "年" + sowing_end_time;
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy年MM月dd日");
                    SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd");
                    Date dates1 = null;
                    try {

                        dates1 = sdf3.parse(sowing_end_times);
                        max_time = sdf4.format(dates1);
                        max_time = TimeUtils.getNextDay(max_time, "365");
                        Log.d(TAG, "change_seed_post_time" + change_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                if (!CheckUtil.IsEmpty(sowing_start_time)) {
                    String sowing_start_times = year + "年" + sowing_start_time;
                    SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy年MM月dd日");
                    SimpleDateFormat sdf7 = new SimpleDateFormat("yyyy-MM-dd");
                    Date dates2 = null;
                    try {

                        dates2 = sdf6.parse(sowing_start_times);
                        min_time = sdf7.format(dates2);
                        min_time = TimeUtils.getNextDay(min_time, "-365");
                        Log.d(TAG, "change_seed_post_time" + change_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }

                // A result of -1 against min_time or 1 against max_time marks the date as outside
                // the window. Any other result, including a date equal to a bound, is accepted.
                if (TimeUtils.compare_date(change_time, min_time)==-1||TimeUtils.compare_date(change_time, max_time)==1){//超过一年显示
                    festival = false;
                }else{ //在一年之内，则显示
                    festival = true;
                }

            // Only an accepted date closes the popup and is shown; a rejected one leaves the popup
            // open for another pick.
            if (festival) {
                popupWindow.dismiss();
                seed_time_tv.setText(change_time);
            } else {
                MToastUtils.showToast(SeedActivity.this, "您设置的时间跨度太大，请您重新选择！");
            }
        } else if (i == R.id.seed_time) {
            //修改事件
            contentView = LayoutInflater.from(SeedActivity.this).inflate(R.layout.activity_seed_set_time, null);
            // 第一步：实例化popupWindow
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //第二步：使用popupWindow设置view
            // 点击外部隐藏
            popupWindow.setFocusable(true);
            // 设置外部隐藏
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);

            //设置窗口显示或者隐藏的动画效果
            popupWindow.setAnimationStyle(R.style.AnimHorizontal);
            // A non-null background lets PopupWindow handle outside touches on older Android
            // versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Touches reported as ACTION_OUTSIDE dismiss the popup and are consumed; all others
            // pass on to the popup's own views.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        popupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // The window is dimmed to 0.5 while the popup shows. The dismiss listener restores 1.0
            // whichever way the popup closes.
            backgroundAlpha(SeedActivity.this, 0.5f);//设置屏幕透明度
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(SeedActivity.this, 1.0f);
                }
            });

            popupWindow.showAsDropDown(seed_time_tv, 0, 0);


            // Looked up in the freshly inflated contentView, so this must follow the inflate
            // above.
            activity_seed_time_datePicker = (DatePicker) contentView.findViewById(R.id.activity_seed_time_datePicker);

            // year is above 0 only after getData has processed a row. Until then the picker keeps
            // its own starting date.
            if (year > 0) {
                activity_seed_time_datePicker.setDate(year, month, day);//设置为正在显示的日期
            }

            activity_seed_time_datePicker.setZoomInSelectedItem(true);
            // The listener only warns and blocks nothing. With myear N, picking N+2 or later shows
            // the too-large toast and turns on cyclic scrolling; N-2 or earlier shows the
            // too-small toast. The real limit is applied on confirm.
            activity_seed_time_datePicker.setOnDateSelectedListener(new DatePicker.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int year, int month, int day) {

                    if (year > (myear+1)) {
                        MToastUtils.showToast(SeedActivity.this, "时间选择过大，");

                        activity_seed_time_datePicker.setCyclic(true);//允许循环滚动
                    } else if (year < (myear-1)) {
                        MToastUtils.showToast(SeedActivity.this, "时间选择过小");
                    }
                }
            });

            tv_activity_seed_time_cancel = (TextView) contentView.findViewById(R.id.activity_seed_time_cancel);
            tv_activity_seed_time_sure = (TextView) contentView.findViewById(R.id.activity_seed_time_sure);

            // Both buttons route back to onClick, where they are matched by id.
            tv_activity_seed_time_cancel.setOnClickListener(this);
            tv_activity_seed_time_sure.setOnClickListener(this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A "seed_tag" of 1 selects filling from the stored seed_* preferences. Any other value
        // reloads the plot's planting from the server on every resume.
        int key = (int) SharedPreferencesUtil.getData(SeedActivity.this, "seed_tag", 0);
        //如果此值为1
        if (key == 1) {
            //获取选择作物名称
            if (!(CheckUtil.IsEmpty((String)SharedPreferencesUtil.getData(SeedActivity.this, "seed_name1s", "")))&&!(CheckUtil.IsEmpty((String)SharedPreferencesUtil.getData(SeedActivity.this, "seed_name2s", "")))) {
                // The name is taken only when both name keys are non-empty. Otherwise name1 keeps
                // its earlier value, and the reminder line below still uses it.
                name1 = (String) SharedPreferencesUtil.getData(SeedActivity.this, "seed_name1s", "");
                String name2 = (String) SharedPreferencesUtil.getData(SeedActivity.this, "seed_name2s", "");
                Log.d("name1", name1);
                seed_type_tv.setText(name1 + "  " + name2);
            }

            //作物适应种植时间
            if(!(CheckUtil.IsEmpty((String)SharedPreferencesUtil.getData(SeedActivity.this, "seed_start_times", "")))&&!(CheckUtil.IsEmpty((String)SharedPreferencesUtil.getData(SeedActivity.this, "seed_end_times", "")))){
                String start_time = (String) SharedPreferencesUtil.getData(SeedActivity.this, "seed_start_times", "");
                String end_time = (String) SharedPreferencesUtil.getData(SeedActivity.this, "seed_end_times", "");
                remind_seed_time.setVisibility(View.VISIBLE);
                // The reminder shows only when both stored times are non-empty and is hidden
                // otherwise.
                remind_seed_time.setText(name1+"  最佳种植时间： "+start_time+"  至  "+end_time);
            }else{
                remind_seed_time.setVisibility(View.GONE);
            }

            if (!(CheckUtil.IsEmpty((String) SharedPreferencesUtil.getData(SeedActivity.this, "seed_code1s", ""))) && !(CheckUtil.IsEmpty((String) SharedPreferencesUtil.getData(SeedActivity.this, "seed_name2s", "")))) {
                // Set only when seed_code1s and seed_name2s are both non-empty; otherwise codes
                // keeps its previous value.
                codes = (String) SharedPreferencesUtil.getData(SeedActivity.this, "seed_code1s", "");
            }

            //设置灌溉方式初始值
            flag = 1;
            // Coming back with stored choices resets the method to drip, clears only the four drip
            // fields and puts today's date back.
            seed_irrigate_type.setText("滴灌");

            diguan_liuliang_et.setText("");
            diguan_jianju_et.setText("");
            diguan_shuliang_et.setText("");
            diguan_changdu_et.setText("");
            //显示滴灌组件
            diguan_ll.setVisibility(View.VISIBLE);
            penguan_ll.setVisibility(View.GONE);

            seed_time_tv.setText(date);

        } else {

            //获取服务器数据
            getData();


        }
    }

    /**
     * popWindow页面
     */
    public void showPopwindow() {
        //开始定位
        int[] location = new int[2];
        // Inflates the irrigation list into contentView and replaces popupWindow with a new window
        // for it.
        contentView = LayoutInflater.from(SeedActivity.this).inflate(R.layout.irrigate_type, null);
        // 第一步：实例化popupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //第二步：使用popupWindow设置view
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //默认是false
        popupWindow.setOutsideTouchable(false);

        popupWindow.setTouchable(true);//这可使触控消失事件有效
        //控制键盘是否可以获得焦点
        popupWindow.setFocusable(true);

        //取得控件在屏幕上的坐标
        seed_irrigate_type.getLocationOnScreen(location);
        // The screen coordinates matter only on API 24, where the window is placed at x and at y
        // plus the label's height. For example, a label at y 300 and 48 high puts the window at
        // 348, just below it.
        int x = location[0];
        int y = location[1];

        //设置popupWindow弹出和退出的动画
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);

        // API 24 上按绝对坐标显示在控件下方
        if (Build.VERSION.SDK_INT != 24) {
            popupWindow.showAsDropDown(seed_irrigate_type);
        } else {
            popupWindow.showAtLocation(seed_irrigate_type, Gravity.NO_GRAVITY, x, y + seed_irrigate_type.getHeight());
        }


        // Must come after the inflate above, since it reads the option views from contentView.
        findPOpwindow();//设置popWindow事件
        popupWindow.showAsDropDown(seed_irrigate_type);
    }

    /**
     * popWindow页面单击事件
     */
    public void findPOpwindow() {
        // Wires the three options of the current irrigation popup to onClick. The fields set here
        // are where the option branches read their labels from.
        diguan_tv = (TextView) contentView.findViewById(R.id.diguan_tv);
        penguan_tv = (TextView) contentView.findViewById(R.id.pengguan_tv);
        manguan_tv = (TextView) contentView.findViewById(R.id.manguan_tv);
        diguan_tv.setOnClickListener(this);
        penguan_tv.setOnClickListener(this);
        manguan_tv.setOnClickListener(this);
    }

    /**
     * 上传的post数据
     */
    public void postData() {

        //检测网络是否畅通
        if (true == new Connection().isNetworkAvailable(this)) {

            // Serialises the bean built in onClick; the choice below depends only on whether
            // crops_bh from the intent is empty.
            String info = new Gson().toJson(saveBean);
            Log.d("SeedActivity","crops_bh="+crops_bh);
            //根据crop_bh来判定，是修改数据，还是添加数据
            if(CheckUtil.IsEmpty(crops_bh)){
                postJson(info,"http://www.farmland.example:8088/growers/rest/cropland/addCroplandCrops");
            }else{
                postJson( info,"http://www.farmland.example:8088/growers/rest/cropland/modifyCropsInCropland");
            }

        } else {
            MToastUtils.showToast(SeedActivity.this, "网络异常");
            return;
        }

    }

    private void postJson(final String jsonString, final String url) {
        // A blocking OkHttp call cannot run on the main thread, so it runs on a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String json = new Gson().toJson(jsonString);
                    OkHttpClient okHttpClient = new OkHttpClient();
                    // The request body is the Gson JSON of saveBean, sent with the JSON media
                    // type.
                    RequestBody body = RequestBody.create(JSON, new Gson().toJson(saveBean));
                    Log.d("jsonInfo", "jsonInfo=" + new Gson().toJson(saveBean));
                    Request request = new Request.Builder().url(url).post(body).build();
                    Response response = okHttpClient.newCall(request).execute();
                    // The whole reply body is read and handed to showJsonInfo, which moves to the
                    // UI thread. An IOException likewise reports through runOnUiThread, because
                    // the toast must be shown there.
                    String resultInfo = response.body().string();
                    System.out.print("resultInfo" + resultInfo);
                    showJsonInfo(resultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MToastUtils.showToast(SeedActivity.this, "网络异常");
                        }
                    });
                }
            }
        }).start();

    }

    private void showJsonInfo(final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread. Malformed JSON or an empty reply leaves bean null and
                // shows the server error toast.
                String result = response;
                Gson gson = new Gson();
                BaseBean bean = null;
                try {
                    bean = gson.fromJson(result, BaseBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    MToastUtils.showToast(SeedActivity.this, "服务器数据出现异常");
                    return;
                }

                int code = bean.getCode();
                String msg = bean.getMsg();

                //保存作物ID
                if(!TextUtils.isEmpty(codes)){
                    SharedPreferencesUtil.saveData(SeedActivity.this,"crops_id",codes);
                }

                // Code 0 shows the server message and keeps the screen open. Any other code clears
                // the stored crop choice, sets "seed_tag" to 0 so onResume takes the server path
                // again, and closes the screen.
                if (code == 0) {
                    MToastUtils.showToast(SeedActivity.this, msg);
                } else { //数据更新成功
                    SharedPreferencesUtil.saveData(SeedActivity.this, "seed_code1s", "");
                    SharedPreferencesUtil.saveData(SeedActivity.this, "seed_code2s", "");
                    SharedPreferencesUtil.saveData(SeedActivity.this, "seed_name1s", "");
                    SharedPreferencesUtil.saveData(SeedActivity.this, "seed_name2s", "");
                    SharedPreferencesUtil.saveData(SeedActivity.this, "seed_start_times", "");
                    SharedPreferencesUtil.saveData(SeedActivity.this, "seed_tag", 0);
                    SharedPreferencesUtil.saveData(SeedActivity.this, "seed_end_times", "");
                    finish();
                }
            }
        });
    }

    /**
     * SEED界面的服务器获取数据
     */
    public void getDatasToService() {
        // Posts the serialised bean to the add URL through OkHttpUtils, with 5000 ms connect, read
        // and write timeouts. Codes 0 and 1 both show the server message, other codes show a parse
        // error toast, and a failed call shows a server error toast.
        String info = new Gson().toJson(saveBean);
        //新增一块地，种植作物地址
        OkHttpUtils.postString().url("http://www.farmland.example:8088/growers/rest/cropland/addCroplandCrops").content(info).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    String string = call.toString();
                    Log.d("SeedActivity", "string=" + string);
                    MToastUtils.showToast(SeedActivity.this, "服务器数据出现异常");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {


                // 请求返回值
                String result = response;
                String msg = null;
                Gson gson = new Gson();
                SeedActivityResultBean bean = gson.fromJson(result, SeedActivityResultBean.class);

                int code = bean.getCode();
                msg = bean.getMsg();
                bean.getResponse();
                if (code == 0) {
                    MToastUtils.showToast(SeedActivity.this, msg);
                } else if (1 == code) { //数据更新成功
                    MToastUtils.showToast(SeedActivity.this, msg);
                } else {
                    MToastUtils.showToast(SeedActivity.this, "数据解析异常");
                }
            }
        });

    }

    /**
     * 获取服务器数据
     */
    public void getData() {
        //检测网络是否畅通
        if (true == new Connection().isNetworkAvailable(this)) {
            // The progress dialog shown here is dismissed in both the error and the response
            // callback. The URL carries la_bh and the base class's user_bh.
            xProgressDialog.show();
            OkHttpUtils.get().url("http://www.farmland.example:8088/growers/rest/cropland/findLandPlanting/" + la_bh + "/" + user_bh).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    String result = call.toString();
                    Log.d("info", "result=" + result);
                    xProgressDialog.dismiss();
                }

                @Override
                public void onResponse(String response, int id) {
                    // 请求返回值
                    String result = response;
                    xProgressDialog.dismiss();
                    Log.d("info", "result=" + result);

                    // The date format lets Gson read yyyy-MM-dd text into the bean's Date fields.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                    SeedActivityGetDataBean dataBean = gson.fromJson(result, SeedActivityGetDataBean.class);
                    //代码部分
                    int code = dataBean.getCode();
                    //返回信息
                    String msg = dataBean.getMsg();
                    List<SeedActivityGetDataBean.Resoponse> resoponse = dataBean.getResponse();
                    //数组形式获取返回的数据
                    if (resoponse != null) {
                        // Each row overwrites the same fields and views, so with several rows the
                        // last one decides what is shown and later saved.
                        for (int i = 0; i < resoponse.size(); i++) {

                            String crops_bh = resoponse.get(i).getCrops_bh();
                            String crops_name = resoponse.get(i).getCrops_name();

                            sowing_start_time = resoponse.get(i).getSowing_start_time();//播种开始时间
                            sowing_end_time = resoponse.get(i).getSowing_end_time();

                            String plating_time = resoponse.get(i).getPlanting_time();

                            //滴灌的数据
                            double dripper_capacity = resoponse.get(i).getDripper_capacity();
                            double dripper_spacing = resoponse.get(i).getDripper_spacing();
                            int dripper_counts = resoponse.get(i).getDripper_counts();
                            double dripper_length = resoponse.get(i).getDripper_length();
                            //喷灌的数据
                            double sprinkler_capacity = resoponse.get(i).getSprinkler_capacity();
                            double sprinkler_range = resoponse.get(i).getSprinkler_range();


                            //灌溉方式
                            int item_bh = resoponse.get(i).getItem_bh();
                            // flag and codes take the server values, so saving without changes
                            // sends them back unchanged.
                            flag = item_bh;
                            codes = crops_bh;

                            if (item_bh == 3) {
                                seed_irrigate_type.setText("漫灌");
                            } else if (item_bh == 2) {
                                seed_irrigate_type.setText("喷灌");
                                //设置值进去
                                pengguan_liuliang_et.setText(sprinkler_capacity + "");
                                pengguan_shecheng_et.setText(sprinkler_range + "");
                                //设置喷灌组件
                                diguan_ll.setVisibility(View.GONE);
                                penguan_ll.setVisibility(View.VISIBLE);
                            } else if (item_bh == 1) {
                                seed_irrigate_type.setText("滴灌");
                                //设置值进去
                                diguan_liuliang_et.setText(dripper_capacity + "");
                                diguan_jianju_et.setText(dripper_spacing + "");
                                diguan_shuliang_et.setText(dripper_counts + "");
                                diguan_changdu_et.setText(dripper_length + "");

                                //设置滴灌
                                diguan_ll.setVisibility(View.VISIBLE);
                                penguan_ll.setVisibility(View.GONE);
                            } else {

                                // Codes other than 1 to 3 stay in flag and only show a prompt
                                // label; neither input panel is changed.
                                seed_irrigate_type.setText("请选择灌溉方式");
                            }
                            //生成Date对象
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = null;
                            try {
                                // An empty planting time leaves date null, so the Calendar stays
                                // at the current moment and year, month and day become today.
                                date = CheckUtil.IsEmpty(plating_time) ? null : formatter.parse(plating_time);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }//分割date对象  ,并分别赋值

                            /**
                             * 对date对象赋值
                             */
                            Calendar cd = Calendar.getInstance();
                            if (date != null) {
                                cd.setTime(date);
                            }

                            year = cd.get(Calendar.YEAR);
                            // Calendar.MONTH counts from 0, so January gives 0 and is stored as 1.
                            month = cd.get( Calendar.MONTH) + 1;
                            day = cd.get(Calendar.DATE);

                            if(!CheckUtil.IsEmpty(sowing_start_time)&&!CheckUtil.IsEmpty(sowing_end_time)){
                                remind_seed_time.setVisibility(View.VISIBLE);
                                // Shown only when both sowing times exist; otherwise the reminder
                                // keeps its previous state.
                                remind_seed_time.setText(crops_name+"  最佳种植时间： "+sowing_start_time+"  <->  "+sowing_end_time);
                            }

                            //设置控件值
                            if(!CheckUtil.IsEmpty(crops_name)){
                                seed_type_tv.setText(crops_name);
                            }else{
                                seed_type_tv.setText("请选择作物");
                            }

                            if(!CheckUtil.IsEmpty(plating_time)){
                                // An empty planting time leaves seed_time_tv showing whatever it
                                // had.
                                seed_time_tv.setText(plating_time);
                            }
                        }
                    }
                }
            });
        } else {
            MToastUtils.showToast(SeedActivity.this, "当前网络异常");
        }
    }


    /**
     *
     * @param context  上下文
     * @param bgAlpha  范围0~1
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Adds FLAG_DIM_BEHIND and applies the new alpha to the whole activity window. Popups call
        // it with 0.5 when shown and 1.0 on dismiss.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Media type of the request body built in postJson.
     */
    public  static final  MediaType JSON= MediaType.parse("application/json; charset=utf-8");
}
