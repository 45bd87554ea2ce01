/*
 * Wraps a single message string that Gson reads from the message key; the constructor rejects
 * null, though Gson may bypass it.
 */
package com.dortatec.iop.api.services.message.objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ParkTip {
    @SerializedName(value = "message")
    private final String message;

    public ParkTip(String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
