/*
 * An event with one boolean, isRefresh, that the electric pile screens post to ask for a refresh.
 * The no-argument form goes through the default-argument constructor, so it carries true.
 */
package com.dortatec.iop.manager.electric.stat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ElectricPileEventRefresh {
    private boolean isRefresh;

    public ElectricPileEventRefresh() {
        // Mask 1 selects the default, so new ElectricPileEventRefresh() carries isRefresh true,
        // not the false passed here.
        this(false, 1, null);
    }

    public ElectricPileEventRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    // Default-argument constructor: isRefresh falls back to true when bit 1 of the mask is set
    public ElectricPileEventRefresh(boolean z, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? true : z);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof ElectricPileEventRefresh)) {
                ElectricPileEventRefresh updateElectricStat = (ElectricPileEventRefresh) other;
                // Two events are equal exactly when their flags match.
                if (this.isRefresh == updateElectricStat.isRefresh) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    public int hashCode() {
        int z = this.isRefresh ? 1 : 0;
        // The hash is 1 for true and 0 for false.
        return z != 0 ? 1 : z;
    }


    public String toString() {
        return "ElectricPileEventRefresh(isRefresh=" + this.isRefresh + ")";
    }
}
