/*
 * Paints an optional solid color behind a RelativeLayout. The constructor reads the first
 * attribute of the GroundingRelativeLayout styleable into a Paint, and draw() fills the view's
 * full bounds with it before normal drawing runs, so children and any regular background land on
 * top.
 */
package com.dortatec.iop.widgets.grounding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
/**
 * 重新绘制背景
 *
 * @see GroundingTextView
 */
public class GroundingRelativeLayout extends RelativeLayout {
    /**
     * Null when the color attribute is absent, and draw() then adds nothing.
     */
    private final Paint backgroundPaint;

    public GroundingRelativeLayout(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public GroundingRelativeLayout(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.GroundingRelativeLayout, defStyleAttr, 0);
        // Checking hasValue keeps an unset color apart from an explicit transparent one, which the
        // 0 default of getColor alone could not tell apart.
        if (typedArray.hasValue(0)) {
            Paint paint = new Paint(5);
            paint.setColor(typedArray.getColor(0, 0));
            backgroundPaint = paint;
        } else {
            backgroundPaint = null;
        }
        // The TypedArray must be recycled once read; the color is already held by the Paint.
        typedArray.recycle();
    }

    // Default-argument constructor: bit 4 of the mask selects the default style
    public GroundingRelativeLayout(Context context, AttributeSet attr, int defStyleAttr, int defaultMask, DefaultConstructorMarker marker) {
        this(context, attr, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        if (this.backgroundPaint != null) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.backgroundPaint);
        }
        // Filling first and calling super afterwards keeps the custom color underneath everything
        // the layout draws.
        super.draw(canvas);
    }
}
