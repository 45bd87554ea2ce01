package com.dortatec.iop.widgets.header;

/**
 * A list item grouped under a text header (a date, mostly): the sticky header item whose header
 * value is the header's text.
 */
public interface HeaderItem extends StickyHeaderItem<String> {
}
