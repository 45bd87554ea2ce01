/*
 * Read-only form row showing a label, a value with a hint, a tip line and an optional enter icon.
 * The tip line shows either a custom message from showTip or the red required message from
 * checkValueEmpty. When tipToCheckEmpty is on, each change to the value reruns the required check,
 * so the tip appears and clears as the user edits. showTip turns this off so a custom message
 * stays put.
 */
package com.dortatec.iop.manager.auth.widget;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.SimpleTextWatcher;

public final class FormInfoTipView extends LinearLayout {
    private final TextView tipView;
    private final TextView valueView;
    private final ImageView enterIcon;
    /**
     * When true, value changes rerun checkValueEmpty.
     */
    private boolean tipToCheckEmpty;


    public final void showTipRes(int msgRes, int color) {
        String msg = AndroidExtensionsKt.getResString(msgRes);
        showTip(msg, color);
    }

    public final void showTip(String msg, int color) {
        this.tipView.setText(msg);
        this.tipView.setTextColor(color);
        this.tipView.setVisibility(View.VISIBLE);
        // Stops later edits from replacing this message with the required text.
        this.tipToCheckEmpty = false;
    }

    public final boolean checkValueEmpty() {
        boolean isEmpty = TextUtils.isEmpty((CharSequence) this.valueView.getText());
        // Text and color are reset on every call, so a previous custom tip is replaced even when
        // the value is filled and the tip is hidden.
        this.tipView.setText(R.string.tips_must_msg);
        this.tipView.setTextColor(AndroidExtensionsKt.getColor(R.color.red));
        this.tipView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        return isEmpty;
    }

    public final String getValue() {
        return AndroidExtensionsKt.getTextString(this.valueView);
    }

    public final void setValue(int msgRes) {
        this.valueView.setText(msgRes);
    }

    public final void setValue(String value) {
        this.valueView.setText(value);
    }

    public final void setValueColor(int color) {
        this.valueView.setTextColor(color);
    }

    public final TextView getValueView() {
        return this.valueView;
    }

    public final void setOnItemClickListener(Function1<? super View, Unit> listener) {
        this.setOnClickListener(listener != null ? new OnItemClickAdapter(listener) : null);
        this.enterIcon.setVisibility(listener != null ? View.VISIBLE : View.GONE);
        // Clickability follows the listener, so clearing the listener leaves the row inert.
        this.setClickable(listener != null);
    }

    public final void setTipToCheckEmpty(boolean isCheck) {
        this.tipToCheckEmpty = isCheck;
    }

    public FormInfoTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormInfoTipView);
        // Styleable index 1 is the label text and index 0 is the value hint.
        String title = a.getString(1);
        String value = a.getString(0);
        a.recycle();

        inflate(getContext(), R.layout.view_form_table_layout, this);

        View view = this.findViewById(R.id.label);
        TextView titleView = (TextView) view;
        view = this.findViewById(R.id.value);
        this.valueView = (TextView) view;
        view = this.findViewById(R.id.tip);
        this.tipView = (TextView) view;
        view = this.findViewById(R.id.enter_icon);
        this.enterIcon = (ImageView) view;

        titleView.setText((CharSequence) title);
        this.valueView.setHint((CharSequence) value);
        this.valueView.addTextChangedListener((TextWatcher) (new SimpleTextWatcher() {
            public void afterTextChanged(Editable s) {
                if (FormInfoTipView.this.tipToCheckEmpty) {
                    FormInfoTipView.this.checkValueEmpty();
                }

            }
        }));
    }
}
