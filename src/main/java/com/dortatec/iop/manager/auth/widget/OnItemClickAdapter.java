/*
 * Adapts a Kotlin one-argument function to a view click listener by passing the clicked view to
 * it; the function's result is discarded.
 */
package com.dortatec.iop.manager.auth.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;

final class OnItemClickAdapter implements View.OnClickListener {
    private final Function1 listener;

    @Override
    public final void onClick(View view) {
        this.listener.invoke(view);
    }

    OnItemClickAdapter(Function1 listener) {
        super();
        this.listener = listener;
    }
}
