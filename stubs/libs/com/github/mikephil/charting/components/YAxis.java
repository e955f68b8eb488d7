// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): a Y axis (the left one is drawn).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public void setDrawZeroLine(boolean drawZeroLine) {
    }
}
