/*
 * Adapts a Kotlin one-argument function to a View click listener, passing the clicked view to it.
 */
package com.dortatec.iop.summary.dashboard;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionClickListener implements View.OnClickListener {

    private final Function1 listener;

    FunctionClickListener(Function1 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View it) {
        Object invoke = this.listener.invoke(it);
        // The function's result is only checked for non-null, then dropped.
        Intrinsics.checkExpressionValueIsNotNull(invoke, "invoke(...)");
    }

}
