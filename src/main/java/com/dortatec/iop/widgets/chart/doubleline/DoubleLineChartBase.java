/*
 * Configures a line chart with left and right value axes and a 24-hour label x axis, then binds it
 * to a LineChartView. The constructor sets up the axes and their renderers once. bindChart
 * installs them, loads the lines from getLines, recomputes axis ranges, refreshes, and asks the
 * wrapping DoubleYAxisLineChart to highlight the latest point. Setters change these shared
 * objects. The parseToLine helpers turn raw arrays into Line objects padded with placeholder
 * points.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Color;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.dortatec.hichart.axis.AxisRender;
import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.axis.label.LabelXAxis;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.widgets.chart.ChartLegendRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DoubleLineChartBase extends ChartColors {

    public static final Companion companion = new Companion(null);
    private final DoubleYAxisLineChart chart;
    private final ValueAxis leftAxis = new ValueAxis();
    private final AxisRender leftLine = new AxisRender();
    private final ValueAxis rightAxis = new ValueAxis();
    private final AxisRender rightLine = new AxisRender();
    private final AxisLabelFormatter valueFormatter = new AxisLabelFormatter();
    private final LabelXAxis xAxis = new LabelXAxis();
    private final HourAxisRender xAxisRender = new HourAxisRender();
    private final HighlightRender highlightRender = new HighlightRender();
    private final ChartLegendRenderer overlay = new ChartLegendRenderer();
    /**
     * Read only in bindChart to decide whether the right axis and renderer are added or removed,
     * so a change reaches the chart on the next bindChart call.
     */
    private boolean rightEnabled = true;

    public DoubleLineChartBase(DoubleYAxisLineChart chartWrapper) {
        this.chart = chartWrapper;
        this.leftAxis.setMinValue(0.0f);
        this.leftAxis.setSide(AxisSide.LEFT);
        this.leftLine.setSide(AxisSide.LEFT);
        this.leftLine.setLineColor(ChartColors.Companion.getAxisColor());
        this.leftLine.setLineWidth(1.0f);
        // The left renderer draws grid lines but no axis line. The right renderer is told neither,
        // and both renderers share one value formatter.
        this.leftLine.setDrawLine(false);
        this.leftLine.setDrawGrid(true);
        this.leftLine.setLabelFormatter(this.valueFormatter);
        ChartTheme.LineStyles.applyStyle(this.leftLine);
        this.rightAxis.setMinValue(0.0f);
        this.rightAxis.setSide(AxisSide.RIGHT);
        this.rightLine.setSide(AxisSide.RIGHT);
        this.rightLine.setLineRange(1.0f, 0.0f);
        this.rightLine.setLineColor(ChartColors.Companion.getAxisColor());
        this.rightLine.setLineWidth(1.0f);
        this.rightLine.setLabelFormatter(this.valueFormatter);
        ChartTheme.LineStyles.applyStyle(this.rightLine);
        ChartTheme.LineStyles.alignTicks(5, this.leftAxis, this.rightAxis);
        // This runs from the base constructor, so an override of initXAxisLabels runs before the
        // subclass's own field initializers.
        initXAxisLabels();
        this.xAxisRender.setLineColor(Color.parseColor("#CCCCCC"));
        this.xAxisRender.setLineWidth(ChartTheme.LineStyles.dpToPx(0.7f));
        this.xAxisRender.setLabelFormatter(HourLabelFormatter.INSTANCE);
        this.xAxisRender.setTextSize(ChartTheme.LineStyles.getLabelTextSize());
        this.xAxisRender.setTextColor(ChartTheme.LineStyles.getLabelColor());
        this.xAxisRender.setAxisHeight(ChartTheme.LineStyles.dpToPx(22.0f));
    }

    /**
     * When bit 4 of the mask i3 is set, xCount falls back to 24. Any non-null obj throws instead
     * of calling parseToLine.
     */
    public static Line parseToLine$default(DoubleLineChartBase doubleLineChartBase, int[] iArr, float f2, int i2, int i3, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: parseToLine");
        } else {
            if ((i3 & 4) != 0) {
                i2 = 24;
            }
            return doubleLineChartBase.parseToLine(iArr, f2, i2);
        }
    }

    /**
     * Each value is plotted at x equal to its index and is also kept as the point's data. An array
     * of 20 is padded at indexes 20 to 23, giving 24 points, while an array longer than 24 gets no
     * padding.
     */
    public final Line parseToLine(float[] array) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        Line line = new Line();
        for (int i = 0; i < array.length; i++) {
            float value = array[i];
            line.addPoint(new DataPoint((float) i, value, Float.valueOf(value), false));
        }
        // pad the remaining hours of the day with placeholder points
        for (int i2 = array.length; i2 <= 23; i2++) {
            line.addPoint(new DataPoint((float) i2, 0.0f, null, true));
        }
        return line;
    }

    /**
     * y is value / scale while the unscaled int is kept as data, so 250 with a scale of 100 plots
     * at 2.5 and still carries 250. A scale of 0 gives infinite or NaN y values rather than an
     * exception, and no padding is added once the array reaches xCount.
     */
    public final Line parseToLine(int[] array, float scale, int xCount) {
        Intrinsics.checkParameterIsNotNull(array, "array");
        Line line = new Line();
        for (int i = 0; i < array.length; i++) {
            int value = array[i];
            line.addPoint(new DataPoint((float) i, ((float) value) / scale, Integer.valueOf(value), false));
        }
        // pad up to xCount with placeholder points
        for (int i2 = array.length; i2 < xCount; i2++) {
            line.addPoint(new DataPoint((float) i2, 0.0f, null, true));
        }
        return line;
    }

    /**
     * Builds 24 labels from " 0:00" to "23:00", with %2d space-padding single-digit hours, and
     * installs them with an interval of 5.
     */
    protected void initXAxisLabels() {
        String format;
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            Object[] objArr = { Integer.valueOf(i)};
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            format = String.format("%2d:00", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkExpressionValueIsNotNull((Object) format, "java.lang.String.format(format, *args)");
            labels.add(format);
        }
        setXAxisLabels(5, labels);
    }

    public final void setRightAxisMin(float min) {
        this.rightAxis.setMinValue(min);
    }

    protected final void setXAxisLabels(int interval, List<String> labels) {
        Intrinsics.checkParameterIsNotNull(labels, "labels");
        this.xAxis.setInterval(interval);
        this.xAxis.setLabels(labels);
    }

    @Override
    public void bindChart(LineChartView lineChart) {
        Intrinsics.checkParameterIsNotNull(lineChart, "chart");
        // The renderers and axes are installed first, and the highlight position is set to (-1,
        // -1) before the data is swapped. highlightLatest runs last, after refresh.
        lineChart.setOverlayRender(this.overlay);
        lineChart.setHighlightRender(this.highlightRender);
        lineChart.setHighlightPosition(-1, -1);
        lineChart.addAxis(this.leftAxis);
        lineChart.addAxisRender(this.leftLine);
        if (this.rightEnabled) {
            lineChart.addAxis(this.rightAxis);
            lineChart.addAxisRender(this.rightLine);
        } else {
            lineChart.removeAxis(AxisSide.RIGHT);
            lineChart.removeAxisRender(AxisSide.RIGHT);
        }
        lineChart.setXAxis(this.xAxis);
        lineChart.setXAxisRender(this.xAxisRender);
        // Clearing before addAll makes each bindChart replace the previous lines rather than
        // append to them. The ranges are recomputed only after the new lines are in place.
        lineChart.getLineData().clear();
        lineChart.getLineData().addAll(getLines());
        this.leftAxis.updateRange();
        if (this.rightEnabled) {
            this.rightAxis.updateRange();
        }
        lineChart.refresh();
        this.chart.highlightLatest();
    }

    public final void setOverlayText(String leftLegend, String rightLegend) {
        this.overlay.setLeftLegend(leftLegend);
        this.overlay.setRightLegend(rightLegend);
    }

    /**
     * Enabling only sets the line range to (1, 0), and disabling only turns off axis line drawing.
     */
    public final void setLeftLineEnabled(boolean enabled) {
        if (enabled) {
            this.leftLine.setLineRange(1.0f, 0.0f);
        } else {
            this.leftLine.setDrawLine(false);
        }
    }

    /**
     * This is 24 with the default initXAxisLabels, unless setXAxisLabels has since replaced the
     * list.
     */
    protected final int getLabelCount() {
        return this.xAxis.getLabels().size();
    }

    /**
     * This also enables or disables the right renderer itself, while adding or removing the right
     * axis waits for bindChart.
     */
    public final void setRightEnabled(boolean enabled) {
        this.rightEnabled = enabled;
        this.rightLine.setEnabled(enabled);
    }

    public final DoubleYAxisLineChart getChart() {
        return this.chart;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
