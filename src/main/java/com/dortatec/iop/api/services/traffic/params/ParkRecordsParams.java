/*
 * Chainable builder for park-record list queries. Each method stores one key in the request
 * parameters and returns the builder, so several calls can be joined in one expression.
 */
package com.dortatec.iop.api.services.traffic.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.RequestParams;

public final class ParkRecordsParams extends RequestParams {

    /**
     * Unlike the time and type setters, eTag, vehicle and plate skip the null check, so a null
     * value is handed to putParams as is.
     */
    public final ParkRecordsParams eTag(String id) {
        return putParams(this, "e_tag", id);
    }

    public final ParkRecordsParams exitStartTime(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        return putParams(this, "query_date_begin", time);
    }

    public final ParkRecordsParams exitEndTime(String time) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        return putParams(this, "query_date_end", time);
    }

    /**
     * The enum constant itself is handed to putParams, not its number from getValue.
     */
    public final ParkRecordsParams queryType(ParkType parkType) {
        Intrinsics.checkParameterIsNotNull(parkType, "parkType");
        return putParams(this, "query_type", parkType);
    }

    public final ParkRecordsParams vehicle(String vehicle) {
        return putParams(this, "vpl_number", vehicle);
    }

    public final ParkRecordsParams plate(String plate) {
        return putParams(this, "full_vpl_number", plate);
    }
}
