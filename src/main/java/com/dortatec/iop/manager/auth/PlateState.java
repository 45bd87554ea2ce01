/*
 * Mutable record of one plate's authorization outcome: the plate text, an authorized flag that
 * starts false, and an optional message.
 */
package com.dortatec.iop.manager.auth;

import org.jetbrains.annotations.NotNull;

/**
 * 车牌授权状态
 *
 */

public final class PlateState {
    private String plate;
    private boolean authorized;
    /**
     * Null until setMessage is called.
     */
    private String message;

    public PlateState(@NotNull final String plate) {
        this.plate = plate;
    }

    @NotNull
    public final String getPlate() {
        return this.plate;
    }

    public final void setPlate(@NotNull final String plate) {
        this.plate = plate;
    }

    public final boolean isAuthorized() {
        return this.authorized;
    }

    public final void setAuthorized(final boolean authorized) {
        this.authorized = authorized;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(final String message) {
        this.message = message;
    }
}
