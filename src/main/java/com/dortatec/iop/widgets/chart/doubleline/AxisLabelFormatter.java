package com.dortatec.iop.widgets.chart.doubleline;

import com.dortatec.hichart.axis.LabelFormatter;
import com.dortatec.iop.support.date.MoneyFormatter;

/**
 * Value axis labels as whole numbers, shortened to 万 from 10000 (12000 gives "1.2万").
 */
public class AxisLabelFormatter implements LabelFormatter {

    @Override
    public String format(float value, float max) {
        return MoneyFormatter.INSTANCE.formatShortInt((int) value);
    }
}
