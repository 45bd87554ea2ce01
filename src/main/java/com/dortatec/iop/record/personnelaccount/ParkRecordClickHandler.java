/*
 * Item-click callback for park records that opens the detail page for the tapped record, using the
 * stored Context.
 */
package com.dortatec.iop.record.personnelaccount;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.record.RecordRouter;

final class ParkRecordClickHandler implements Function2<Integer, ParkRecord, Unit> {

    private final Context context;

    ParkRecordClickHandler(final Context context) {
        this.context = context;
    }

    @Override
    public Unit invoke(final Integer position, final ParkRecord data) {
        // The remaining option of the detail page keeps its default.
        RecordRouter.INSTANCE.showParkRecordDetail(context, data, false);
        // Returns Unit.INSTANCE as Function2 requires; the position argument is not used.
        return Unit.INSTANCE;
    }
}
