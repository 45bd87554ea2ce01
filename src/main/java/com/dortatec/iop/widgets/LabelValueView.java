/*
 * Row showing a label with an optional left icon and a value text, built on
 * GroundingRelativeLayout. The constructor reads the icon, label, value and value colour from the
 * LabelValueView styleable. It then inflates view_label_value directly into this view. Callers
 * change the value with setValueText, mark it with a red dot on its right, or remove both with
 * clearValue.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.widgets.grounding.GroundingRelativeLayout;

/**
 * “标签-值”视图
 */
public final class LabelValueView extends GroundingRelativeLayout {

    private final TextView labelText;
    private final TextView valueText;

    public LabelValueView(Context context) {
        this(context, null);
    }

    public LabelValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.LabelValueView, defStyle, 0);
        // Attributes are read by position in R.styleable.LabelValueView. Each index must match
        // that array.
        Drawable labelIcon = a.getDrawable(2);
        String label = a.getString(3);
        String valueTip = a.getString(4);
        ColorStateList valueTipTextColor = a.getColorStateList(5);

        a.recycle();

        setGravity(Gravity.CENTER_VERTICAL);

        // Inflating with this as root attaches the children immediately, so findViewById below can
        // find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_label_value, this);

        labelText = (TextView) findViewById(R.id.label);
        valueText = (TextView) findViewById(R.id.value_tip);

        setLabelIcon(labelIcon);
        labelText.setText(label);
        valueText.setText(valueTip);
        // Without a colour attribute, the layout's own value colour is kept.
        if (valueTipTextColor != null) {
            valueText.setTextColor(valueTipTextColor);
        }
    }

    /**
     * Removes the red dot as well as the text, so a later showRedDot starts from a clean value.
     */
    public void clearValue() {
        valueText.setCompoundDrawables(null, null, null, null);
        valueText.setText("");
    }

    public void showRedDot() {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.red_dot);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set here from
        // its minimum size. Without this the dot would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        valueText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The intrinsic-bounds variant sizes the icon itself. Passing null removes any icon.
     */
    public void setLabelIcon(Drawable icon) {
        labelText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public void setValueText(int resid) {
        valueText.setText(resid);
    }

    public void setValueText(CharSequence text) {
        valueText.setText(text);
    }
}
