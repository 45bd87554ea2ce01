/*
 * Holds one month's entry and exit flow counts. The month is fixed, while both counts can be
 * changed through setters. Each instance takes an id from SequenceGenerator when it is built.
 */
package com.dortatec.iop.api.services.stat.objects;

import com.dortatec.iop.support.file.SequenceGenerator;

public final class MonthFlow {
    private int enterFlow;
    private int exitFlow;
    private final long id;
    private final String month;

    public MonthFlow(String month, int enterFlow, int exitFlow) {
        this.month = month;
        this.enterFlow = enterFlow;
        this.exitFlow = exitFlow;
        // The id is not a constructor argument. Each construction calls nextLong once, so two
        // objects with the same month and counts still get their ids from separate calls.
        this.id = SequenceGenerator.INSTANCE.nextLong();
    }

    public final int getEnterFlow() {
        return this.enterFlow;
    }

    public final int getExitFlow() {
        return this.exitFlow;
    }

    public final long getId() {
        return this.id;
    }

    public final String getMonth() {
        return this.month;
    }

    public final void setEnterFlow(int enterFlow) {
        this.enterFlow = enterFlow;
    }

    public final void setExitFlow(int exitFlow) {
        this.exitFlow = exitFlow;
    }
}
