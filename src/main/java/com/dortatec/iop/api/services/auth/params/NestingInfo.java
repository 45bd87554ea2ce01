/*
 * Immutable value object describing one nesting entry, built by CheckValidParams and serialized to
 * JSON by Gson.
 */
package com.dortatec.iop.api.services.auth.params;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class NestingInfo {
    /**
     * SerializedName maps each field to its wire key, so renaming a field leaves the JSON
     * unchanged, while changing an annotation changes the request.
     */
    @SerializedName("depot_id")
    private final String depotId;
    @SerializedName("validbtime")
    private final String startTime;
    @SerializedName("validetime")
    private final String endTime;
    @SerializedName("card_id")
    private final String cardId;

    /**
     * startTime, endTime and cardId must be non-null, and depotId may be null.
     */
    public NestingInfo(String depotId, String startTime, String endTime, String cardId) {
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Intrinsics.checkParameterIsNotNull(cardId, "cardId");
        this.depotId = depotId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.cardId = cardId;
    }

    public final String getCardId() {
        return this.cardId;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getDepotId() {
        return this.depotId;
    }

    public final String getStartTime() {
        return this.startTime;
    }
}
