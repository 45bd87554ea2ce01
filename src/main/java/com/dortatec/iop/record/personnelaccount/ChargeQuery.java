/*
 * Immutable holder for a park code and start and end times, kept as strings exactly as passed,
 * with no check for null, format or ordering.
 */
package com.dortatec.iop.record.personnelaccount;

public final class ChargeQuery {

    private final String parkCode;
    private final String startTime;
    private final String endTime;

    public ChargeQuery(String parkCode, String startTime, String endTime) {
        this.parkCode = parkCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final String getParkCode() {
        return parkCode;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final String getEndTime() {
        return endTime;
    }
}
