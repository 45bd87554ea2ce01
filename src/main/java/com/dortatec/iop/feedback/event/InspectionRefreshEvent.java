/*
 * An immutable event holding one int, compared and hashed by that int, so two instances with the
 * same value are equal.
 */
package com.dortatec.iop.feedback.event;

public final class InspectionRefreshEvent {
    private final int refresh;

    public InspectionRefreshEvent(int refresh) {
        this.refresh = refresh;
    }

    @Override
    public String toString() {
        return "InspectionRefreshEvent(refresh=" + this.refresh + ")";
    }

    @Override
    public int hashCode() {
        // The int itself is the hash, which keeps hashCode consistent with equals.
        return this.refresh;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InspectionRefreshEvent) {
                return this.refresh == ((InspectionRefreshEvent) obj).refresh;
            }
            return false;
        }
        return true;
    }
}
