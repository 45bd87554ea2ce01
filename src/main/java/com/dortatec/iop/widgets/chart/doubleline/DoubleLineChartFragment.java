/*
 * Hosts a DoubleYAxisLineChart from its layout and drives it as a line chart with left and right
 * value axes and an hour-labelled x axis. The constructor configures the axes and renderers once
 * per instance. onViewCreated finds the chart view, installs those objects on its LineChartView
 * and recolors the shared line styles from the current skin. Callers then push data with setLines
 * and text through the setters. Each setter that reaches doubleLineChart throws an
 * uninitialized-property exception if called before onViewCreated assigns it. The two LineStyle
 * objects are static and shared by all instances, and an id-to-View cache lives until
 * onDestroyView.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.hichart.axis.AxisRender;
import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.axis.label.LabelXAxis;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.LineStyle;
import com.dortatec.hichart.listener.OnHighlightListener;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.chart.ChartLegendRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class DoubleLineChartFragment extends BaseFragment {

    public static final Companion companion = new Companion(null);
    /**
     * These sizes are computed once, when the class is initialized.
     */
    private static final float strokeWidth = AndroidExtensionsKt.dp(2.0f);
    private static final int labelColor = Color.parseColor("#999999");
    private static final float labelTextSize = AndroidExtensionsKt.sp(12.0f);
    /**
     * Every fragment instance shares these styles, so a change made through one instance,
     * including the skin colors set in onViewCreated, applies to all of them.
     */
    private static final LineStyle leftStyle = new LineStyle();
    private static final LineStyle rightStyle = new LineStyle();
    private final ValueAxis leftAxis = new ValueAxis();
    private final AxisRender leftLine = new AxisRender();
    private final ValueAxis rightAxis = new ValueAxis();
    private final AxisRender rightLine = new AxisRender();
    private final AxisLabelFormatter labelFormatter = new AxisLabelFormatter();
    private final LabelXAxis xAxis = new LabelXAxis();
    private final HourAxisRender xAxisRender = new HourAxisRender();
    private final HighlightRender highlightRender = new HighlightRender();
    private final ChartLegendRenderer overlay = new ChartLegendRenderer();
    /**
     * Maps view ids to Views for getCachedView. It is created on first use and emptied by
     * clearViewCache.
     */
    private HashMap viewCache;
    /**
     * Always true here, but it is read through isRightEnabled, which a subclass can override.
     */
    private final boolean rightEnabled = true;
    /**
     * Assigned in onViewCreated and null until then.
     */
    private DoubleYAxisLineChart doubleLineChart;

    static {
        leftStyle.setLineWidth(strokeWidth);
        // The point radius is half the stroke width, so a point's diameter equals the line width.
        leftStyle.setPointRadius(strokeWidth / 2.0f);
        leftStyle.setPointInnerRadius(0.0f);
        leftStyle.setSmooth(false);
        rightStyle.setLineWidth(strokeWidth);
        rightStyle.setSmooth(false);
        rightStyle.setPointRadius(strokeWidth / 2.0f);
        rightStyle.setPointInnerRadius(0.0f);
    }

    public DoubleLineChartFragment() {
        this.leftAxis.setMinValue(0.0f);
        this.leftAxis.setSide(AxisSide.LEFT);
        this.leftLine.setSide(AxisSide.LEFT);
        this.leftLine.setLineColor(ChartColors.Companion.getAxisColor());
        this.leftLine.setLineWidth(1.0f);
        // The left renderer draws a grid but no axis line, and both renderers share
        // labelFormatter.
        this.leftLine.setDrawLine(false);
        this.leftLine.setDrawGrid(true);
        this.leftLine.setLabelFormatter(this.labelFormatter);
        ChartTheme.LineStyles.applyStyle(this.leftLine);
        this.rightAxis.setMinValue(0.0f);
        this.rightAxis.setSide(AxisSide.RIGHT);
        this.rightLine.setSide(AxisSide.RIGHT);
        this.rightLine.setLineRange(1.0f, 0.0f);
        this.rightLine.setLineColor(ChartColors.Companion.getAxisColor());
        this.rightLine.setLineWidth(1.0f);
        this.rightLine.setLabelFormatter(this.labelFormatter);
        ChartTheme.LineStyles.applyStyle(this.rightLine);
        ChartTheme.LineStyles.alignTicks(5, this.leftAxis, this.rightAxis);
        this.xAxisRender.setLineColor(Color.parseColor("#CCCCCC"));
        this.xAxisRender.setLineWidth(ChartTheme.LineStyles.dpToPx(0.7f));
        this.xAxisRender.setLabelFormatter(HourLabelFormatter.INSTANCE);
        this.xAxisRender.setTextSize(labelTextSize);
        this.xAxisRender.setTextColor(labelColor);
        this.xAxisRender.setAxisHeight(ChartTheme.LineStyles.dpToPx(22.0f));
    }

    public static final LineStyle getLeftStyle() {
        return leftStyle;
    }

    public static final LineStyle getRightStyle() {
        return rightStyle;
    }

    /**
     * Each value is plotted unscaled at x equal to its index and kept as data. No placeholder
     * points are added, so an empty array gives an empty Line.
     */
    public final Line parseToLine(int[] array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        Line line = new Line();
        for (int i = 0; i < array.length; i++) {
            int value = array[i];
            line.addPoint(new DataPoint((float) i, (float) value, Integer.valueOf(value), false));
        }
        return line;
    }

    /**
     * Every label is parsed with the date formatter's format and re-formatted. Three labels give
     * edge, inner, edge, and a single label is both first and last, so it gets the edge format. An
     * empty array gives an empty list, and a null conversion result throws a NullPointerException.
     */
    public final List<String> formatLabels(String[] labels) {
        Intrinsics.checkParameterIsNotNull(labels, "labels");
        Collection<String> destination = new ArrayList<>(labels.length);
        int index = 0;
        for (String item : labels) {
            int nextIndex = index + 1;
            // the first and last labels use a different format than the ones in between
            String converted = (index == 0 || index == labels.length - 1) ? DateUtils.INSTANCE.convertFormat(item, DateUtils.INSTANCE.getDateFormatter(), DateUtils.INSTANCE.getEdgeLabelFormat()) : DateUtils.INSTANCE.convertFormat(item, DateUtils.INSTANCE.getDateFormatter(), DateUtils.INSTANCE.getInnerLabelFormat());
            if (converted == null) {
                Intrinsics.throwNpe();
            }
            destination.add(converted);
            index = nextIndex;
        }
        return (List) destination;
    }

    /**
     * Requires onViewCreated to have run, and sets the left unit before the right one on the
     * wrapper.
     */
    public final void setUnits(int leftUnit, int rightUnit) {
        DoubleYAxisLineChart doubleYAxisLineChart = this.doubleLineChart;
        if (doubleYAxisLineChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        doubleYAxisLineChart.setLeftUnit(leftUnit);
        DoubleYAxisLineChart doubleYAxisLineChart2 = this.doubleLineChart;
        if (doubleYAxisLineChart2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        doubleYAxisLineChart2.setRightUnit(rightUnit);
    }

    public final void setXAxisLabels(int interval, List<String> labels) {
        Intrinsics.checkParameterIsNotNull(labels, "labels");
        this.xAxis.setInterval(interval);
        this.xAxis.setLabels(labels);
    }

    /**
     * The listener is passed straight to setHighlightListener, so it must be an
     * OnHighlightListener and reaches the wrapper the same way.
     */
    public final void setChartSelectListener(ChartSelectListener listener) {
        setHighlightListener(listener);
    }

    public final void setHighlightListener(OnHighlightListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        DoubleYAxisLineChart doubleYAxisLineChart = this.doubleLineChart;
        if (doubleYAxisLineChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        doubleYAxisLineChart.setHighlightListener(listener);
    }

    /**
     * Forwards the time string to the wrapper, and only after the view exists.
     */
    public final void setTime(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        DoubleYAxisLineChart doubleYAxisLineChart = this.doubleLineChart;
        if (doubleYAxisLineChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        doubleYAxisLineChart.setTime(time);
    }

    /**
     * Changes only the legend text on the overlay renderer, so, unlike setLegends, it also works
     * before the view exists.
     */
    public final void setLegend(String leftLegend, String rightLegend) {
        this.overlay.setLeftLegend(leftLegend);
        this.overlay.setRightLegend(rightLegend);
    }

    /**
     * The lines are replaced first, then the left range is recomputed, and the right range too
     * when isRightEnabled is true. Only then does the chart refresh and highlight its latest
     * point.
     */
    public final void setLines(List<? extends Line> lines) {
        Intrinsics.checkParameterIsNotNull(lines, "lines");
        DoubleYAxisLineChart doubleYAxisLineChart = this.doubleLineChart;
        if (doubleYAxisLineChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        LineChartView chart = doubleYAxisLineChart.getLineChart();
        chart.getLineData().clear();
        chart.getLineData().addAll((Collection<? extends Line>) lines);
        this.leftAxis.updateRange();
        if (isRightEnabled()) {
            this.rightAxis.updateRange();
        }
        chart.refresh();
        DoubleYAxisLineChart doubleYAxisLineChart2 = this.doubleLineChart;
        if (doubleYAxisLineChart2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        doubleYAxisLineChart2.highlightLatest();
    }

    /**
     * Enabling sets the line range to (1, 0) and disabling turns off axis line drawing; neither
     * touches the grid.
     */
    public final void setLeftLineEnabled(boolean enabled) {
        if (enabled) {
            this.leftLine.setLineRange(1.0f, 0.0f);
        } else {
            this.leftLine.setDrawLine(false);
        }
    }

    /**
     * A hit returns the cached View. On a miss it searches the fragment's current view, or returns
     * null if there is none, and stores the result. A stored null reads as a miss, so that id is
     * looked up again next time.
     */
    @Override
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View val = (View) this.viewCache.get(Integer.valueOf(id));
        if (val != null) {
            return val;
        } else {
            val = getView();
            if (val == null) {
                return null;
            } else {
                val = val.findViewById(id);
                this.viewCache.put(Integer.valueOf(id), val);
                return val;
            }
        }
    }

    /**
     * Takes resource ids and hands them to the wrapper's legend setters, unlike setLegend, which
     * writes to the overlay renderer.
     */
    public final void setLegends(int leftLegendRes, int rightLegendRes) {
        DoubleYAxisLineChart doubleYAxisLineChart = this.doubleLineChart;
        if (doubleYAxisLineChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        doubleYAxisLineChart.setLeftLegend(leftLegendRes);
        DoubleYAxisLineChart doubleYAxisLineChart2 = this.doubleLineChart;
        if (doubleYAxisLineChart2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        doubleYAxisLineChart2.setRightLegend(rightLegendRes);
    }

    /**
     * Forwards the left value text to the wrapper and requires the view to exist.
     */
    public final void setLeftValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        DoubleYAxisLineChart doubleYAxisLineChart = this.doubleLineChart;
        if (doubleYAxisLineChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        doubleYAxisLineChart.setLeftValue(value);
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Same as setLeftValue, for the right value.
     */
    public final void setRightValue(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        DoubleYAxisLineChart doubleYAxisLineChart = this.doubleLineChart;
        if (doubleYAxisLineChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        doubleYAxisLineChart.setRightValue(value);
    }

    /**
     * Not final, so an override changes both which axes onViewCreated installs and whether
     * setLines updates the right range.
     */
    public boolean isRightEnabled() {
        return this.rightEnabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_double_line_chart, container, false);
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after teardown so that Views from the destroyed hierarchy are not
        // returned once a new view is created.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs for each new view. The cast assumes double_line_chart_layout is a
        // DoubleYAxisLineChart, and the axes are installed before any data arrives through
        // setLines.
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.double_line_chart_layout);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.double_line_chart_layout)");
        this.doubleLineChart = (DoubleYAxisLineChart) findViewById;
        DoubleYAxisLineChart doubleYAxisLineChart = this.doubleLineChart;
        if (doubleYAxisLineChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doubleLineChartLayout");
        }
        LineChartView chart = doubleYAxisLineChart.getLineChart();
        chart.setOverlayRender(this.overlay);
        chart.setHighlightRender(this.highlightRender);
        chart.setHighlightPosition(-1, -1);
        chart.addAxis(this.leftAxis);
        chart.addAxisRender(this.leftLine);
        if (isRightEnabled()) {
            chart.addAxis(this.rightAxis);
            chart.addAxisRender(this.rightLine);
        } else {
            chart.removeAxis(AxisSide.RIGHT);
            chart.removeAxisRender(AxisSide.RIGHT);
        }
        chart.setXAxis(this.xAxis);
        chart.setXAxisRender(this.xAxisRender);
        // line colors follow the current skin
        leftStyle.setColor(SkinResourcesUtils.getColor(R.color.theme));
        leftStyle.setPointColor(leftStyle.getColor());
        rightStyle.setColor(SkinResourcesUtils.getColor(R.color.theme_secondary));
        rightStyle.setPointColor(rightStyle.getColor());
    }

    /**
     * The instance and static accessors all return the same two static styles.
     */
    public static final class Companion {
        private Companion() {
        }

        public final LineStyle getLeftStyle() {
            return DoubleLineChartFragment.getLeftStyle();
        }

        public final LineStyle getRightStyle() {
            return DoubleLineChartFragment.getRightStyle();
        }

        public static LineStyle getLeftLineStyle() {
            return DoubleLineChartFragment.getLeftStyle();
        }

        public static LineStyle getRightLineStyle() {
            return DoubleLineChartFragment.getRightStyle();
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
