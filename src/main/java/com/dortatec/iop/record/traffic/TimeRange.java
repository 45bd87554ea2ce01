/*
 * Holds an immutable pair of start and end time strings. Two ranges are equal when both strings
 * match, which makes the class usable as a map key or set element.
 */
package com.dortatec.iop.record.traffic;

/**
 * 时间段模型
 */
public final class TimeRange {
    private final String startTime;
    private final String endTime;

    public TimeRange(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TimeRange)) return false;

        TimeRange timeEvent = (TimeRange) o;

        // Equality compares string contents, so two separately built ranges with equal start and
        // end strings are equal.
        if (!startTime.equals(timeEvent.startTime)) return false;
        return endTime.equals(timeEvent.endTime);

    }

    @Override
    public int hashCode() {
        // Standard 31-based combination: for start hash 1 and end hash 2, the result is 31 * 1 + 2
        // = 33.
        int result = startTime != null ? startTime.hashCode() : 0;
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimeEvent(startTime=" + startTime + ", endTime=" + endTime + ")";
    }
}
