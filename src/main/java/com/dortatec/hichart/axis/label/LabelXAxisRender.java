package com.dortatec.hichart.axis.label;

import com.dortatec.hichart.axis.Axis;
import com.dortatec.hichart.axis.XAxisRender;

import java.util.List;

/**
 * X axis render that writes a LabelXAxis's own labels (label i at index i, "" past the last one);
 * it falls back to the label formatter when the axis has no labels.
 */
public class LabelXAxisRender extends XAxisRender {

    @Override
    protected String formatLabel(Axis axis, float value) {
        if (axis instanceof LabelXAxis && !((LabelXAxis) axis).getLabels().isEmpty()) {
            final List<String> labels = ((LabelXAxis) axis).getLabels();
            final int index = Math.round(value);
            return index >= 0 && index < labels.size() ? labels.get(index) : "";
        }
        return super.formatLabel(axis, value);
    }
}
