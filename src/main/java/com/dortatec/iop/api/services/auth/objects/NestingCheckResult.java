/*
 * Immutable Gson model that pairs a depot_id string with a fail_type held as a FailType constant;
 * the getters return both values unchanged.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

public final class NestingCheckResult {

    @SerializedName(value = "depot_id")
    private final String depotId;

    @SerializedName(value = "fail_type")
    private final FailType failType;

    public NestingCheckResult(String depotId, FailType failType) {
        this.depotId = depotId;
        this.failType = failType;
    }

    public final String getDepotId() {
        return depotId;
    }

    public final FailType getFailType() {
        return failType;
    }
}
