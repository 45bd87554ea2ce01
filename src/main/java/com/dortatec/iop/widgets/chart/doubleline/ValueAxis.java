package com.dortatec.iop.widgets.chart.doubleline;

import com.dortatec.hichart.axis.Axis;
import com.dortatec.iop.widgets.chart.AxisCalculator;

/**
 * A y axis whose maximum is rounded up, with a tenth of headroom, to a value that splits into
 * whole label steps (AxisCalculator), unless a maximum is set.
 */
public class ValueAxis extends Axis {

    @Override
    public void calcRange() {
        super.calcRange();
        if (!hasMaxValue()) {
            max = AxisCalculator.INSTANCE.calcAxisMax(min, max, getLabelCount(), 0.1f);
        }
    }
}
