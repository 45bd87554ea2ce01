/*
 * Chainable helpers that add paging keys to any RequestParams and return the same object. For
 * example, withPageItems(withPage(p, 2), 20) leaves p holding page=2 and page_items=20.
 */
package com.dortatec.iop.api.request;

import kotlin.jvm.internal.Intrinsics;

/**
 * 列表分页参数
 */
public final class PagingKt {

    /**
     * 列表页码
     */
    public static final <T extends RequestParams> T withPage(T t, int page) {
        Intrinsics.checkParameterIsNotNull(t, "$receiver");
        return t.putParams(t, "page", Integer.valueOf(page));
    }

    /**
     * 当前页显示记录数
     */
    public static final <T extends RequestParams> T withPageItems(T t, int pageItems) {
        Intrinsics.checkParameterIsNotNull(t, "$receiver");
        return t.putParams(t, "page_items", Integer.valueOf(pageItems));
    }
}
