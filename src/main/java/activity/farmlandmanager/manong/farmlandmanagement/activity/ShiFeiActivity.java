/*
 * Lets the user pick a fertilizing date range through a popup holding two date pickers, and shows
 * the chosen range as "start 至 end" in a text view. initView records today both as a formatted
 * string and as year, month, day and milliseconds, and those fields seed the pickers each time the
 * popup is built. Tapping the range text opens the popup, and the pickers keep strTime1 and
 * strTime2 current as they change. The confirm button checks that start is not after end before
 * closing the popup and updating the text.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * function 施肥计划界面
 */

public class ShiFeiActivity extends BaseActivity {

    private TitleActivity shifeiTitle;
    private View shifeiTime_ll, contentView;
    /**
     * strTime1 and strTime2 hold the start and end picks as year-month-day text. date is today in
     * yyyy-MM-dd and is the default for both.
     */
    private String date, showTime, strTime1, strTime2;
    /**
     * month keeps Calendar's zero-based value, which DatePicker.init takes directly.
     */
    private int year, month, day;
    /**
     * Today's time in milliseconds, used as the earliest date either picker allows.
     */
    private long times = 0;
    private PopupWindow popupWindow;
    private TextView shifei_time_tv, shifei_sure_datepick;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        shifeiTitle = (TitleActivity) $(R.id.shifeiTitle);
        shifeiTime_ll = (View) $(R.id.shifeitime_ll);
        shifei_time_tv = (TextView) $(R.id.shifei_time_tv);
        //现实当前的时间日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(new java.util.Date());
        // Until the user confirms a range, the display reads today to today.
        shifei_time_tv.setText(date +" 至 "+date);

        shifeiTime_ll.setOnClickListener(this);
        shifei_time_tv.setOnClickListener(this);

        /****初始化当前时间********/
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        //初始化现在的时间
        times = c.getTimeInMillis();
    }

    @Override
    public int bindLayout() {
        return R.layout.shifei_activity;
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
        shifeiTitle.setTitle("施肥");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shifei_sure_datepick:
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dstr = strTime1;
                String dstr2 = strTime2;
                java.util.Date date1 = null;
                java.util.Date date2 = null;
                try {
                    // The listeners write unpadded text such as year-3-5, which SimpleDateFormat
                    // still parses with the yyyy-MM-dd pattern because pattern width does not fix
                    // the digit count when parsing. If parsing fails, the stack trace is printed
                    // and the popup stays open.
                    date1 = sdf.parse(dstr);
                    date2 = sdf.parse(dstr2);

                    // Equal dates pass, so a one-day range is accepted. Only a start later than
                    // the end is rejected, and that leaves the popup open with a toast.
                    if (date1.after(date2)) {
                        MToastUtils.showToast(this, "时间日期设置错误");
                    } else {
                        popupWindow.dismiss();
                        showTime = strTime1 + " 至 " + strTime2;
                        shifei_time_tv.setText(showTime);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.shifei_time_tv:
                showPopwindow();
                break;
            default:
                break;
        }
    }

    /*********
     * 选择时间的PopupWindow
     **********/
    public void showPopwindow() {
        // A new view and popup are created on every open, so picker state from an earlier open is
        // not kept. findPOpwindow must run after this, because it looks up the pickers inside
        // contentView.
        contentView = LayoutInflater.from(this).inflate(
                R.layout.begin_end_time_dialog, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        findPOpwindow();
    }

    /*******
     * POpupWIndow中的查找事件
     *********/
    private void findPOpwindow() {
        shifei_sure_datepick = (TextView) contentView.findViewById(R.id.shifei_sure_datepick);
        final DatePicker datePicker1 = (DatePicker) contentView.findViewById(R.id.shifei_datepicker);
        final DatePicker datePicker2 = (DatePicker) contentView.findViewById(R.id.shifei_datepicker2);
        //设置最小时间为当前时间
        datePicker1.setMinDate(times);
        datePicker2.setMinDate(times);
        //两个选择器初始都是当前日期
        strTime1 = date;
        // Both are reset on every open, so confirming without touching either picker yields today
        // to today.
        strTime2 = date;
        datePicker1.init(year, month, day,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view,
                                              int year, int monthOfYear,
                                              int dayOfMonth) {
                        // getMonth is zero-based, hence the +1; for example, picking March 5 gives
                        // year-3-5.
                        strTime1 = datePicker1.getYear() + "-" + (datePicker1.getMonth() + 1) + "-" + datePicker1.getDayOfMonth();
                    }
                });
        datePicker2.init(year, month, day,
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view,
                                              int year, int monthOfYear,
                                              int dayOfMonth) {
                        strTime2 = datePicker2.getYear() + "-" + (datePicker2.getMonth() + 1) + "-" + datePicker2.getDayOfMonth();

                    }
                });
        // Routes the confirm tap to onClick, where the shifei_sure_datepick case checks the range.
        shifei_sure_datepick.setOnClickListener(this);
    }

    //屏蔽物理返回建
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key never reaches super.onKeyDown, so the default back handling is not started
        // from here. The only effect is closing the popup once one has been created.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
