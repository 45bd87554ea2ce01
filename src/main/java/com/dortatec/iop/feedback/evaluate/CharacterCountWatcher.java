/*
 * Writes the current length of an edited text into a given TextView as 'length/200' after each
 * change. It only displays the count and does not limit how much can be typed.
 */
package com.dortatec.iop.feedback.evaluate;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * <p>
 * 文字监听事件
 */

public final class CharacterCountWatcher implements TextWatcher {
    final TextView textView;

    CharacterCountWatcher(TextView textView){
        this.textView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkParameterIsNotNull(charSequence, "charSequence");
        // Uses the whole text length, not the changed range; e.g. typing 'abc' shows '3/200'.
        int length = charSequence.length();
        textView.setText(String.valueOf(length) + "/200");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkParameterIsNotNull(editable, "editable");
    }

}
