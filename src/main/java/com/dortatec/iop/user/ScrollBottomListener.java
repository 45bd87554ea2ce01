/*
 * Enables a button when a ScrollWebView has been scrolled near the end of its content.
 */
package com.dortatec.iop.user;

import android.widget.Button;

import kotlin.jvm.internal.Ref;

public final class ScrollBottomListener implements ScrollListener {
    final ScrollWebView webView;
    final ProtocolConfirmView.ProtocolConfirmViewImpl impl;
    final Ref.ObjectRef webViewRef;
    final Button button;

    // Enables the button once the page has been scrolled to within 20 pixels of its bottom.
    @Override
    public void onScrolled(int left, int top, int oldLeft, int oldTop) {
        ScrollWebView scrolledView = this.webView;
        // Content height is scaled by the zoom and truncated to an int; for example, 1000 × 1.5 =
        // 1500, minus a height of 600 and a scrollY of 885, leaves 15, which enables the button.
        int remaining = (int) ((float) scrolledView.getContentHeight() * scrolledView.getScale()) - (this.webView.getHeight() + this.webView.getScrollY());
        if (remaining <= 20) {
            this.button.setEnabled(true);
        }

    }

    ScrollBottomListener(ScrollWebView webView, ProtocolConfirmView.ProtocolConfirmViewImpl impl, Ref.ObjectRef webViewRef, Button button) {
        this.webView = webView;
        this.impl = impl;
        this.webViewRef = webViewRef;
        this.button = button;
    }
}
