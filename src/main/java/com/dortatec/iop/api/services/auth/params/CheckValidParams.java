/*
 * Builds parameters for a validity check, chained through putParams like the other params
 * builders.
 */
package com.dortatec.iop.api.services.auth.params;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.api.request.ParkParams;

public final class CheckValidParams extends ParkParams {
    public final CheckValidParams authNumber(String authNumber) {
        return putParams(this, "cardno", authNumber);
    }

    public final CheckValidParams nestingInfo(String depotId, String startTime, String endTime, String cardId) {
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Intrinsics.checkParameterIsNotNull(cardId, "cardId");
        // Wraps one NestingInfo in a single-element list and serializes it with Gson, so
        // nesting_info holds a JSON array with one object keyed depot_id, validbtime, validetime
        // and card_id; depotId is the only argument not null-checked.
        return putParams(this, "nesting_info", GsonHolder.INSTANCE.toJson(CollectionsKt.listOf(new NestingInfo(depotId, startTime, endTime, cardId))));
    }

    public final CheckValidParams plateList(String plates) {
        Intrinsics.checkParameterIsNotNull(plates, "plates");
        return putParams(this, "vpl_number_list", plates);
    }
}
