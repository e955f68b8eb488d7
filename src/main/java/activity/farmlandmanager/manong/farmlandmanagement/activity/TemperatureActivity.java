/*
 * Shows a temperature detail screen built around one line chart carrying three fixed twelve-point
 * series. initView assigns the chart and then configures it in a fixed order: text and borders,
 * data, X axis, Y axis, touch behaviour and finally the entry animation. The order matters because
 * setXData reads the chart's data to set the axis maximum, so setData must run before it.
 * doBusiness writes the title text into the field assigned in initView. All configuration goes
 * through the shared lineChart field.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 温度详情
 */

public class TemperatureActivity extends BaseActivity {

    private TitleActivity temperatureTitle;//TitleView
    /**
     * Shared by every setup method below; each one assumes it was assigned in initView first.
     */
    private LineChart lineChart;//ChartView

    @Override
    public int bindLayout() {
        return R.layout.temperature_activity;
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
        temperatureTitle = (TitleActivity) $(R.id.temperature_activity_title);//获取TitleView
        lineChart = (LineChart) $(R.id.chart);
        setViewDescript();//设置描述文字
        setData();//设置数据
        setXData();//X轴
        setYData();//Y轴
        setIsAvaiable(); //设置是否可用
        setAnim();//设置动画
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        temperatureTitle.setTitle("温度详情");//设置title信息
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    //设置描述文本
    public void setViewDescript(){
        //设置没有数据时的文本信息
        lineChart.setNoDataText("没有数据熬");
        // The chart draws this text and colour while it holds no data, which is its state at this
        // point because setData has not yet run.
        lineChart.setNoDataTextColor(Color.BLUE);
        //是否绘制网格背景
        lineChart.setDrawGridBackground(false);
        //启用或禁用绘图区边框，默认false。
        lineChart.setDrawBorders(true);
        //提供对外禁用/启用日志记录的方法
        lineChart.setLogEnabled(true);
        //通知图表有关数据集更改，并更新偏移量
        lineChart.notifyDataSetChanged();
        //使图表重绘自身
        lineChart.invalidate();
    }

    //设置数据
    public void setData(){
        //定义一个Entry数组，用来封装点坐标
        ArrayList<Entry> values1 = new ArrayList<>();
        // The three series share the x values 1 to 12, one point per value; at x=6 the first peaks
        // at 50, the second at 80 and the third at 55.
        ArrayList<Entry> values2 = new ArrayList<>();
        ArrayList<Entry> values3 = new ArrayList<>();

        //添加数据
        values1.add(new Entry(1, 0));
        // The first series climbs by 10 from 0 at x=1 to 50 at x=6, falls back to 0 at x=11 and
        // ends at 10.
        values1.add(new Entry(2, 10));
        values1.add(new Entry(3, 20));
        values1.add(new Entry(4, 30));
        values1.add(new Entry(5, 40));
        values1.add(new Entry(6, 50));
        values1.add(new Entry(7, 40));
        values1.add(new Entry(8, 30));
        values1.add(new Entry(9, 20));
        values1.add(new Entry(10, 10));
        values1.add(new Entry(11, 0));
        values1.add(new Entry(12, 10));

        // The second series rises unevenly to 80 at x=6, dips to 50 and 40, goes back up to 50 at
        // x=9 and ends at 20.
        values2.add(new Entry(1, 10));
        values2.add(new Entry(2, 20));
        values2.add(new Entry(3, 30));
        values2.add(new Entry(4, 40));
        values2.add(new Entry(5, 60));
        values2.add(new Entry(6, 80));
        values2.add(new Entry(7, 50));
        values2.add(new Entry(8, 40));
        values2.add(new Entry(9, 50));
        values2.add(new Entry(10, 20));
        values2.add(new Entry(11, 10));
        values2.add(new Entry(12, 20));

        // The third series is the first one shifted up by 5 at every point.
        values3.add(new Entry(1, 5));
        values3.add(new Entry(2, 15));
        values3.add(new Entry(3, 25));
        values3.add(new Entry(4, 35));
        values3.add(new Entry(5, 45));
        values3.add(new Entry(6, 55));
        values3.add(new Entry(7, 45));
        values3.add(new Entry(8, 35));
        values3.add(new Entry(9, 25));
        values3.add(new Entry(10, 15));
        values3.add(new Entry(11, 5));
        values3.add(new Entry(12, 15));

        // On the first call from initView the chart has no data, so the else branch builds the
        // sets; on a later call the existing sets are reused and only their points are replaced.
        // That path assumes at least three sets exist, at indices 0, 1 and 2, and that each is a
        // LineDataSet, as the else branch creates them.
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            //数据连接更新
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            // setValues swaps the points in place, keeping each set's colours and formatter.
            set1.setValues(values1);
            LineDataSet set2 = (LineDataSet) lineChart.getData().getDataSetByIndex(1);
            set2.setValues(values2);
            LineDataSet set3 = (LineDataSet) lineChart.getData().getDataSetByIndex(2);
            set3.setValues(values3);
            // Recomputes the data's min and max from the new points before the chart is told to
            // refresh its offsets.
            lineChart.getData().notifyDataChanged();
            //通知数据已更改
            lineChart.notifyDataSetChanged();
        } else {
            // 设置数据
            //创建一个数据集,并给它一个类型
            LineDataSet set1 = new LineDataSet(values1, "");
            // 设置线条颜色
            set1.setColor(Color.RED);
            // 设置填充圆颜色
            set1.setCircleColor(Color.BLACK);
            //不绘制圆点
            set1.setDrawCircles(false);
            //设置线宽
            set1.setLineWidth(1f);
            //设置圆圈的大小
            set1.setCircleRadius(3f);
            // 虚线 空格长度 间长度
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            //点击后高亮线的宽度
            set1.setHighlightLineWidth(2f);
            //是否绘制突出指示器线
            set1.setHighlightEnabled(true);
            //点击后高亮显示的颜色
            set1.setHighLightColor(Color.RED);
            //设置点正常状态的字体大小
            set1.setValueTextSize(9.0f);
            //是否应该绘制实心
            set1.setDrawFilled(false);
            //设置数值文本格式
            final DecimalFormat mFormat = new DecimalFormat("###,###,##0");
            //设置数值的格式
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // The pattern has no fraction digits, so a value is rounded to a whole number
                    // and grouped by thousands; for example, 40f prints as 40 and 1234.6f as
                    // 1,235.
                    return  mFormat.format(value);
                }

            });
            // Chooses a drawable fill on API 18 and above, and a plain black fill colour below
            // that.
            if (Utils.getSDKInt() >= 18) {
                //填充背景只支持18以上版本
                Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);
            }

            // The second series uses the same highlight styling as the first but in blue, with its
            // own formatter instance of the same pattern.
            LineDataSet set2 = new LineDataSet(values2, "");
            set2.setColor(Color.BLUE);
            set2.setDrawCircles(false);
            set2.setCircleColor(Color.GRAY);
            set2.setLineWidth(1f);
            set2.setCircleRadius(3f);
            set2.setValueTextSize(10f);
            set2.setCircleRadius(3f);
            // 虚线 空格长度 间距长度
            set2.enableDashedHighlightLine(10f, 5f, 0f);
            //点击后高亮线的宽度
            set2.setHighlightLineWidth(2f);
            //在点击处显示高亮线
            set2.setHighlightEnabled(true);
            //点击后高亮线的颜色
            set2.setHighLightColor(Color.RED);
            // This replaces the 10f set above, so its value labels are 9f like the other series.
            set2.setValueTextSize(9f);
            //允许填充线和区域之间的区域
            set2.setDrawFilled(false);
            //设置数值格式
            final DecimalFormat mFormat1 = new DecimalFormat("###,###,##0");
            set2.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return  mFormat1.format(value);
                }
            });
            // The third series repeats the second's settings in green.
            LineDataSet set3 = new LineDataSet(values3, "");
            set3.setColor(Color.GREEN);
            set3.setCircleColor(Color.BLACK);
            set3.setDrawCircles(false);
            set3.setLineWidth(1f);
            set3.setCircleRadius(3f);
            // 虚线 空格长度 间距长度
            set3.enableDashedHighlightLine(10f, 5f, 0f);
            //点击后高亮线的宽度
            set3.setHighlightLineWidth(2f);
            //在点击处显示高亮线
            set3.setHighlightEnabled(true);
            //点击后高亮线的颜色
            set3.setHighLightColor(Color.RED);
            set3.setValueTextSize(9f);
            //允许填充线和区域之间的区域
            set3.setDrawFilled(false);
            //设置数值格式
            final DecimalFormat mFormat2 = new DecimalFormat("###,###,##0");
            set3.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return  mFormat2.format(value);
                }
            });

            //创建数据集合
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // The order of adding fixes the indices 0, 1 and 2 that the update branch above reads
            // back.
            dataSets.add(set1); // add the datasets
            dataSets.add(set2); // add the datasets
            dataSets.add(set3); // add the datasets

            //创建一个数据集的数据对象
            LineData data = new LineData(dataSets);

            //设置所有图表数据
            lineChart.setData(data);
            // Requests a redraw so the three new series appear.
            lineChart.invalidate();
        }
    }

    //设置X坐标轴
    public void setXData(){
        //得到X轴
        XAxis xAxis = lineChart.getXAxis();
        //设置X轴是否启用
        xAxis.setEnabled(true);
        //设置X轴线绘制或不
        xAxis.setDrawAxisLine(true);
        //设置X轴网格线
        xAxis.setDrawGridLines(true);
        //设置是否绘制轴标签
        xAxis.setDrawLabels(true);
        //设置轴的位置在顶部或底部
        //XAxisPosition
        //TOP：轴显示在图表的顶部，绘图区的上方
        //BOTH_SIDED：轴在图表的顶部和底部都显示
        //BOTTOM：轴显示在图表的底部，图表的下方
        //TOP_INSIDE：轴显示在图表的顶部但在绘图区域内绘制数据值
        //BOTTOM_INSIDE：轴显示在图表的底部内侧，绘图区域内
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置文本的大小
        xAxis.setTextSize(20f);
        // The text colour and size set here are replaced by later calls further down, so the
        // labels end up blue at 24.
        xAxis.setTextColor(Color.BLACK);
        //在x轴上绘制虚线网格
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        //x轴的下限值和上限值
        xAxis.setAxisMinimum(0f);
        // Reads the largest x of the loaded data, 12 here, so the axis spans 0 to 12. getData() is
        // null if setData has not run, which is why initView calls setData first.
        xAxis.setAxisMaximum(lineChart.getData().getXMax());
        //避免第一个和最后一个标签被裁剪
        xAxis.setAvoidFirstLastClipping(true);

        //设置标签旋转角度
        xAxis.setLabelRotationAngle(10);
        //设置此轴上标签的标签数。注意：我们可以设置标签的编号，但是不能保证选择的轴标签是均衡的。如果需要精确的label计数不能保证，选择setGranularity(float)
        xAxis.setLabelCount(11);
        // This second call replaces the 11 requested just above, so 10 labels are asked for.
        xAxis.setLabelCount(10);

        //设置轴的样式
        xAxis.setTextColor(Color.BLUE);
        xAxis.setTextSize(24f);
        // Grid lines are drawn 10 wide in red, using the dashed pattern set above of 10 on and 10
        // off.
        xAxis.setGridLineWidth(10.0f);
        xAxis.setGridColor(Color.RED);
        xAxis.setAxisLineColor(Color.GREEN);
        xAxis.setAxisLineWidth(5f);
    }

    //设置Y坐标轴
    public void setYData(){
        //禁用右边的Y轴
        lineChart.getAxisRight().setEnabled(false);
        // Only the left axis is styled, since the right one was just disabled.
        YAxis leftAxis = lineChart.getAxisLeft();
        //在y轴上设置虚线
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        //不在零线上绘制一条线
        leftAxis.setDrawZeroLine(false);
    }

    //是否可以使用
    public void setIsAvaiable(){
        //设置图表是否可以触摸
        lineChart.setTouchEnabled(true);
        //设置图表是否能在xy方向拖动
        lineChart.setDragEnabled(true);
        //设置xy方向是否都可以缩放
        lineChart.setScaleEnabled(false);
        //设置x方向能放大
        lineChart.setScaleXEnabled(true);
        //设置Y方向能放大
        lineChart.setScaleYEnabled(true);
        //如果设置为true，这代表捏东西使缩放缩放是在x轴y轴同时缩放，默认他们会单独缩放
        lineChart.setPinchZoom(true);
        //双击是否放大显示图片
        lineChart.setDoubleTapToZoomEnabled(true);
        //在拖动drawhightlight时设置是否启用。如果启用，则调用onchartvalueselected的频率更高。默认值：真的。
        lineChart.setHighlightPerDragEnabled(true);
        //启用/设置阻力（在拖动事件后逐渐减慢）。默认可拖动。如果这个为真，我们的图表将继续移动
        lineChart.setDragDecelerationEnabled(true);
        //设置拖动减速摩擦系数（0-1）
        lineChart.setDragDecelerationFrictionCoef(0.99f);
    }

    //设置动画
    public void setAnim(){
        // X and Y 设置动画需要花费时间（毫秒）.
        lineChart.animateXY(1000,1500);
    }
}
