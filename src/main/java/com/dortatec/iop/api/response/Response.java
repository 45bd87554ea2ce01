package com.dortatec.iop.api.response;

import b.f.b.i;

import com.google.gson.a.c_2;

/**
 * The status field is tagged "code", not "status". Keep the two names apart.
 */
public class Response {

    @c_2(a = "message")
    private final String message;
    @c_2(a = "code")
    private final int status;

    public Response(int status, String message) {
        i.b(message, "message");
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
