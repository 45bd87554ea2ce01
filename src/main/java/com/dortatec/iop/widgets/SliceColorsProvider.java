/*
 * Builds the value behind PieChartFragment's lazy slice colors: invoke resolves the six
 * pie_chart_slice color resources, in order one to six, into a new int array through
 * AndroidExtensionsKt.getColor. It takes no arguments, so it passes arity 0 to Lambda.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SliceColorsProvider extends Lambda<int[]> implements Function0<int[]> {
    public static final SliceColorsProvider INSTANCE = new SliceColorsProvider();

    SliceColorsProvider() {
        super(0);
    }

    @Override
    public final int[] invoke() {
        return new int[]{AndroidExtensionsKt.getColor(R.color.pie_chart_slice1), AndroidExtensionsKt.getColor(R.color.pie_chart_slice2), AndroidExtensionsKt.getColor(R.color.pie_chart_slice3), AndroidExtensionsKt.getColor(R.color.pie_chart_slice4), AndroidExtensionsKt.getColor(R.color.pie_chart_slice5), AndroidExtensionsKt.getColor(R.color.pie_chart_slice6)};
    }
}
