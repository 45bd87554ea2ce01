/*
 * Immutable page of Item entries with a total count. The constructor keeps the given list
 * reference, so later changes to that list show through getItems.
 */
package com.dortatec.iop.api.services.feedback.objects;

import java.util.List;

public final class WorkOrder {

    private final List<Item> items;
    private final int total;

    public WorkOrder(List<Item> items, int total) {
        this.items = items;
        this.total = total;
    }

    public final List<Item> getItems() {
        return this.items;
    }

    public final int getTotal() {
        return this.total;
    }
}
