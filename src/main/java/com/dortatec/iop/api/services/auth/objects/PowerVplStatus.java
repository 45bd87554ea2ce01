/*
 * Gson model carrying a nullable in_time number, read from JSON and returned unchanged by its
 * getter.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

public final class PowerVplStatus {

    @SerializedName(value = "in_time")
    private final Long in_time;

    public PowerVplStatus(Long in_time) {
        this.in_time = in_time;
    }

    public final Long getIn_time() {
        return in_time;
    }
}
