/*
 * Builds request parameters for the detail of one park record, chaining plate and id setters on
 * top of defaults set in the constructor.
 */
package com.dortatec.iop.api.services.traffic.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ParkParams;

public final class ParkRecordDetailParams extends ParkParams {

    public final ParkRecordDetailParams plate(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        return putParams(this, "full_vpl_number", number);
    }

    public final ParkRecordDetailParams id(String recordId) {
        Intrinsics.checkParameterIsNotNull(recordId, "recordId");
        return putParams(this, "record_id", recordId);
    }

    /**
     * Every instance starts with query type ALL, one item per page and show_valid_time set to 1,
     * so callers only add the plate or the record id.
     */
    public ParkRecordDetailParams() {
        putParams(this, "query_type", ParkType.ALL);
        putParams(this, "page_items", 1);
        putParams(this, "show_valid_time", 1);
    }
}
