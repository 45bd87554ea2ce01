package com.dortatec.hichart.listener;

import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.view.LineChartView;

/**
 * Told when the chart's highlighted point changes; point is the data point (not its pixel position).
 */
public interface OnHighlightListener {

    void onHighlight(LineChartView chartView, int lineIndex, int pointIndex, DataPoint point);

    void onHighlightCleared();
}
