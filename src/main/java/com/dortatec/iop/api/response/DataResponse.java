/*
 * A response whose JSON "data" field holds a single payload of type T, next to the code and
 * message fields read by Response.
 */
package com.dortatec.iop.api.response;

import com.google.gson.annotations.SerializedName;

public final class DataResponse<T> extends Response {

    @SerializedName(value = "data")
    private final T data;

    public final T getData() {
        return this.data;
    }

    public DataResponse(int status, String message, T t) {
        super(status, message);
        this.data = t;
    }
}
