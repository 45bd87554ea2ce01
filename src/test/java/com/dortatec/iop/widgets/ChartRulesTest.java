/*
 * Checks the two-axis hourly chart code through Robolectric views. Hour arrays become 24-point
 * lines, and attaching a presenter to its wrapper sets each axis maximum and the highlighted
 * point. The presenter's lines are filled before attachChart, and the tests attach again after
 * changing a setting to see it applied.
 */
package com.dortatec.iop.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.widgets.chart.doubleline.AxisLabelFormatter;
import com.dortatec.iop.widgets.chart.doubleline.ChartPresenter;
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartBase;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;
import com.dortatec.iop.widgets.chart.doubleline.HomeDoubleYAxisLineChart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two-axis hourly charts: hours padded to a day, axis maxima rounded up, labels, the latest hour highlighted. */
@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /** A chart presenter as the summary screens write one: the lines are filled before the chart is attached. */
  private static final class HourlyChart extends DoubleLineChartBase {
    /**
     * Adds nothing to the base; it only gives the tests a concrete presenter bound to a wrapper.
     */
    HourlyChart(DoubleYAxisLineChart chart) {
      super(chart);
    }
  }

  @Test public void hourlyLinesArePaddedToADayWithEmptyPoints() {
    HourlyChart chart = new HourlyChart(new DoubleYAxisLineChart(context));
    // Goes through the default-arguments entry with mask 4, so the third argument (passed as 0)
    // takes its default. 1500 over 100 plots at 15 while the point keeps 1500 as its value, and
    // hours 2 to 23 are empty points.
    Line line = DoubleLineChartBase.parseToLine$default(chart, new int[]{1500, 250}, 100f, 0, 4, null);
    assertEquals(24, line.getPointCount());
    assertEquals(15f, line.getPoint(0).y, 0f);
    assertEquals(1500, line.getPoint(0).value);
    assertTrue(line.getPoint(2).empty);
    // Even an empty array gives a full day of 24 points.
    assertEquals(24, chart.parseToLine(new float[0]).getPointCount());
  }

  @Test public void attachedChartRoundsEachAxisUpAndHighlightsTheLatestFilledHour() {
    DoubleYAxisLineChart wrapper = new DoubleYAxisLineChart(context);
    HourlyChart chart = new HourlyChart(wrapper);
    Line income = chart.parseToLine(new int[]{100, 537, 0}, 1f, 24);
    income.setAxisSide(AxisSide.LEFT);
    Line times = chart.parseToLine(new float[]{0.5f, 1.5f});
    times.setAxisSide(AxisSide.RIGHT);
    chart.getLines().add(income);
    chart.getLines().add(times);
    wrapper.attachChart(chart);

    LineChartView view = wrapper.getLineChart();
    // 537 with a tenth of headroom over 4 steps: steps of 148 round up to 200.
    assertEquals(800f, view.getAxis(AxisSide.LEFT).getMax(), 0f);
    // Small values keep one unit per step.
    assertEquals(4f, view.getAxis(AxisSide.RIGHT).getMax(), 0f);
    // The highlight lands on index 2 of income, its last given hour, although that value is 0;
    // times stops at index 1.
    assertEquals(0, view.getHighlightLineIndex());
    assertEquals(2, view.getHighlightPointIndex());

    // After a fresh attachChart with the flag off, the view has no right axis at all.
    chart.setRightEnabled(false);
    wrapper.attachChart(chart);
    assertNull(view.getAxis(AxisSide.RIGHT));
  }

  @Test public void homeChartDrawsOnlyItsEnabledAxesAndClearsOldLines() {
    HomeDoubleYAxisLineChart wrapper = new HomeDoubleYAxisLineChart(context);
    ChartPresenter traffic = new ChartPresenter(wrapper) {};
    traffic.setRightAxisEnabled(false);
    traffic.getDataSets().add(ChartPresenter.createDataSet$default(traffic, new int[]{3, 12}, 1f, 0, 4, null));
    wrapper.attachChart(traffic);
    // Attaching twice must not stack the data sets: the view still holds one line.
    wrapper.attachChart(traffic);

    LineChartView view = wrapper.getLineChart();
    assertEquals(1, view.getLineData().size());
    assertEquals(24, view.getLineData().get(0).getPointCount());
    assertNull(view.getAxis(AxisSide.RIGHT));
    // 12 plus a tenth is 13.2, which over 4 steps is 3.3, rounded up to 4 per step: 16.
    assertEquals(16f, view.getAxis(AxisSide.LEFT).getMax(), 0f);
    // Index 1 is the last of the two hours given.
    assertEquals(1, view.getHighlightPointIndex());
  }

  @Test public void axisLabelsAreWholeNumbersShortenedFromTenThousand() {
    AxisLabelFormatter formatter = new AxisLabelFormatter();
    // 2.5 shows as 2: the fraction is dropped, not rounded up.
    assertEquals("2", formatter.format(2.5f, 4f));
    // 9999 is still written out in full, while 12000 becomes 1.2 with 万, the ten-thousand unit.
    assertEquals("9999", formatter.format(9999f, 10000f));
    assertEquals("1.2万", formatter.format(12000f, 20000f));
  }

  @Test public void tipTriangleSitsUnderTheAnchorEdgeInsideTheTip() {
    TriangleLayout tip = new TriangleLayout(context, null);
    tip.setTriangleGravity(Gravity.START);
    // With START the offset follows the anchor value, and a negative value is held at 0.
    assertEquals(40f, tip.triangleOffset(40f, 100, 20, 300), 0f);
    assertEquals(0f, tip.triangleOffset(-30f, 100, 20, 300), 0f);
    tip.setTriangleGravity(Gravity.END);
    // With END the expected values fit 40 + 100 − 20 = 120, and 250 + 100 − 20 = 330 is held at
    // 300 − 20 = 280.
    assertEquals(120f, tip.triangleOffset(40f, 100, 20, 300), 0f);
    assertEquals(280f, tip.triangleOffset(250f, 100, 20, 300), 0f);
  }
}
