/*
 * Builds parameters for a daily flow query. The constructor presets in_out and time_duration. The
 * park and date methods each add one key and return this builder for chaining.
 */
package com.dortatec.iop.api.services.stat.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.Params;

public final class DailyFlowParams extends Params {
    public DailyFlowParams() {
        // Set in the constructor, so every instance carries these two keys before any builder
        // call.
        putParams(this, "in_out", "1");
        putParams(this, "time_duration", "day");
    }

    public final DailyFlowParams endDate(String end) {
        Intrinsics.checkParameterIsNotNull(end, "end");
        return putParams(this, "query_date_end", end);
    }

    public final DailyFlowParams parkCode(String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        return putParams(this, "park_code_list", parkCode);
    }

    public final DailyFlowParams startDate(String start) {
        Intrinsics.checkParameterIsNotNull(start, "start");
        return putParams(this, "query_date_begin", start);
    }
}
