/*
 * The base of the API responses, holding the JSON "code" as status and the "message" text. The
 * constructor rejects a null message, but that check covers only objects built through this
 * constructor.
 */
package com.dortatec.iop.api.response;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public class Response {

    @SerializedName(value = "message")
    private final String message;
    @SerializedName(value = "code")
    private final int status;

    public Response(int status, String message) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.status = status;
        this.message = message;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getStatus() {
        return this.status;
    }
}
