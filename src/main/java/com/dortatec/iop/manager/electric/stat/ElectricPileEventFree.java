/*
 * Event object that carries a list of ElectricItem and an int type. Each constructor passes
 * through the two-argument one, so a null list is rejected everywhere and the type defaults to 2
 * when left out. equals compares both the list and the type. hashCode combines the same two
 * fields, so two events with equal lists and equal types compare equal and hash alike.
 */
package com.dortatec.iop.manager.electric.stat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.electric.objects.ElectricItem;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

public final class ElectricPileEventFree {
    @NotNull
    private final ArrayList<ElectricItem> data;
    private int type;

    @NotNull
    public final ArrayList<ElectricItem> getData() {
        return this.data;
    }

    public final int getType() {
        return this.type;
    }

    public ElectricPileEventFree(@NotNull ArrayList<ElectricItem> data, int type) {
        // Kotlin's parameter check rejects a null list before it is stored.
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.data = data;
        this.type = type;
    }

    // The one-argument form the pile screen posts: the default type 2
    public ElectricPileEventFree(ArrayList<ElectricItem> data) {
        this(data, 2);
    }

    // Default-argument form: bit 2 of mask means type falls back to 2
    public ElectricPileEventFree(ArrayList<ElectricItem> data, int type, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 with type 9 gives type 2, and mask 0 with type 9 keeps 9.
        this(data, (mask & 2) != 0 ? 2 : type);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ElectricPileEventFree) {
                ElectricPileEventFree other = (ElectricPileEventFree) o;
                // Lists compare by ArrayList.equals, which means same size and equal elements in
                // order, not the same instance.
                if (Intrinsics.areEqual(this.data, other.data) && this.type == other.type) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<ElectricItem> data = this.data;
        // For example, a list hash of 10 with type 2 gives 10 * 31 + 2 = 312.
        return (data != null ? data.hashCode() : 0) * 31 + this.type;
    }

    @Override
    public String toString() {
        return "ElectricPileEventFree(data=" + this.data + ", type=" + this.type + ")";
    }


}
