// Stand-in for badge-drawable (com.githang.badge, not served): a drawable that draws a badge over the
// top-right corner of another drawable when the badge is shown.
package com.githang.badge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BadgeDrawable extends Drawable {
    private final Drawable origin;
    private final Drawable badge;
    private boolean showBadge;

    public BadgeDrawable(Drawable origin, Drawable badge) {
        this.origin = origin;
        this.badge = badge;
    }

    public void setShowBadge(boolean showBadge) {
        if (this.showBadge != showBadge) {
            this.showBadge = showBadge;
            invalidateSelf();
        }
    }

    public boolean getShowBadge() {
        return showBadge;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        origin.setBounds(bounds);
        badge.setBounds(bounds.right - badge.getIntrinsicWidth(), bounds.top,
                bounds.right, bounds.top + badge.getIntrinsicHeight());
    }

    @Override
    public int getIntrinsicWidth() {
        return origin.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return origin.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        origin.draw(canvas);
        if (showBadge) {
            badge.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        origin.setAlpha(alpha);
        badge.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        origin.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
