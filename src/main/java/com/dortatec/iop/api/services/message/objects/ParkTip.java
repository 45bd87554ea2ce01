package com.dortatec.iop.api.services.message.objects;

import b.f.b.Intrinsics;

import com.google.gson.a.SerializedName;

/**
 * Immutable holder for the JSON field "message".
 */
public final class ParkTip {
    @SerializedName(a = "message")
    private final String message;

    public ParkTip(String message) {
        Intrinsics.b(message, "message");
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }
}
