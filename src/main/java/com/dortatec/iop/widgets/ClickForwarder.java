/*
 * Adapts a Kotlin one-argument function into a click listener that passes the clicked view on; a
 * null result from it throws.
 */
package com.dortatec.iop.widgets;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class ClickForwarder implements View.OnClickListener {

    ClickForwarder(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(view), "invoke(...)");
    }

    private final Function1 action;
}
