/*
 * Input filter that accepts an insertion only when each character is CJK, numeric, or passes
 * startsWithLetter according to ImageUtils.Companion. InputView uses it for inputType 5.
 */
package com.dortatec.iop.widgets;

import android.text.InputFilter;
import android.text.Spanned;

import com.dortatec.iop.feedback.upload.ImageUtils;

final class MixedInputFilter implements InputFilter {

    public static final MixedInputFilter INSTANCE = new MixedInputFilter();

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        for (int i = start; i < end; i++) {
            // Each character is tested on its own as a one-character string. If all three checks
            // fail for any character, the whole inserted text is dropped.
            if (!ImageUtils.Companion.isCjkChar(source.charAt(i))
                    && !ImageUtils.Companion.isNumeric(String.valueOf(source.charAt(i)))
                    && !ImageUtils.Companion.startsWithLetter(String.valueOf(source.charAt(i)))
                    ){
                return "";
            }
        }
        return null;
    }
}
