/*
 * A pull-to-refresh header for PtrFrameLayout that shows an arrow, a spinning loading image and a
 * message, switched by the library's UI callbacks. Reset and refresh-prepare show the arrow at 0°
 * with the pull text. Position changes during a touched pull rotate the arrow and swap to the
 * release text. Refresh begin hides the arrow and spins the loading image, and refresh complete
 * shows the done text and stops the spin. The last vertical position seen is kept for
 * getCurrentPositionY, and the images and text can be recolored.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshHeaderView extends LinearLayout implements PtrUIHandler {
    public static final Companion COMPANION = new Companion(null);
    private final Animation rotateAnimation;
    private final ImageView arrowView;
    private final ImageView loadingView;
    private final TextView messageView;
    /**
     * String resource ids, handed to setText(int) rather than resolved here.
     */
    private int pullText = R.string.pull_to_refresh;
    private int refreshingText = R.string.refreshing;
    private int completeText = R.string.refresh_complete;
    private int releaseText = R.string.release_to_refresh;
    /**
     * Last currentPosY reported to onUIPositionChange; 0 until the first call.
     */
    private float currentPositionY;

    public RefreshHeaderView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The layout is inflated into this view first so the findViewById calls below search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_header_refresh, this, true);
        setOrientation(LinearLayout.VERTICAL);
        // Loaded once, then restarted on the loading image at every refresh begin.
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
        Intrinsics.checkExpressionValueIsNotNull(loadAnimation, "AnimationUtils.loadAnima…n(context, R.anim.rotate)");
        this.rotateAnimation = loadAnimation;

        View findViewById = findViewById(R.id.arrow);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.arrow)");
        this.arrowView = (ImageView) findViewById;

        findViewById = findViewById(R.id.loading);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.loading)");
        this.loadingView = (ImageView) findViewById;

        findViewById = findViewById(R.id.message);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.message)");
        this.messageView = (TextView) findViewById;
    }

    /**
     * Unless the drawable is already of type TintAwareDrawable, it is wrapped and mutated so the tint stays off
     * other users of the same resource.
     */
    private final Drawable tintDrawable(Drawable drawable, int color) {
        if (!(drawable instanceof android.support.v4.graphics.drawable.TintAwareDrawable)) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            Intrinsics.checkExpressionValueIsNotNull(drawable, "DrawableCompat.wrap(mutateDrawable).mutate()");
        }
        // The tint goes on the wrapped, mutated drawable, which the caller must set back on its
        // view for the tint to show.
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * Private; onUIPositionChange is the only writer of currentPositionY.
     */
    private final void setCurrentPositionY(float mCurrentPos) {
        this.currentPositionY = mCurrentPos;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        // Hiding the loading image here also hides it after a completed refresh, where
        // onUIRefreshComplete left it visible.
        this.loadingView.setVisibility(View.GONE);
        this.arrowView.setVisibility(View.VISIBLE);
        this.arrowView.setRotation(0.0f);
        this.messageView.setText(this.pullText);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        Intrinsics.checkParameterIsNotNull(indicator, "indicator");
        int i;
        // The arrow and text change only while touched before a refresh starts; otherwise only the
        // position is recorded.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            TextView textView;
            // Crossing the refresh offset downward flips the arrow to 180° and asks for release.
            if (indicator.crossRefreshLineFromTopToBottom()) {
                this.arrowView.setRotation(180);
                textView = this.messageView;
                i = this.releaseText;
                textView.setText(i);
            } else if (indicator.getCurrentPosY() < indicator.getOffsetToRefresh()) {
                // The pull is scaled against the offset: 40 px of a 100 px offset gives 0.4, which
                // the clamp turns into 0, so the arrow stays at 0°; only ratios of 0.8 and up
                // rotate it.
                float ratio = ((float) indicator.getCurrentPosY()) / indicator.getOffsetToRefresh();
                ratio = ratio < 0.8f ? (float) 0 : ratio > ((float) 1) ? (float) 1 : ratio;
                this.arrowView.setRotation((ratio * 5.0000005f) * ((float) 180));
                textView = this.messageView;
                i = this.pullText;
                textView.setText(i);
            }
        }
        // Recorded on every call, whether touched or not and in any status.
        setCurrentPositionY((float) indicator.getCurrentPosY());
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        // Same reset as onUIReset.
        onUIReset(frame);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        // The arrow's rotation stays as it was until onUIReset sets it back to 0.
        this.loadingView.setVisibility(View.VISIBLE);
        this.arrowView.setVisibility(View.GONE);
        this.messageView.setText(this.refreshingText);
        this.loadingView.startAnimation(this.rotateAnimation);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        // Leaves the loading image shown but still; the arrow returns only when onUIReset runs.
        this.messageView.setText(this.completeText);
        this.loadingView.clearAnimation();
    }

    /**
     * Returns the position stored by the last onUIPositionChange.
     */
    public final float getCurrentPositionY() {
        return this.currentPositionY;
    }

    /**
     * Both images get wrapped, tinted drawables in place of their current ones; each must already
     * have a drawable, or the null check throws.
     */
    public final void setDrawableColor(int drawableColor) {
        ImageView imageView = this.arrowView;
        Drawable drawable = this.arrowView.getDrawable();
        Intrinsics.checkExpressionValueIsNotNull(drawable, "arrow.drawable");
        imageView.setImageDrawable(tintDrawable(drawable, drawableColor));
        ImageView imageView2 = this.loadingView;
        Drawable drawable2 = this.loadingView.getDrawable();
        Intrinsics.checkExpressionValueIsNotNull(drawable2, "loading.drawable");
        imageView2.setImageDrawable(tintDrawable(drawable2, drawableColor));
    }

    /**
     * Colors only the message text.
     */
    public final void setTextColor(int textColor) {
        this.messageView.setTextColor(textColor);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker Constructor) {
            this();
        }
    }
}
