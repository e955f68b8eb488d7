/*
 * Shows one soil-moisture line chart and lets three tabs (history, now, future) replace its data.
 * initView fills the chart once with ten random points. Each tab tap in onClick builds a fresh
 * ten-point data set and sets it on the same chart, so the chart holds only the most recently
 * chosen series. The three tabs differ only in the upper bound of their random values: 60, 70 and
 * 80.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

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
 * function:土壤墒情界面
 */
public class ShangQingActivity extends BaseActivity{

    /**
     * Tab labels. Each one registers this activity as its click listener, so taps arrive in
     * onClick below.
     */
    private TextView history_shangqing,now_shangqing,future_shangqing;
    private TitleActivity titleActivity;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // The title bar is only looked up here; its text is set later in doBusiness.
        titleActivity = (TitleActivity)$(R.id.activity_shangqing);
        history_shangqing = (TextView)$(R.id.shangqing_history);
        now_shangqing = (TextView)$(R.id.shangqing_now);
        future_shangqing = (TextView)$(R.id.shangqing_future);

        history_shangqing.setOnClickListener(this);
        now_shangqing.setOnClickListener(this);
        future_shangqing.setOnClickListener(this);


        // Initial chart content, shown before any tab is tapped. It uses the same 0–60 range as
        // the history tab.
        LineChart shangqing_lineChart = (LineChart)findViewById(R.id.shangqing_lineChart);
        shangqing_lineChart.setDrawBorders(true);//在折线图上添加边框
        List<Entry> entries =new ArrayList<>();
        for (int i = 0; i < 10; ++i) {      //此处模拟数据
            // x runs 0..9, so the points are evenly spaced. The cast applies to Math.random()
            // before the multiply, giving y in [0, 60); for example, 0.5 gives 30.
            Entry entry1 = new Entry(i,(float)Math.random()*60); //折线图中表示的点
            entries.add(entry1);
        }
        LineDataSet lineDataSet = new LineDataSet(entries,"土壤墒情");//这个entries表示在这条线上数据源的合集
        LineData data = new LineData(lineDataSet);
        shangqing_lineChart.setData(data);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shangqing;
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
        titleActivity.setTitle("土壤墒情");
    }

    @Override
    public void onClick(View v) {
        // Each case looks up the chart again and replaces its whole data set rather than
        // appending, so switching tabs discards the previous series.
        switch (v.getId()){
            case R.id.shangqing_history:
                LineChart shangqing_lineChart = (LineChart)findViewById(R.id.shangqing_lineChart);
                shangqing_lineChart.setDrawBorders(true);//在折线图上添加边框
                List<Entry> entries =new ArrayList<>();
                for (int i = 0; i < 10; ++i) {      //此处模拟数据
                    Entry entry1 = new Entry(i,(float)Math.random()*60); //折线图中表示的点
                    entries.add(entry1);
                }
                LineDataSet lineDataSet = new LineDataSet(entries,"土壤墒情");//这个entries表示在这条线上数据源的合集
                LineData data = new LineData(lineDataSet);
                shangqing_lineChart.setData(data);

                break;
            case R.id.shangqing_now:
                 // Reuses the variables declared in the history case, which stay in scope across
                 // the whole switch body. Only the bound changes, here to 70.
                 shangqing_lineChart = (LineChart)findViewById(R.id.shangqing_lineChart);
                shangqing_lineChart.setDrawBorders(true);//在折线图上添加边框
                entries =new ArrayList<>();
                for (int i = 0; i < 10; ++i) {      //此处模拟数据
                    Entry entry1 = new Entry(i,(float)Math.random()*70); //折线图中表示的点
                    entries.add(entry1);
                }
                lineDataSet = new LineDataSet(entries,"土壤墒情");//这个entries表示在这条线上数据源的合集
                data = new LineData(lineDataSet);
                shangqing_lineChart.setData(data);
                break;
            case R.id.shangqing_future:
                 shangqing_lineChart = (LineChart)findViewById(R.id.shangqing_lineChart);
                shangqing_lineChart.setDrawBorders(true);//在折线图上添加边框
                entries =new ArrayList<>();
                for (int i = 0; i < 10; ++i) {      //此处模拟数据
                    // Future uses the widest range, values in [0, 80).
                    Entry entry1 = new Entry(i,(float)Math.random()*80); //折线图中表示的点
                    entries.add(entry1);
                }
                lineDataSet = new LineDataSet(entries,"土壤墒情");//这个entries表示在这条线上数据源的合集
                data = new LineData(lineDataSet);
                shangqing_lineChart.setData(data);
                break;
        }
    }
}
