/*
 * Compound row showing a left and a right label, each with a value; the labels come from XML
 * attributes once at construction, the values are pushed later through setValues, and the enter
 * icon is visible only while a click listener is set.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;


/**
 * 摘要子项
 */
public final class SummaryItemView extends ConstraintLayout {

    private final TextView leftValue;
    private final TextView rightValue;

    public SummaryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummaryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating into this view must happen before any findViewById call below, or every lookup
        // would return null.
        View.inflate(context, R.layout.view_summary_item, this);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SummaryItemView, defStyle, 0);
        // 0 为左侧标签，1 为右侧标签
        String leftLabel = attributes.getString(0);
        String rightLabel = attributes.getString(1);
        // Both label strings are read before recycle, because the TypedArray must not be touched
        // after it is returned to the pool.
        attributes.recycle();

        ((TextView) findViewById(R.id.left_label)).setText(leftLabel);
        ((TextView) findViewById(R.id.right_label)).setText(rightLabel);
        // The value views are cached because setValues may be called many times, while the labels
        // are set once and never looked up again.
        leftValue = findViewById(R.id.left_value);
        rightValue = findViewById(R.id.right_value);
    }

    public void setValues(int left, int right) {
        // Numbers become plain decimal text, so setValues(3, -12) shows "3" and "-12".
        setValues(String.valueOf(left), String.valueOf(right));
    }

    public void setValues(String left, String right) {
        leftValue.setText(left);
        rightValue.setText(right);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);

        final View enterIcon = findViewById(R.id.enter_icon);
        // Passing null hides the icon with GONE, so it also gives up its layout space rather than
        // leaving a gap.
        enterIcon.setVisibility((l == null) ? GONE : VISIBLE);
    }
}
