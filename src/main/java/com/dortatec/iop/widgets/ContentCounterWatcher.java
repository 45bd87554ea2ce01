/*
 * TextWatcher that writes the current text length, as a count out of 200, into a given TextView on
 * every change; the other two callbacks do nothing.
 */
package com.dortatec.iop.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Text变化监听器, 显示已输入字数
 */
public final class ContentCounterWatcher implements TextWatcher {

    final TextView textView;

    ContentCounterWatcher(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Uses the full length after the change rather than the changed count, for example 12/200.
        textView.setText(String.valueOf(charSequence.length()) + "/200");
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
