/*
 * Builds paging and vehicle-filter parameters for a record query; the page number, the page size
 * (sent as page_items) and the plate number (sent as vpl_number) are each stored through chained
 * putParams calls.
 */
package com.dortatec.iop.api.services.auth.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.ParkParams;

public final class QueryRecordParams extends ParkParams {
    public final QueryRecordParams page(int page) {
        return putParams(this, "page", page);
    }

    public final QueryRecordParams pageSize(int size) {
        return putParams(this, "page_items", size);
    }

    public final QueryRecordParams queryVehicle(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        return putParams(this, "vpl_number", number);
    }

}
