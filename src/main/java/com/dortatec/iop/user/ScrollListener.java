/*
 * Callback that ScrollWebView invokes with the new and old scroll offsets on each scroll change.
 */
package com.dortatec.iop.user;

public interface ScrollListener {
    void onScrolled(int left, int top, int oldLeft, int oldTop);
}
