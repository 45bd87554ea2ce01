package com.dortatec.iop.widgets.chart.doubleline;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.dortatec.hichart.axis.LabelFormatter;

import java.util.Arrays;

/**
 * Stateless shared formatter that turns an x value into an hour label and ignores y.
 */
final class HourLabelFormatter implements LabelFormatter {
    public static final HourLabelFormatter INSTANCE = new HourLabelFormatter();

    @Override
    public final String format(float x, float y) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String str = "%2d:00";
        // The cast truncates, so 7.9 becomes " 7:00" and 12.0 becomes "12:00".
        Object[] objArr = new Object[]{(int) x};
        String format = String.format(str, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }
}
