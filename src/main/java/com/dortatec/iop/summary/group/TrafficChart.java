/*
 * Presents per-period traffic as two lines, exit flow and enter flow, on a double-axis chart, with
 * both lines plotted against the left axis. The constructor configures axes and units, attachChart
 * sets the legends before handing the chart to the base presenter, and showTraffic rebuilds the
 * data sets on each call. When there is no traffic, or the session lacks the flow-stat permission,
 * the chart falls back to its empty state.
 */
package com.dortatec.iop.summary.group;

import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.HomeSummary;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.operation.OperationFunction;
import com.dortatec.iop.widgets.chart.doubleline.ChartPresenter;
import com.dortatec.iop.widgets.chart.doubleline.ChartTheme;
import com.dortatec.iop.widgets.chart.doubleline.HomeDoubleYAxisLineChart;

import java.util.ArrayList;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class TrafficChart extends ChartPresenter {
    public static final Companion Companion = new Companion();

    public TrafficChart(HomeDoubleYAxisLineChart homeDoubleYAxisLineChart) {
        super(homeDoubleYAxisLineChart);
        // Only the left axis is enabled, which is why showTraffic assigns both lines to
        // AxisSide.LEFT.
        setLeftAxisEnabled(true);
        setRightAxisEnabled(false);
        setUnits("(辆)", null);
    }

    @Override // com.dortatec.iop.widgets.chart.doubleline.ChartPresenter
    public void attachChart(LineChartView lineChartView) {
        getChartWrapper().setLeftLegend(R.string.exit_flow);
        getChartWrapper().setRightLegend(R.string.enter_flow);
        super.attachChart(lineChartView);
    }

    public final void showTraffic(ArrayList<HomeSummary.Traffic> arrayList) {
        // Existing lines are dropped first so that repeated calls never stack old series.
        getDataSets().clear();
        int[] outMetrics = new int[arrayList.size()];
        int[] inMetrics = new int[arrayList.size()];
        int index = 0;
        int total = 0;
        for (HomeSummary.Traffic traffic : arrayList) {
            outMetrics[index] = traffic.getOut_metric();
            inMetrics[index] = traffic.getIn_metric();
            // The total sums both directions over all entries: entries of (3 out, 2 in) and (0, 0)
            // give 5, which is enough to show the chart.
            total = total + traffic.getOut_metric() + traffic.getIn_metric();
            index++;
        }
        if (total > 0 && UserConfig.SessionHolder.isPermissionGranted(OperationFunction.FLOW_STAT.getPermission())) {
            getChartWrapper().hideEmpty();
        } else {
            getChartWrapper().showEmpty();
            // Zero-length arrays still produce the two lines, just with no points, so the data set
            // count stays at two.
            outMetrics = new int[0];
            inMetrics = new int[0];
        }
        Line exitDataSet = ChartPresenter.createDataSet$default(this, outMetrics, 1.0f, 0, 4, null);
        // The line styles are shared objects; the skin's current theme color is written into them
        // on each call before they are applied.
        ChartTheme.LineStyles.getPrimaryLine().setColor(SkinResourcesUtils.getColor(R.color.theme));
        ChartTheme.LineStyles.getPrimaryLine().setFillColor(ChartTheme.LineStyles.getPrimaryLine().getFillColor());
        exitDataSet.setStyle(ChartTheme.LineStyles.getPrimaryLine());
        exitDataSet.setAxisSide(AxisSide.LEFT);
        exitDataSet.setTag(Integer.valueOf(1));
        getDataSets().add(exitDataSet);
        ChartTheme.LineStyles.getSecondaryLine().setColor(SkinResourcesUtils.getColor(R.color.theme_secondary));
        ChartTheme.LineStyles.getSecondaryLine().setFillColor(ChartTheme.LineStyles.getSecondaryLine().getFillColor());
        Line enterDataSet = ChartPresenter.createDataSet$default(this, inMetrics, 1.0f, 0, 4, null);
        enterDataSet.setAxisSide(AxisSide.LEFT);
        enterDataSet.setStyle(ChartTheme.LineStyles.getSecondaryLine());
        enterDataSet.setTag(Integer.valueOf(0));
        getDataSets().add(enterDataSet);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
