/*
 * Supplies the grouping id and the header value of type T.
 */
package com.dortatec.iop.widgets.header;

public interface StickyHeaderItem<T> {
    long getHeaderId();

    T getHeaderValue();
}
