package com.dortatec.iop.api.response;

/**
 * The older name of PageData2, kept for the callers that use it.
 */
public class PageData<T> extends PageData2<T> {
}
