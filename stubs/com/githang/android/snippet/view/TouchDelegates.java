// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): enlarges a view's touch area.
package com.githang.android.snippet.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchDelegates {

    private TouchDelegates() {
    }

    /** Makes the parent pass touches within range pixels around view on to view, once laid out. */
    public static void extendTouchRange(final int range, final View view) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.inset(-range, -range);
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
