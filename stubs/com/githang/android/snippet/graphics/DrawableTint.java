// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): tints a drawable.
package com.githang.android.snippet.graphics;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public final class DrawableTint {

    private DrawableTint() {
    }

    /**
     * Tints the mutated drawable and returns it (from API 23 on it is the drawable passed in; below
     * that a tinting wrapper around it).
     */
    public static Drawable tint(Drawable drawable, PorterDuff.Mode mode, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintMode(tinted, mode);
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }
}
