/*
 * Turns a one-argument function into a click listener that calls it with the clicked view; a null
 * result from the function throws.
 */
package com.dortatec.iop.stat.daily;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionClickListener implements View.OnClickListener
{
    private final Function1 callback;
    
    FunctionClickListener(final Function1 callback) {
        this.callback = callback;
    }
    
    @Override
    public final void onClick(final View view) {
        Intrinsics.checkExpressionValueIsNotNull(this.callback.invoke(view), "invoke(...)");
    }
}
