/*
 * An event that carries a list of electric items and an int type tag. Without a type, the
 * constructors set it to 1. The stat fragment shows the list only when its pileId equals this
 * type. Equality and hashing use both the list and the type.
 */
package com.dortatec.iop.manager.electric.stat;

import com.dortatec.iop.api.services.electric.objects.ElectricItem;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ElectricPileEventUsed {
    /**
     * The list is stored as given, not copied, and may be null.
     */
    private final ArrayList<ElectricItem> items;
    private int type;

    public ElectricPileEventUsed(ArrayList<ElectricItem> items, int type) {
        this.items = items;
        this.type = type;
    }

    // The one-argument form the pile screen posts: the default type 1
    public ElectricPileEventUsed(ArrayList<ElectricItem> data) {
        this(data, 1);
    }

    // Default-argument constructor: type falls back to 1 when bit 2 of the mask is set
    public ElectricPileEventUsed(ArrayList arrayList, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // With bit 2 of the mask clear, the passed type i is kept.
        this(arrayList, (i2 & 2) != 0 ? 1 : i);
    }

    public final ArrayList<ElectricItem> getItems() {
        return this.items;
    }

    public final int getType() {
        return this.type;
    }


    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof ElectricPileEventUsed)) {
                ElectricPileEventUsed electricPileEventUsed = (ElectricPileEventUsed) other;
                if (Intrinsics.areEqual(this.items, electricPileEventUsed.items)) {
                    // obj is set only when the types are equal. Equality needs both this and equal
                    // item lists.
                    Object obj = this.type == electricPileEventUsed.type ? 1 : null;
                    if (obj != null) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }


    public int hashCode() {
        ArrayList arrayList = this.items;
        // For example, an empty list hashes to 1, so type 1 gives 1*31+1 = 32. A null list counts
        // as 0.
        return ((arrayList != null ? arrayList.hashCode() : 0) * 31) + this.type;
    }


    public String toString() {
        return "ElectricPileEventUsed(data=" + this.items + ", type=" + this.type + ")";
    }
}
