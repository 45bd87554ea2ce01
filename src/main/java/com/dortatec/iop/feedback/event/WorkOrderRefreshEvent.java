/*
 * An immutable event holding one int, exposed through getRefresh, with equality on that int. The
 * presenter posts it as a sticky event after each successful page load.
 */
package com.dortatec.iop.feedback.event;

public final class WorkOrderRefreshEvent {
    private final int refresh;

    public WorkOrderRefreshEvent(int refresh) {
        this.refresh = refresh;
    }

    public final int getRefresh() {
        return refresh;
    }

    @Override
    public int hashCode() {
        // Returning the int as the hash keeps hashCode consistent with equals.
        return refresh;
    }

    @Override
    public String toString() {
        return "WorkOrderRefreshEvent(refresh=" + this.refresh + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WorkOrderRefreshEvent) {
                return this.refresh == ((WorkOrderRefreshEvent) obj).refresh;
            }
            return false;
        }
        return true;
    }
}
