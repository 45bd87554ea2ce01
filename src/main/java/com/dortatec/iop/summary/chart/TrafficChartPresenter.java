package com.dortatec.iop.summary.chart;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.listener.OnHighlightListener;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.Traffic;
import com.dortatec.iop.widgets.chart.doubleline.ChartTheme;
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartBase;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.NoSuchElementException;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class TrafficChartPresenter extends DoubleLineChartBase {
    /**
     * The companion holds no members beyond its constructors.
     */
    public static final Companion Companion = new Companion(null);
    private final TrafficHighlightListener highlightListener;

    public TrafficChartPresenter(DoubleYAxisLineChart chartWrapper) {
        super(chartWrapper);
        // The listener wraps the same chart wrapper given to the base, so highlight readouts land
        // on the chart this presenter draws.
        this.highlightListener = new TrafficHighlightListener(chartWrapper);
        this.setLeftLineEnabled(true);
        this.setRightEnabled(false);
        this.setOverlayText("", null);
    }

    @Override
    public void bindChart(LineChartView chart) {
        // Units, legends and the highlight listener are all set on the wrapper before
        // super.bindChart runs.
        Intrinsics.checkParameterIsNotNull(chart, "chart");
        this.getChart().setLeftUnit(R.string.exit_park);
        this.getChart().setRightUnit(R.string.enter_park);
        this.getChart().setLeftLegend(R.string.exit_flow);
        this.getChart().setRightLegend(R.string.enter_flow);
        this.getChart().setHighlightListener((OnHighlightListener) this.highlightListener);
        super.bindChart(chart);
    }

    public final void showTraffic(Traffic traffic) {
        // Clearing first means a null traffic object or a null lineCharts array leaves the chart
        // empty.
        this.getLines().clear();
        if (traffic != null) {
            Traffic.LineChartData[] lineCharts = traffic.getLineCharts();
            if (lineCharts != null) {
                // hasAll records whether a matching entry was seen; the loop breaks at the first
                // match, so any later entry with the same plate type is ignored.
                boolean hasAll = false;
                Traffic.LineChartData[] charts = lineCharts;
                int count = lineCharts.length;
                int index = 0;

                while (index < count) {
                    Traffic.LineChartData it = charts[index];
                    // Only the entry whose plate type equals this literal is drawn; every other
                    // entry is skipped.
                    if (Intrinsics.areEqual("", it.getPlateType())) {
                        hasAll = true;
                        if (it != null) {
                            if (it.getOutFlow() != null) {
                                Line outLine = parseToLine$default(TrafficChartPresenter.this, it.getOutFlow(), 1.0F, 0, 4, null);
                                // The primary style takes the theme colour from the current skin
                                // before it is set on the outflow line; writing the fill colour
                                // back from its own getter leaves the fill unchanged.
                                ChartTheme.LineStyles.primaryLineStyle().setColor(SkinResourcesUtils.getColor(R.color.theme));
                                ChartTheme.LineStyles.primaryLineStyle().setFillColor(ChartTheme.LineStyles.primaryLineStyle().getFillColor());
                                outLine.setStyle(ChartTheme.LineStyles.primaryLineStyle());
                                outLine.setAxisSide(AxisSide.LEFT);
                                // Tag 1 marks the outflow line, which TrafficHighlightListener
                                // sends to the left readout.
                                outLine.setTag(Integer.valueOf(1));
                                TrafficChartPresenter.this.getLines().add(outLine);
                            }

                            if (it.getInFlow() != null) {
                                // The secondary style takes the secondary theme colour, again
                                // leaving its fill colour as it was.
                                ChartTheme.LineStyles.secondaryLineStyle().setColor(SkinResourcesUtils.getColor(R.color.theme_secondary));
                                ChartTheme.LineStyles.secondaryLineStyle().setFillColor(ChartTheme.LineStyles.secondaryLineStyle().getFillColor());
                                Line inLine = parseToLine$default(TrafficChartPresenter.this, it.getInFlow(), 1.0F, 0, 4, null);
                                inLine.setAxisSide(AxisSide.LEFT);
                                inLine.setStyle(ChartTheme.LineStyles.secondaryLineStyle());
                                // Tag 0 marks the inflow line; any tag other than 1 goes to the
                                // right readout.
                                inLine.setTag(Integer.valueOf(0));
                                TrafficChartPresenter.this.getLines().add(inLine);
                            }
                        }
                        break;
                    }

                    ++index;
                }

                // A non-null lineCharts array with no matching entry, including an empty one,
                // throws NoSuchElementException, after the lines have already been cleared.
                if (!hasAll) {
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
