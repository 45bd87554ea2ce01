/*
 * Public click listener that passes the clicked view to a one-argument function on every click and
 * discards the function's result.
 */
package com.dortatec.iop.base.activity;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ViewClickListener implements View.OnClickListener {
    private final Function1 callback;

    public ViewClickListener(Function1 callback) {
        this.callback = callback;
    }

    public final void onClick(View view) {
        this.callback.invoke(view);
    }
}
