/*
 * Gives a text view an optional solid background color painted under its text. The color comes
 * once from the first attribute of the GroundingTextView styleable, and draw() fills the whole
 * bounds before the text view draws itself. The shorter constructors route through the mask
 * constructor, whose bits choose between the given arguments and defaults.
 */
package com.dortatec.iop.widgets.grounding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
/**
 * 重绘背景
 */
public final class GroundingTextView extends AppCompatTextView {
    private final Paint backgroundPaint;

    public GroundingTextView(Context context) {
        // Mask 6 sets both bits 2 and 4, so attrs becomes null and the style becomes
        // android.R.attr.textViewStyle; the 0 passed here is ignored.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public GroundingTextView(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and replaces the passed 0 with textViewStyle.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public GroundingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroundingTextView, defStyleAttr, 0);
        // An absent attribute leaves the paint null, so draw() skips the fill instead of painting
        // color 0.
        if (typedArray.hasValue(0)) {
            Paint paint = new Paint(5);
            paint.setColor(typedArray.getColor(0, 0));
            this.backgroundPaint = paint;
        } else {
            this.backgroundPaint = null;
        }
        typedArray.recycle();
    }

    // Default-argument constructor: bit 2 drops the attributes, bit 4 selects the text view style
    public GroundingTextView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask, DefaultConstructorMarker marker) {
        this(context, (defaultMask & 2) != 0 ? null : attrs, (defaultMask & 4) != 0 ? android.R.attr.textViewStyle : defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        if (this.backgroundPaint != null) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.backgroundPaint);
        }
        // Calling super after the fill keeps the text above the custom background.
        super.draw(canvas);
    }
}
