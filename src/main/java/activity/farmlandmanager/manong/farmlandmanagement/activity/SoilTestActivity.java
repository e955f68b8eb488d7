/*
 * Shows a soil-testing screen with a line chart of ten random points and one button whose click
 * only raises a toast saying the feature is still being completed. initView wires the views,
 * builds the chart data and registers the activity itself as the button's click listener, so
 * clicks arrive in onClick. doBusiness relies on initView having already assigned the title field.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 测土页面
 */

public class SoilTestActivity extends BaseActivity {

    private TitleActivity soilTestTitle;//TitleView
    private TextView soilText_button;//测土button

    @Override
    public int bindLayout() {
        return R.layout.soiltest_activity;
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
        soilTestTitle = (TitleActivity) $(R.id.soil_test_title);
        soilText_button = (TextView) $(R.id.soilText_button);
        //初始化ChartView
        LineChart mLineChart = (LineChart) findViewById(R.id.cetu_lineChart);
        //基本设置
        mLineChart.setDrawBorders(true);//是否绘制边框
        //设置随机数据
        List<Entry>dataList=new ArrayList<Entry>();
        // x runs from 0 to 9. Each y is Math.random() cast to float and then multiplied by 50, so
        // it lies in [0, 50); for example, 0.42 gives 21.0. The points change on every launch.
        for (int i = 0; i < 10; i++) {
            dataList.add(new Entry(i, (float)Math.random()*50));
        }
        // The label is what the chart legend shows for this single data set.
        LineDataSet lineDataSet=new LineDataSet(dataList,"测土");
        LineData lineData=new LineData(lineDataSet);
        mLineChart.setData(lineData);
        soilText_button.setOnClickListener(this);//监听点击事件
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        soilTestTitle.setTitle("我要测土");//设置title信息
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {
        // Only the soil test button is handled; any other view id falls through to default and
        // does nothing.
        switch (view.getId()){//点击事件处理
            case R.id.soilText_button://测土button
                MToastUtils.showToast(this,"该功能正在完善中，请您耐心等待！");
                break;
            default:
                break;
        }
    }
}
