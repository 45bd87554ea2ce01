/*
 * Singleton function that turns a Traffic.Item into a pie slice valued at its outflow ratio and
 * labelled with its plate type; TrafficPieChartPresenter passes it to fillPieEntries when building
 * the outflow pie.
 */
package com.dortatec.iop.summary.incomebypaytype;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.github.mikephil.charting.data.PieEntry;
import com.dortatec.iop.api.services.stat.objects.Traffic;

final class OutRatioEntryMapper extends Lambda<PieEntry> implements Function1<Traffic.Item, PieEntry> {
    public static final OutRatioEntryMapper INSTANCE = new OutRatioEntryMapper();

    OutRatioEntryMapper() {
        // Arity 1, since invoke takes one record.
        super(1);
    }

    @Override
    public final PieEntry invoke(Traffic.Item record) {
        Intrinsics.checkParameterIsNotNull(record, "");
        return new PieEntry(record.getOutRatio(), record.getPlateType());
    }
}
