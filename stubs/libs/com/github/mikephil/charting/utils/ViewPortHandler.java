// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting): the chart's view port, handed to value formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
