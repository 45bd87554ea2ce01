/*
 * Immutable reply object holding a command name, guid, integer code, error message and a raw Gson
 * JsonObject payload, all fixed by the constructor and read through getters.
 */
package com.dortatec.iop.api.services.park.objects;

import com.google.gson.JsonObject;

public class CatBtResponse {

    private final String cmd;
    private final String guid;
    private final int code;
    private final String err_msg;
    /**
     * The payload stays an untyped JsonObject, leaving the parsing of its fields to callers.
     */
    private final JsonObject data;

    public CatBtResponse(final String cmd, final String guid, final int code, final String err_msg, final JsonObject data) {
        this.cmd = cmd;
        this.guid = guid;
        this.code = code;
        this.err_msg = err_msg;
        this.data = data;
    }

    public final String getCmd() {
        return cmd;
    }

    public final int getCode() {
        return code;
    }

    public final JsonObject getData() {
        return data;
    }

    public final String getErr_msg() {
        return err_msg;
    }

    public final String getGuid() {
        return guid;
    }
}
