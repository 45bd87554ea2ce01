/*
 * Input filter that accepts an edit only when every inserted character passes
 * ImageUtils.Companion.isCjkChar. InputView shares the single INSTANCE.
 */
package com.dortatec.iop.widgets;

import android.text.InputFilter;
import android.text.Spanned;

import com.dortatec.iop.feedback.upload.ImageUtils;

final class AlphanumericInputFilter implements InputFilter {

    public static final AlphanumericInputFilter INSTANCE = new AlphanumericInputFilter();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            if (!ImageUtils.Companion.isCjkChar(source.charAt(i))){
                // Returning an empty string drops the whole insertion, not just the failing
                // character. Returning null keeps the source as typed.
                return "";
            }
        }
        return null;
    }
}
