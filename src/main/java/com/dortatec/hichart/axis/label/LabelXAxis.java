package com.dortatec.hichart.axis.label;

import com.dortatec.hichart.axis.Axis;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;

import java.util.ArrayList;
import java.util.List;

/**
 * X axis of text labels, one per index (label i sits at x = i). A label is shown every interval
 * indexes, starting at the first index at or above min.
 */
public class LabelXAxis extends Axis {
    private List<String> labels = new ArrayList<>();
    private int interval = 1;

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * min is the set minimum value or 0; max is the set maximum value or else the larger of the
     * last label index and the largest point x. If max is not above min it becomes min + 1.
     */
    @Override
    public void calcRange() {
        min = hasMinValue() ? getMinValue() : 0;
        if (hasMaxValue()) {
            max = getMaxValue();
        } else {
            max = labels.size() - 1;
            for (Line line : getLines()) {
                for (DataPoint point : line) {
                    max = Math.max(max, point.x);
                }
            }
        }
        if (max <= min) {
            max = min + 1;
        }
    }

    /**
     * Index positions ceil(min), ceil(min) + interval, ... up to max; an interval below 1 counts
     * as 1.
     */
    @Override
    public float[] getLabelValues() {
        final int step = Math.max(1, interval);
        final int first = (int) Math.ceil(min);
        final int count = max < first ? 0 : (int) Math.floor((max - first) / step) + 1;
        final float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = first + i * step;
        }
        return values;
    }
}
