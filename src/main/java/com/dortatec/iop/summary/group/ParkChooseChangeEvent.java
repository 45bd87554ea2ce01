/*
 * Immutable event that carries a single refresh flag, with equality, hash and string form all
 * based on that flag alone.
 */
package com.dortatec.iop.summary.group;

public final class ParkChooseChangeEvent {
    private final boolean refresh;

    @Override
    public String toString() {
        return "ParkChooseChangeEvent(refresh=" + this.refresh + ")";
    }

    @Override
    public int hashCode() {
        // The hash is 1 for true and 0 for false, which keeps it consistent with equals.
        boolean value = this.refresh;
        return value ? 1 : 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof ParkChooseChangeEvent && this.refresh == ((ParkChooseChangeEvent) other).refresh;
        }
    }

    public ParkChooseChangeEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
