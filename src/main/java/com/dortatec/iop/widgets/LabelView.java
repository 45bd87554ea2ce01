/*
 * Labelled value row with a required mark, a right-hand enter icon and an optional bottom tip. It
 * reuses the LabelValueView styleable for label, value, hint, value colour, required flag and
 * label width. It inflates view_label into this RelativeLayout. Every setValueText call resets the
 * value colour to a fixed dark grey. setViewEnabled greys out the label and mark.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


/**
 * 带*标签-输入控件
 */
public final class LabelView extends RelativeLayout {

    private final TextView bottomTip;
    private final ImageView enterIcon;
    private final TextView labelText;
    private final TextView needFillMark;
    private final TextView valueText;

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.LabelValueView);
        // Same positional indices into R.styleable.LabelValueView as LabelValueView uses, plus 0,
        // 1 and 6 for label width, hint and required flag.
        String label = a.getString(3);
        String valueTip = a.getString(4);
        String hint = a.getString(1);
        ColorStateList valueTipTextColor = a.getColorStateList(5);


        boolean isNeedFill = a.getBoolean(6, false);


        // -1 is the sentinel for "no width given", which keeps the width from the layout.
        int labelWidth = a.getDimensionPixelSize(0, -1);
        a.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.view_label, this);

        labelText = (TextView) findViewById(R.id.label);
        valueText = (TextView) findViewById(R.id.value_tip);
        needFillMark = (TextView) findViewById(R.id.need_fill);
        enterIcon = (ImageView) findViewById(R.id.internal_enter);
        bottomTip = (TextView) findViewById(R.id.tv_bottom_tip);
        needFillMark.setVisibility(isNeedFill ? View.VISIBLE: View.GONE);
        // An empty or missing hint leaves the layout's hint in place.
        if (!TextUtils.isEmpty(hint)) {
            valueText.setHint(hint);
        }
        if (labelWidth != -1) {
            // The existing LayoutParams object is edited in place rather than replaced.
            labelText.getLayoutParams().width = labelWidth;
        }
        // Set value in widgets

        labelText.setText(label);
        valueText.setText(valueTip);
        // This XML colour only lasts until the first setValueText call, which overrides it through
        // resetValueColor.
        if (valueTipTextColor != null) {
            valueText.setTextColor(valueTipTextColor);
        }


    }

    /**
     * The fixed colour #333333 is applied after each value change, so any colour set earlier is
     * lost once a value is written.
     */
    private void resetValueColor() {
        valueText.setTextColor(Color.parseColor("#333333"));
    }

    public String getValueText() {
        return valueText.getText().toString();
    }

    /**
     * Setting a tip also makes it visible. setBottomTipVisible(false) hides it again without
     * clearing the text.
     */
    public void setBottomTip(String str) {
        bottomTip.setVisibility(View.VISIBLE);
        bottomTip.setText(str);
    }

    public void setBottomTipVisible(boolean isVisible) {
        bottomTip.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setImageVisible(boolean isVisible) {
        enterIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setLabelText(CharSequence text) {
        labelText.setText(text);
    }

    public void setValueText(int resid) {
        valueText.setText(resid);
        resetValueColor();
    }

    public void setValueText(CharSequence text) {
        valueText.setText(text);
        resetValueColor();
    }

    /**
     * The required mark turns light grey when disabled and red when enabled. The label goes
     * between default black and light grey. View.setEnabled does not propagate to children, so
     * only this layout's own enabled state changes.
     */
    public void setViewEnabled(boolean enabled) {
        needFillMark.setTextColor(ContextCompat.getColor(getContext(), !enabled ? R.color.text_light_grey : R.color.red));
        labelText.setTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.text_default_black : R.color.text_light_grey));
        setEnabled(enabled);
    }
}
