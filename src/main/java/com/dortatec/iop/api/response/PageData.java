package com.dortatec.iop.api.response;

/**
 * The older name of PageData2, kept for the callers that use it.
 */
public class PageData<T> extends PageData2<T> {

    @com.google.gson.annotations.SerializedName("e_tag")
    private String eTag;

    public final java.util.List<T> getItems() {
        return getList();
    }

    public final String getETag() {
        return eTag;
    }
}
