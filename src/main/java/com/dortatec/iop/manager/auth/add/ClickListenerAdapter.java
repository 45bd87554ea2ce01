/*
 * Wraps a Kotlin one-argument function as a click listener, passing it the clicked view.
 */
package com.dortatec.iop.manager.auth.add;

import android.view.View;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to a click listener.
final class ClickListenerAdapter implements View.OnClickListener {
    private final Function1 action;

    ClickListenerAdapter(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke(view);
    }
}
