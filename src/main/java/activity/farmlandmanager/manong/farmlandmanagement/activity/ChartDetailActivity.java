/*
 * Draws a ten-point line chart whose title, series label and value ceiling come from the three
 * abstract methods a subclass implements. initView finds the title bar and chart and fills the
 * chart with generated values. doBusiness later writes the title into the title bar through the
 * field initView assigned, so initView has to run first.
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

/**
 * A field figure's chart, with generated data like TemperatureActivity and AllTemperatureActivity.
 */
public abstract class ChartDetailActivity extends BaseActivity {
    private TitleActivity chart_detail_title;
    private LineChart chart_detail_linechart;

    protected abstract String chartTitle();

    protected abstract String chartLabel();

    /**
     * Upper bound for the generated values; since Math.random() is below 1, every point stays
     * strictly below it.
     */
    protected abstract float chartMax();

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        chart_detail_title = (TitleActivity) $(R.id.all_temperature_activity_title);
        chart_detail_linechart = (LineChart) $(R.id.all_temp_lineChart);
        chart_detail_linechart.setDrawBorders(true);
        // X runs 0 to 9 and y is Math.random() times chartMax(), so with chartMax 200 a draw of
        // 0.25 gives a point at 50; new values are made each time the view is built.
        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < 10; i++) {
            entries.add(new Entry(i, (float) Math.random() * chartMax()));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, chartLabel());
        lineDataSet.setDrawCircles(false);
        lineDataSet.setColor(Color.rgb(46, 125, 50));
        chart_detail_linechart.setData(new LineData(lineDataSet));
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
        // Reads chart_detail_title, which stays null until initView has run.
        chart_detail_title.setTitle(chartTitle());
    }

    @Override
    public void onClick(View view) {

    }
}
