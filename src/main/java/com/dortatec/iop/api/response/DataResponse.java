package com.dortatec.iop.api.response;

import com.google.gson.a.c_2;

public final class DataResponse<T> extends Response {

    @c_2(a = "data")
    private final T data;

    /**
     * Can return null, since the constructor accepts a null payload.
     */
    public final T getData() {
        return this.data;
    }

    public DataResponse(int status, String message, T t) {
        super(status, message);
        this.data = t;
    }
}
