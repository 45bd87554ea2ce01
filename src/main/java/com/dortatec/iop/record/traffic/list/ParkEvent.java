/*
 * An immutable value pairing a park code with an unLoadMore flag. It has value equality, a hash
 * code and a readable string form over both fields. The one-argument and mask-based constructors
 * both end in the two-argument one with unLoadMore defaulting to false.
 */
package com.dortatec.iop.record.traffic.list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ParkEvent {
    private final String parkCode;
    private final boolean unLoadMore;

    public ParkEvent(String parkCode, boolean unLoadMore) {
        this.parkCode = parkCode;
        this.unLoadMore = unLoadMore;
    }

    public ParkEvent(String parkCode) {
        this(parkCode, false);
    }

    // 默认参数构造器：mask 第 2 位置位时 unLoadMore 取默认值 false
    public ParkEvent(String parkCode, boolean unLoadMore, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(parkCode, (mask & 2) != 0 ? false : unLoadMore);
    }

    public final String getParkCode() {
        return this.parkCode;
    }

    public final boolean isUnLoadMore() {
        return this.unLoadMore;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParkEvent)) {
            return false;
        }
        ParkEvent parkEvent = (ParkEvent) other;
        // areEqual makes the comparison null-safe, so two events with null park codes count as
        // equal when their flags match.
        if (!Intrinsics.areEqual(this.parkCode, parkEvent.parkCode)) {
            return false;
        }
        return this.unLoadMore == parkEvent.unLoadMore;
    }

    public int hashCode() {
        String parkCode = this.parkCode;
        // The formula is the park-code hash times 31 plus 1 or 0 for the flag. A null code with
        // unLoadMore true gives 0 * 31 + 1 = 1, and "A" with false gives 65 * 31 = 2015.
        int hashCode = (parkCode != null ? parkCode.hashCode() : 0) * 31;
        boolean flag = this.unLoadMore;
        int i = flag ? 1 : 0;
        return hashCode + i;
    }

    public String toString() {
        return "ParkEvent(parkCode=" + this.parkCode + ", unLoadMore=" + this.unLoadMore + ")";
    }
}
