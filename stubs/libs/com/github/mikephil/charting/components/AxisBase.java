// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): what X and Y axes share (sizes in dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class AxisBase {
    public DashPathEffect gridDash;
    public Float axisMinimum, axisMaximum;
    public float textSize = 10f;
    public int textColor = Color.BLACK;
    public int labelCount = 6;
    public float gridLineWidth = 1f;
    public int gridColor = Color.GRAY;
    public int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;

    /**
     * Ignored like the three setters below it: this stub's chart always draws the axis line, grid
     * lines and labels. MPAndroidChart leaves out whatever these setters turn off.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
    }

    public void setDrawGridLines(boolean drawGridLines) {
    }

    public void setDrawLabels(boolean drawLabels) {
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public void setGridLineWidth(float gridLineWidth) {
        this.gridLineWidth = gridLineWidth;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }
}
