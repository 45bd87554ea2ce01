/*
 * Display row with a title, a value with a hint and an optional enter arrow, all set from XML
 * attributes. Every constructor ends in the three-argument one. That constructor reads the
 * attributes, inflates view_form_info into this layout and binds the title and value views.
 * Callers then read or set the value, or attach watchers to it.
 */
package com.dortatec.iop.manager.auth.widget;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.SimpleTextWatcher;

public final class FormInfoView extends LinearLayout {
    private final TextView titleView;
    private final TextView valueView;

    public final void addValueWatcher(SimpleTextWatcher watcher) {
        this.valueView.addTextChangedListener((TextWatcher)watcher);
    }

    public final String getValue() {
        return AndroidExtensionsKt.getTextString(this.valueView);
    }

    public final void setValue(String text) {
        this.valueView.setText((CharSequence)text);
    }

    public FormInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // Index 2 is the title and index 0 the value hint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormInfoView, defStyleAttr, 0);
        String title = a.getString(2);
        String value = a.getString(0);
        // The enter arrow stays hidden unless the attribute at index 1 is true.
        boolean hasEnter = a.getBoolean(1, false);
        a.recycle();

        // The layout must hold the title, value and ic_enter ids, since the casts below assume
        // them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.view_form_info, (ViewGroup)this);
        View view = this.findViewById(R.id.title);
        this.titleView = (TextView)view;
        view = this.findViewById(R.id.value);
        this.valueView = (TextView)view;
        view = this.findViewById(R.id.ic_enter);
        ImageView icEnter = (ImageView)view;

        this.titleView.setText((CharSequence) title);
        this.valueView.setHint((CharSequence) value);
        icEnter.setVisibility(hasEnter ? View.VISIBLE : View.GONE);
    }

    public FormInfoView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public FormInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
