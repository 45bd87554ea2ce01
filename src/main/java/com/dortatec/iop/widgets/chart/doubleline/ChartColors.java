package com.dortatec.iop.widgets.chart.doubleline;

import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of one chart and how they are put on a LineChartView. Subclasses fill getLines() and
 * attach their axes and renders in bindChart; the chart wrappers hand their inner chart to apply.
 */
public abstract class ChartColors {

    public static final Companion Companion = new Companion();
    /**
     * The same holder under the name FreeTrendView reads: its colour is the axis line colour.
     */
    public static final Companion DEFAULT = Companion;

    private final List<Line> lines = new ArrayList<>();

    /**
     * The mutable list of lines that bindChart puts on the chart.
     */
    public List<Line> getLines() {
        return lines;
    }

    public abstract void bindChart(LineChartView chart);

    public final void apply(LineChartView chart) {
        bindChart(chart);
    }

    public static final class Companion {
        private Companion() {
        }

        public int getAxisColor() {
            return ChartTheme.INSTANCE.getGridLineColor();
        }

        public int getColor() {
            return getAxisColor();
        }
    }
}
