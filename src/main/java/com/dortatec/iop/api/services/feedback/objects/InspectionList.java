/*
 * Immutable holder for one page of inspection items plus a total count. The list is stored as
 * passed, not copied, and may be null.
 */
package com.dortatec.iop.api.services.feedback.objects;

import java.util.List;

/**
 * 车场巡检，分页列表数据
 */
public final class InspectionList {

    private final List<InspectionItem> items;
    private final int total;

    public InspectionList(List<InspectionItem> items, int total) {
        this.items = items;
        this.total = total;
    }

    public final List<InspectionItem> getItems() {
        return this.items;
    }

    public final int getTotal() {
        return this.total;
    }
}
