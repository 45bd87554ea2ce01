/*
 * Form row with a label, an editable input, and a need-fill marker shown when the input is empty.
 * Subclasses can swap the layout through getLayout, but it must still contain label, need_fill and
 * input views. The emptiness checks both return a result and update the marker, so calling them
 * has a visible effect.
 */
package com.dortatec.iop.manager.auth.widget;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.support.AndroidExtensionsKt;

public class FormLabelInputView extends LinearLayout {
    private final TextView needFillView;
    private final EditText inputView;

    public final EditText getInputView() {
        return this.inputView;
    }

    /**
     * Called from the constructor before subclass fields exist, so overrides must not depend on
     * them.
     */
    protected int getLayout() {
        return R.layout.view_form_label_input;
    }

    public final void addInputWatcher(TextWatcher watcher) {
        this.inputView.addTextChangedListener(watcher);
    }

    public final boolean isRequiredFieldEmpty() {
        // Hidden rows never count as empty, and the short-circuit also leaves their marker
        // untouched.
        return this.getVisibility() == View.VISIBLE && this.isInputEmpty();
    }

    public final boolean isInputEmpty() {
        boolean isEmpty = TextUtils.isEmpty((CharSequence)this.inputView.getText());
        this.needFillView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        return isEmpty;
    }

    /**
     * A visible required row left empty; the need-fill marker follows.
     */
    public final boolean isInvalid() {
        return isRequiredFieldEmpty();
    }

    public final boolean checkValueEmpty() {
        return isInputEmpty();
    }

    public final String getValue() {
        return AndroidExtensionsKt.getTextString((TextView)this.inputView);
    }

    public final void setValue(String text) {
        this.inputView.setText((CharSequence)text);
    }

    public FormLabelInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        View.inflate(this.getContext(), this.getLayout(), (ViewGroup)this);
        // Index 1 is the label and index 0 the input hint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormLabelInputView);
        String label = a.getString(1);
        String hint = a.getString(0);
        a.recycle();

        TextView labelView = (TextView)this.findViewById(R.id.label);
        labelView.setText((CharSequence) label);

        View view = this.findViewById(R.id.need_fill);
        this.needFillView = (TextView)view;

        view = this.findViewById(R.id.input);
        this.inputView = (EditText)view;

        this.inputView.setHint((CharSequence) hint);
    }
}
