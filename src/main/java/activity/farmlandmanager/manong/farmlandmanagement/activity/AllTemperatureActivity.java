/*
 * Shows a line chart of ten random values labelled as effective accumulated temperature, built
 * once in initView with borders, a cyan fill under the line and no point circles; doBusiness then
 * sets the screen title.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class AllTemperatureActivity extends BaseActivity {
    private TitleActivity all_temperature_activity_title;
    private LineChart all_temp_linechart;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        all_temperature_activity_title = (TitleActivity) $(R.id.all_temperature_activity_title);
        all_temp_linechart = (LineChart) $(R.id.all_temp_lineChart);
        all_temp_linechart.setDrawBorders(true);

        List<Entry> entries = new ArrayList<Entry>();
        // Ten points with x from 0 to 9; Math.random() lies in [0,1), so each y lies in [0,80),
        // e.g. 0.25 gives 20. New values are drawn every time the view is built.
        for (int i = 0; i < 10; i++) {
            entries.add(new Entry(i, (float) Math.random() * 80));
        }

// 创建一个数据集，并给它一个类型
        LineDataSet lineDataSet = new LineDataSet(entries, "有效积温");
// 在这里设置线的属性
        lineDataSet.setDrawCircles(false);
        lineDataSet.setCubicIntensity(0.6f);
        // The area below the line is filled with cyan, rgb(0, 255, 255).
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(Color.rgb(0, 255, 255));

//创建线据管理者，参数为你所要展示的线的数据集
        LineData data = new LineData(lineDataSet);
//将数据放入表中(线)
        all_temp_linechart.setData(data);
    }

    @Override
    public int bindLayout() {
        return R.layout.all_temperature_activity;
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
        all_temperature_activity_title.setTitle("积温详情");
    }

    @Override
    public void onClick(View view) {

    }
}
