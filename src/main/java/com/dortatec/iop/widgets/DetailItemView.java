/*
 * Inflates a label and value pair, then applies the label text, label colour, label size and value
 * colour from styled attributes. Afterwards the setters write to the two inner TextViews, and only
 * setText(String) also changes the row's visibility.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortatec.iop.support.date.PrivacyMasker;

public final class DetailItemView extends RelativeLayout {

    private final TextView labelView;
    private final TextView valueView;

    public DetailItemView(Context context) {
        this(context, null);
    }

    public DetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailItemView);
        String Label = a.getString(0);
        ColorStateList LabelColor = a.getColorStateList(1);
        ColorStateList TextColor = a.getColorStateList(3);
        // Zero is the default and means no size override, so the layout's own label size stays.
        int LabelSize = a.getDimensionPixelSize(2, 0);
        a.recycle();

        LayoutInflater.from(context).inflate(R.layout.view_detail_item, this);

        View labelFound = findViewById(R.id.label);
        this.labelView = (TextView) labelFound;

        View valueFound = findViewById(R.id.value);
        this.valueView = (TextView) valueFound;

        labelView.setText(Label);
        if (TextColor != null) {
            valueView.setTextColor(TextColor);
        }

        if (LabelColor != null) {
            labelView.setTextColor(LabelColor);
        }

        if (LabelSize != 0) {
            // Pixel units are used because getDimensionPixelSize already converted the attribute.
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LabelSize);
        }
    }

    public final void setLabel(String text) {
        labelView.setText(text);
    }

    public final void setText(int stringId) {
        valueView.setText(stringId);
    }

    public final void setText(String text) {
        valueView.setText(text);
        // Hides the whole row for null or empty text and shows it again once text is set;
        // setText(int) leaves visibility alone.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public final void setTextColor(int color) {
        valueView.setTextColor(color);
    }

    public final void setTextWithDefault(String text) {
        // Shows the text after passing it through PrivacyMasker.mask; unlike setText(String), it
        // does not change visibility.
        valueView.setText(PrivacyMasker.mask(text));
    }
}
