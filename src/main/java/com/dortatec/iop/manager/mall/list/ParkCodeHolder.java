/*
 * Immutable event carrying the selected parking lot code, which the owner list receives as a
 * sticky event.
 */
package com.dortatec.iop.manager.mall.list;

import org.jetbrains.annotations.NotNull;

public final class ParkCodeHolder {

    public ParkCodeHolder(@NotNull String parkCode) {
        this.parkCode = parkCode;
    }

    @NotNull
    public final String getParkCode() {
        return this.parkCode;
    }

    @NotNull
    private final String parkCode;
}
