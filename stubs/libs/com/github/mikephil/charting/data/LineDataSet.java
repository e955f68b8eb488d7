// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a line's points and drawing style.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    public int color = Color.rgb(140, 234, 255);
    public float lineWidth = 2.5f;
    public boolean drawCircles = true;
    public boolean drawFilled;
    public int fillColor = Color.rgb(140, 234, 255);
    public IValueFormatter valueFormatter;
    private List<Entry> values;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setDrawCircles(boolean drawCircles) {
        this.drawCircles = drawCircles;
    }

    /**
     * Ignored like setCircleRadius: the stub chart uses its own fixed circle color and radius.
     * MPAndroidChart draws circles in the color and radius set here.
     */
    public void setCircleColor(int circleColor) {
    }

    public void setCircleRadius(float circleRadius) {
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillDrawable(Drawable fillDrawable) {
    }

    /**
     * Ignored: the stub chart writes values at a fixed 9 dp size.
     */
    public void setValueTextSize(float valueTextSize) {
    }

    public void setValueFormatter(IValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setCubicIntensity(float intensity) {
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
    }

    public void setHighlightLineWidth(float width) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }
}
