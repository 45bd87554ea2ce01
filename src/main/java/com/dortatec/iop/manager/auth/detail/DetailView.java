/*
 * A label/value row whose setValueText can hide the whole row when its value is empty; it is used
 * for each detail field and for each plate entry.
 */
package com.dortatec.iop.manager.auth.detail;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Label/value row. The label text comes from index 0 of R.styleable.DetailView, and the
 * typed array is recycled before the layout is inflated.
 */
public final class DetailView extends LinearLayout {
    private final TextView label;
    private final TextView value;

    public DetailView(Context context) {
        this(context, null, 0);
    }

    public DetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here. Padding is R.dimen.common_padding on the left and
     * right and R.dimen.half_margin on top and bottom.
     */
    public DetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.DetailView);
        String labelText = t.getString(0);
        t.recycle();

        // Inflating into this view attaches the row layout as children, so the label and value
        // TextViews can be found right after.
        inflate(context, R.layout.view_auth_detail, this);
        label = (TextView) findViewById(R.id.label);
        value = (TextView) findViewById(R.id.value);
        label.setText(labelText);
        final int p = getResources().getDimensionPixelSize(R.dimen.common_padding);
        final int hm = getResources().getDimensionPixelSize(R.dimen.half_margin);
        setPadding(p, hm, p, hm);
    }

    // Bit 2 of the mask means hideIfEmpty was not given and defaults to true.
    public static void setValueText$default(DetailView detailView, String text, boolean hideIfEmpty, int mask, Object marker) {
        if ((mask & 2) != 0) {
            hideIfEmpty = true;
        }
        detailView.setValueText(text, hideIfEmpty);
    }

    /**
     * With hideIfEmpty, the row becomes GONE for null or empty text and VISIBLE otherwise, e.g. ""
     * hides it and "A1" shows it. With false, the text changes but the visibility is left as it
     * was.
     */
    public final void setValueText(String text, boolean hideIfEmpty) {
        TextView textView = this.value;
        CharSequence charSequence = text;
        textView.setText(charSequence);
        if (hideIfEmpty) {
            setVisibility(charSequence != null && charSequence.length() != 0 ? VISIBLE : GONE);
        }
    }

    public final void setLabel(int resId) {
        this.label.setText(resId);
    }

    public final void setLabel(String text) {
        this.label.setText((CharSequence) text);
    }

    /**
     * Unlike setValueText, always makes the row visible.
     */
    public final void setValue(int resId) {
        this.value.setText(resId);
        setVisibility(VISIBLE);
    }
}
