/*
 * Builds real LineChartViews under Robolectric with the library's plain Axis, not ValueAxis, so
 * the ranges are unrounded. Each test creates axes and lines, lets chart() attach them and
 * refresh, which computes the ranges, then checks min, max and label values.
 */
package com.dortatec.hichart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dortatec.hichart.axis.Axis;
import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.axis.label.LabelXAxis;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Axis ranges and label positions as the app's hourly charts set them up: 24 hour labels, a y axis per side. */
@RunWith(RobolectricTestRunner.class)
public class AxisRangeTest {
  /**
   * Point i sits at x = i with no data attached.
   */
  private static Line line(AxisSide side, float... ys) {
    Line line = new Line();
    line.setAxisSide(side);
    for (int i = 0; i < ys.length; i++) line.addPoint(new DataPoint(i, ys[i], null));
    return line;
  }

  private static LineChartView chart(LabelXAxis x, Axis left, Axis right, Line... lines) {
    LineChartView chart = new LineChartView(RuntimeEnvironment.getApplication());
    chart.setXAxis(x);
    // Removing the right axis first lets a null right run with only the left axis present.
    chart.removeAxis(AxisSide.RIGHT);
    chart.addAxis(left);
    if (right != null) chart.addAxis(right);
    for (Line line : lines) chart.getLineData().add(line);
    // Ranges and label values are only valid after this refresh.
    chart.refresh();
    return chart;
  }

  private static LabelXAxis hours(int interval) {
    LabelXAxis x = new LabelXAxis();
    List<String> labels = new ArrayList<>();
    for (int h = 0; h < 24; h++) labels.add(h + ":00");
    x.setLabels(labels);
    x.setInterval(interval);
    return x;
  }

  private static Axis axis(AxisSide side, int labels) {
    Axis axis = new Axis();
    axis.setSide(side);
    axis.setLabelCount(labels);
    return axis;
  }

  /**
   * The left axis is pinned at 0, so its maximum of 800 with 5 labels gives steps of 200. The
   * right axis spans only its own data, 55 to 95, in 3 labels with steps of 20. Twenty-four hour
   * labels give an x maximum of 23.
   */
  @Test public void eachYAxisSpansOnlyItsOwnLinesAndTheXAxisSpansTheLabels() {
    Axis left = axis(AxisSide.LEFT, 5);
    left.setMinValue(0f);
    Axis right = axis(AxisSide.RIGHT, 3);
    LabelXAxis x = hours(6);
    chart(x, left, right, line(AxisSide.LEFT, 120, 800, 40), line(AxisSide.RIGHT, 55, 95, 75));

    assertEquals(0f, left.getMin(), 0f);
    assertEquals(800f, left.getMax(), 0f);
    assertArrayEquals(new float[] {0, 200, 400, 600, 800}, left.getLabelValues(), 0f);
    assertArrayEquals(new float[] {55, 75, 95}, right.getLabelValues(), 0f);
    assertEquals(23f, x.getMax(), 0f);
    assertArrayEquals(new float[] {0, 6, 12, 18}, x.getLabelValues(), 0f);
  }

  /**
   * A span of zero is widened rather than failing: the 7s give 7 to 11. With no lines, a 1-label
   * axis gets a maximum of 1 and one label at 0, and an x axis without labels gets 0 and 1.
   */
  @Test public void flatOrEmptyDataStillGivesARange() {
    Axis flat = axis(AxisSide.LEFT, 5);
    chart(hours(0), flat, null, line(AxisSide.LEFT, 7, 7, 7));
    assertEquals(7f, flat.getMin(), 0f);
    assertEquals(11f, flat.getMax(), 0f);

    Axis empty = axis(AxisSide.LEFT, 1);
    LabelXAxis x = new LabelXAxis();
    chart(x, empty, null);
    assertEquals(1f, empty.getMax(), 0f);
    assertArrayEquals(new float[] {0}, empty.getLabelValues(), 0f);
    assertArrayEquals(new float[] {0, 1}, x.getLabelValues(), 0f);
  }

  /**
   * A right-side line with no right axis is scaled on the left axis, 3 to 9.
   */
  @Test public void rightLinesFallBackToTheLeftAxisWhenThereIsNoRightAxis() {
    Axis left = axis(AxisSide.LEFT, 2);
    chart(hours(1), left, null, line(AxisSide.RIGHT, 3, 9));
    assertEquals(3f, left.getMin(), 0f);
    assertEquals(9f, left.getMax(), 0f);
  }
}
