/*
 * Compound view that inflates a label and a value text into itself; the label is read once from
 * the SpaceItemView styleable attributes set in XML, while setText changes only the value.
 */
package com.dortatec.iop.core.space;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 车位统计项显示视图
 */
public class SpaceItemView extends LinearLayout {

    private TextView valueView;

    /**
     * Attributes are required to get the label, so this view is meant to be inflated from XML.
     */
    public SpaceItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_space_item, this);
        final TextView labelView = (TextView) findViewById(R.id.label);
        this.valueView = (TextView) findViewById(R.id.value);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpaceItemView);
        // Index 0 is the first attribute declared in the styleable; if it is not set, this is null
        // and the label shows empty.
        final String label = ta.getString(0);
        // TypedArray instances are pooled and must be recycled once read.
        ta.recycle();
        labelView.setText(label);
    }

    public void setText(final String text) {
        valueView.setText(text);
    }
}
