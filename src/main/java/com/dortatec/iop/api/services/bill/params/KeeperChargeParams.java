/*
 * Builds a date-range query for charges: startTime and endTime store non-null strings under
 * query_date_begin and query_date_end through chained putParams calls.
 */
package com.dortatec.iop.api.services.bill.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.RequestParams;

public final class KeeperChargeParams extends RequestParams {
    public final KeeperChargeParams endTime(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        return putParams(this, "query_date_end", time);
    }

    public final KeeperChargeParams startTime(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        return putParams(this, "query_date_begin", time);
    }
}
