/*
 * A WebView that forwards each scroll change to one optional ScrollListener after the base class
 * has handled it. The constructors that take a mask fill in default attribute values.
 */
package com.dortatec.iop.user;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollWebView extends WebView {
    public ScrollWebView(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        ScrollListener listener = this.scrollInterface;
        if (listener != null) {
            listener.onScrolled(left, top, oldLeft, oldTop);
        }

    }

    public final void setScrollInterface(ScrollListener scrollInterface) {
        Intrinsics.checkParameterIsNotNull(scrollInterface, "scrollInterface");
        // A new listener replaces the previous one, and none is set until this is called, so
        // scrolls are ignored until then.
        this.scrollInterface = scrollInterface;
    }

    private ScrollListener scrollInterface;

    public ScrollWebView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Uses the default value for each argument whose bit is set in mask.
    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

}
