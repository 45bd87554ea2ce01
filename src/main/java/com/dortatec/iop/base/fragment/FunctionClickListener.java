/*
 * Click listener that passes each clicked view to a Kotlin one-argument function; the function
 * must return non-null, as a Unit lambda does, or the check throws.
 */
package com.dortatec.iop.base.fragment;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionClickListener implements View.OnClickListener {
    private final Function1 listener;

    @Override
    public final void onClick(View v) {
        Intrinsics.checkExpressionValueIsNotNull(listener.invoke(v), "invoke(...)");
    }

    public FunctionClickListener(Function1 listener) {
        this.listener = listener;
    }
}
