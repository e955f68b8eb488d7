// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): draws the lines of its LineData with a bottom X axis and a left Y axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class LineChart extends View {
    private static final int CIRCLE_COLOR = Color.rgb(140, 234, 255);
    private static final float CIRCLE_RADIUS = 4f;
    private static final float VALUE_TEXT_SIZE = 9f;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final DecimalFormat format = new DecimalFormat("#.#");
    private final float dp;
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * The text is ignored, and so is the matching text color. MPAndroidChart draws this text in
     * place of the chart when the chart has no data.
     */
    public void setNoDataText(String noDataText) {
    }

    public void setNoDataTextColor(int noDataTextColor) {
    }

    /**
     * Ignored: this stub always draws a border round the plot area. MPAndroidChart draws a border
     * only when this is set true.
     */
    public void setDrawBorders(boolean drawBorders) {
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * This stub only redraws at once. MPAndroidChart animates the lines in over the given
     * durations.
     */
    public void animateXY(int durationX, int durationY) {
        invalidate();
    }

    public void setLogEnabled(boolean enabled) {
    }

    /**
     * Ignored like the other gesture setters: this stub handles no touch. MPAndroidChart supports
     * dragging, pinch and double-tap zoom, and highlighting.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float xMin = xAxis.axisMinimum != null ? xAxis.axisMinimum : data.getXMin();
        float xMax = xAxis.axisMaximum != null ? xAxis.axisMaximum : data.getXMax();
        // The Y range always comes from the data, so setAxisMinimum and setAxisMaximum on the left
        // axis have no effect here. MPAndroidChart honours them and, by default, adds ten percent
        // space above and below.
        float yMin = data.getYMin();
        float yMax = data.getYMax();
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        RectF area = new RectF(getPaddingLeft() + (axisLeft.textSize * 3 + 8) * dp, getPaddingTop() + 12 * dp,
                getWidth() - getPaddingRight() - 12 * dp, getHeight() - getPaddingBottom() - (xAxis.textSize + 8) * dp);
        // X labels always go at the bottom and the right axis is never drawn. By default
        // MPAndroidChart puts the X axis at the top and draws both Y axes.
        drawAxis(canvas, xAxis, true, xMin, xMax, area);
        drawAxis(canvas, axisLeft, false, yMin, yMax, area);
        canvas.save();
        canvas.clipRect(area.left, area.top - 12 * dp, area.right + 12 * dp, area.bottom);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            Path line = new Path();
            float[] px = new float[values.size()];
            float[] py = new float[values.size()];
            for (int j = 0; j < values.size(); j++) {
                px[j] = area.left + (values.get(j).getX() - xMin) / (xMax - xMin) * area.width();
                py[j] = area.bottom - (values.get(j).getY() - yMin) / (yMax - yMin) * area.height();
                if (j == 0) line.moveTo(px[j], py[j]);
                else line.lineTo(px[j], py[j]);
            }
            if (set.drawFilled) {
                Path fill = new Path(line);
                fill.lineTo(px[px.length - 1], area.bottom);
                fill.lineTo(px[0], area.bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                canvas.drawColor((set.fillColor & 0xFFFFFF) | 0x55000000);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth * dp);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(VALUE_TEXT_SIZE * dp);
            for (int j = 0; j < px.length; j++) {
                if (set.drawCircles) {
                    paint.setColor(CIRCLE_COLOR);
                    canvas.drawCircle(px[j], py[j], CIRCLE_RADIUS * dp, paint);
                }
                float y = values.get(j).getY();
                paint.setColor(Color.BLACK);
                canvas.drawText(set.valueFormatter != null ? set.valueFormatter.getFormattedValue(y, values.get(j), i, viewPortHandler)
                        : format.format(y), px[j], py[j] - 5 * dp, paint);
            }
        }
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(dp);
        canvas.drawRect(area, paint);
    }

    private void drawAxis(Canvas canvas, AxisBase axis, boolean x, float min, float max, RectF area) {
        int count = Math.max(axis.labelCount, 2);
        paint.setTextAlign(x ? Paint.Align.CENTER : Paint.Align.RIGHT);
        paint.setTextSize(axis.textSize * dp);
        for (int i = 0; i < count; i++) {
            float pos = x ? area.left + area.width() * i / (count - 1) : area.bottom - area.height() * i / (count - 1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(axis.gridColor);
            paint.setStrokeWidth(axis.gridLineWidth * dp);
            paint.setPathEffect(axis.gridDash);
            if (x) canvas.drawLine(pos, area.top, pos, area.bottom, paint);
            else canvas.drawLine(area.left, pos, area.right, pos, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.textColor);
            String label = format.format(min + (max - min) * i / (count - 1));
            if (x) canvas.drawText(label, pos, area.bottom + (axis.textSize + 4) * dp, paint);
            else canvas.drawText(label, area.left - 4 * dp, pos + axis.textSize * dp / 3, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.axisLineColor);
        paint.setStrokeWidth(axis.axisLineWidth * dp);
        if (x) canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        else canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
    }
}
