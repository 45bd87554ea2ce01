/*
 * Compound view with a label and a numeric value in a horizontal row, used for the suspicious-car
 * counters in the list rows and on the detail form. Label text and value gravity come from XML
 * attributes; setCount writes the number and picks its color.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.support.AndroidExtensionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 统计值。
 */
public final class SuspiciousCountView extends LinearLayout {
    /**
     * Only the value is kept; the label is fixed once the constructor has run.
     */
    private final TextView valueView;

    public SuspiciousCountView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_suspicious_count, this);
        TextView labelView = (TextView) findViewById(R.id.label);
        valueView = (TextView) findViewById(R.id.value);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SuspiciousCountView);
        // Attributes are read by index in the styleable's declared order: index 0 is used as the
        // label text, index 1 as the value gravity.
        String label = array.getString(0);
        // If the attribute is absent, the value aligns to the start.
        int gravity = array.getInt(1, Gravity.START);
        // Must come after both reads; the TypedArray cannot be used once it is recycled.
        array.recycle();

        labelView.setText(label);
        valueView.setGravity(gravity);
        setOrientation(HORIZONTAL);
    }

    public final void setCount(int count) {
        // Values up to five are dark grey and six or more are red; for example 5 is grey and 6 is
        // red, and zero or negative counts stay grey.
        if (count <= 5) {
            valueView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_dark_grey));
        } else {
            valueView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_red));
        }
        valueView.setText(String.valueOf(count));
    }
}
