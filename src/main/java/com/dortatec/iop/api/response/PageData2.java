package com.dortatec.iop.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list: the "data" of a paged DataResponse, {"items": [...]}.
 */
public class PageData2<T> {

    @SerializedName("items")
    private List<T> list;

    public final List<T> getList() {
        return this.list;
    }
}
