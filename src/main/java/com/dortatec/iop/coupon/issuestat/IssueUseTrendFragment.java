/*
 * Draws coupon issue and use trends as two lines in a double-line chart. showTrend takes the first
 * two series of a trend, styles them with the fragment's left and right line styles, and sets them
 * along with the x-axis labels for the given month. The x-axis strings are kept, so selecting a
 * point can show its time label together with both lines' values at that index.
 */
package com.dortatec.iop.coupon.issuestat;

import android.os.Bundle;
import android.view.View;

import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.IssueUseTrend;
import com.dortatec.iop.widgets.chart.doubleline.ChartSelectListener;
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发放与使用趋势
 */

public final class IssueUseTrendFragment
    extends DoubleLineChartFragment {

    /**
     * Holds the raw x-axis strings from the last trend accepted. Until then it is null, and
     * selecting a point shows the values without a time.
     */
    private String[] xAxis;
    /**
     * Not assigned here, so isRightEnabled returns false.
     */
    private boolean rightAxisEnabled;

    public final void showTrend(IssueUseTrend trend, int month) {

        // With fewer than two series, the chart is left as it was. Series beyond the second are
        // ignored.
        if (trend.getItems() == null || trend.getItems().length < 2) {
            // 至少两条数据
            return;
        }

        xAxis = trend.getXAxis();
        // The base fragment gets formatted labels, while the raw strings stay in xAxis for the
        // selection callback.
        setXAxisLabels(month, formatLabels(trend.getXAxis()));

        final List<Line> lines = new ArrayList<>(2);

        final Line leftLine = parseToLine(trend.getItems()[0].getData());
        leftLine.setStyle(DoubleLineChartFragment.companion.getLeftLineStyle());
        leftLine.setAxisSide(AxisSide.LEFT);
        lines.add(leftLine);

        final Line rightLine = parseToLine(trend.getItems()[1].getData());
        rightLine.setStyle(DoubleLineChartFragment.companion.getRightLineStyle());
        // Both lines are placed on the left axis side, which matches isRightEnabled returning
        // false.
        rightLine.setAxisSide(AxisSide.LEFT);
        lines.add(rightLine);

        setLines(lines);
    }

    @Override
    public boolean isRightEnabled() {
        return rightAxisEnabled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUnits(R.string.issue, R.string.use);
        setLegend(getString(R.string.unit_zhang), null);
        setLegends(R.string.issue_count, R.string.use_count);
        setChartSelectListener(new ChartSelectListener() {
            @Override
            public void onChartSelected(LineChartView chartView, int lineIndex,
                                        int index, DataPoint highlight) {
                final List<Line> lines = chartView.getLineData();
                IssueUseTrendFragment.this.setLeftValue(lines.get(0).getPoint(index).value.toString());
                IssueUseTrendFragment.this.setRightValue(lines.get(1).getPoint(index).value.toString());
                final String[] labels = xAxis;
                if (labels != null) {
                    IssueUseTrendFragment.this.setTime(labels[index]);
                }
            }
        });

        setLeftLineEnabled(true);
    }
}
