/*
 * Immutable Gson model that pairs a vpl string with its in_time string, each read from the JSON
 * key of the same name and returned unchanged by its getter.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

/**
 * 已进场车辆
 *
 */
public final class AuthInPark {

    @SerializedName(value = "vpl")
    private final String vpl;

    @SerializedName(value = "in_time")
    private final String in_time;

    public AuthInPark(String vpl, String in_time) {
        this.vpl = vpl;
        this.in_time = in_time;
    }

    public final String getIn_time() {
        return in_time;
    }

    public final String getVpl() {
        return vpl;
    }
}
