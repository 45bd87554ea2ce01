/*
 * Gson model for a nullable func_status flag; isBuy turns it into a plain boolean, treating a
 * missing value as false instead of unboxing null and throwing.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

public final class PowerParkSupport {

    @SerializedName(value = "func_status")
    private final Boolean func_status;

    public PowerParkSupport(Boolean func_status) {
        this.func_status = func_status;
    }

    public final Boolean getFunc_status() {
        return func_status;
    }

    public final boolean isBuy() {
        boolean isbuy = false;
        if (this.func_status != null) {
            isbuy = this.func_status;
        }
        return isbuy;
    }
}
