package com.dortatec.iop.widgets.chart.doubleline;

import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.listener.OnHighlightListener;
import com.dortatec.hichart.view.LineChartView;

/**
 * A chart highlight listener for screens that only react to a selected point; clearing the
 * highlight is ignored.
 */
public abstract class ChartSelectListener implements OnHighlightListener {

    public abstract void onChartSelected(LineChartView chartView, int lineIndex, int index, DataPoint highlight);

    @Override
    public void onHighlight(LineChartView chartView, int lineIndex, int pointIndex, DataPoint point) {
        onChartSelected(chartView, lineIndex, pointIndex, point);
    }

    @Override
    public void onHighlightCleared() {
    }
}
