package com.dortatec.hichart.axis;

/**
 * Turns an axis label position into its text; max is the axis maximum at the time of drawing.
 */
public interface LabelFormatter {

    String format(float value, float max);
}
