/*
 * Checks whether numeric text falls outside a min..max range and optionally reports that to a
 * Boolean listener. The checkRange and validate methods return true when the text is out of range
 * or empty, not when it is valid. Instance bounds come from the constructors: the no-argument form
 * gives 1..10000. The mask-taking constructor and checkRangeWithDefaults pick between explicit and
 * stored bounds.
 */
package com.dortatec.iop.manager.auth;

import android.text.TextUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Unit;

import com.dortatec.iop.support.AndroidExtensionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThresholdValidator {

    private final int min;
    /**
     * Unlike min, this can be changed after construction through setMax.
     */
    private int max;
    public static final ThresholdValidator.Companion Companion = new ThresholdValidator.Companion((DefaultConstructorMarker)null);

    public final void setMax(int max) {
        this.max = max;
    }

    public final void setResultListener(@Nullable Function1<? super Boolean, Unit> resultListener) {
        this.resultListener = resultListener;
    }

    private Function1<? super Boolean, Unit> resultListener;

    @Nullable
    public final Function1<? super Boolean, Unit> getResultListener() {
        return resultListener;
    }

    /**
     * The range check alone, against the given bounds; no listener is told.
     */
    public static boolean checkRange(@NotNull String s, int min, int max) {
        return Companion.isOutOfRange(s, min, max);
    }
    public static final class Companion {
        public boolean isOutOfRange(@NotNull CharSequence s, int min, int max) {
            boolean outOfRange;
            // Null or empty text counts as out of range.
            if (TextUtils.isEmpty(s)) {
                outOfRange = true;
            } else {
                // The text is compared as a float against inclusive bounds. Example: with max
                // 10000, "10000" is in range and "10000.5" is out.
                float realValue = AndroidExtensionsKt.toFloat(s.toString());
                outOfRange = realValue < min || realValue > max;
            }

            return outOfRange;
        }
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public ThresholdValidator() {
        // Mask 3 sets both bits, so the bounds become 1 and 10000.
        this(0, 0, 3, null);
    }

    public ThresholdValidator(int min, int max){
        this.min =  min;
        this.max=  max;
    }

    // Bit 1 of mask defaults min to 1, bit 2 defaults max to 10000
    public ThresholdValidator(int min, int max, int mask, DefaultConstructorMarker marker){
        this((mask & 1) != 0 ? 1 : min, (mask & 2) != 0 ? 10000 : max);
    }

    // Bits 2 and 4 of mask fall back to this validator's min and max
    public static boolean checkRangeWithDefaults(ThresholdValidator validator, CharSequence s, int min, int max, int mask, Object marker) {
        // The marker is ignored. Example: mask 6 uses both stored bounds, and mask 2 uses stored
        // min with the given max.
        return validator.checkRange(s, (mask & 2) != 0 ? validator.min : min, (mask & 4) != 0 ? validator.max : max);
    }

    public boolean checkRange(@NotNull CharSequence s) {
        // Mask 6 makes both bounds come from this validator.
        return checkRangeWithDefaults(this, s, 0, 0, 6, null);
    }

    public boolean checkRange(@NotNull CharSequence s, int min, int max) {
        boolean  ret = Companion.isOutOfRange(s, min, max);
        Function1 l = this.resultListener;
        if(l != null){
            // The listener gets the same out-of-range flag that is returned.
            l.invoke(ret);
        }
        return ret;
    }

    public boolean validate(@NotNull CharSequence s, boolean required) {
        boolean ret = Companion.isOutOfRange(s, this.min, this.max);
        Function1 l = this.resultListener;
        if(l!= null){
            // The listener gets true only when the text is out of range and is either optional or
            // non-empty. Required empty text reports false, optional empty text reports true, and
            // the return value ignores required.
            l.invoke((!required || !TextUtils.isEmpty(s)) && ret);
        }

        return ret;
    }
}
