/*
 * Builds the six pie slice colours from colour resources. TrafficPieChartPresenter wraps this
 * function in a lazy delegate, so the array is built on first use and the same array is then read
 * by its colour selector.
 */
package com.dortatec.iop.summary.incomebypaytype;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;

final class PieColorPool extends Lambda<int[]> implements Function0<int[]> {
    public static final PieColorPool INSTANCE = new PieColorPool();

    PieColorPool() {
        super(0);
    }

    public final int[] createColors() {
        // The array order fixes which colour each slice position gets; the selector takes its
        // counter modulo this length, so adding or removing entries changes when colours repeat.
        return new int[]{AndroidExtensionsKt.getColor(R.color.pie_chart_slice1), AndroidExtensionsKt.getColor(R.color.pie_chart_slice2), AndroidExtensionsKt.getColor(R.color.pie_chart_slice3), AndroidExtensionsKt.getColor(R.color.pie_chart_slice4), AndroidExtensionsKt.getColor(R.color.pie_chart_slice5), AndroidExtensionsKt.getColor(R.color.pie_chart_slice6)};
    }

    @Override
    public int[] invoke() {
        return createColors();
    }
}
