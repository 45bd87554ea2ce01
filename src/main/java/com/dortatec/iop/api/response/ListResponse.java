/*
 * A response whose "data" field is an object wrapping an "items" array, as in
 * {"code":0,"message":"ok","data":{"items":[...]}}. getList unwraps both levels and returns null
 * when data is absent, while getItem returns the wrapper itself.
 */
package com.dortatec.iop.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse<T> extends Response {

    @SerializedName(value = "data")
    private final Items<T> item;

    public static class Items<T> {
        @SerializedName(value = "items")
        private List<T> items;

        public final List<T> getItems() {
            return this.items;
        }
    }

    public final Items<T> getItem() {
        return this.item;
    }

    public final List<T> getList() {
        Items<T> items = this.item;
        return items != null ? items.getItems() : null;
    }

    public ListResponse(int status, String message, Items<T> item) {
        super(status, message);
        this.item = item;
    }
}
