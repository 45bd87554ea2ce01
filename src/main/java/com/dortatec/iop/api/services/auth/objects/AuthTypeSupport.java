/*
 * Gson model wrapping the integer support flag; isSupport treats only the value 1 as supported, so
 * 0, 2 or a negative value all mean unsupported.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

public final class AuthTypeSupport {

    @SerializedName(value = "support")
    private final int support;

    public AuthTypeSupport(int support) {
        this.support = support;
    }

    public final int getSupport() {
        return support;
    }

    public final boolean isSupport() {
        return this.support == 1;
    }

}
