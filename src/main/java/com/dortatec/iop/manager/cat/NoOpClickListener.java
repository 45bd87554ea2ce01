/*
 * Shared singleton click callback that ignores its View argument and returns Unit. It is used
 * where a dialog button needs a listener but should run nothing.
 */
package com.dortatec.iop.manager.cat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoOpClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    NoOpClickListener() {
        // The 1 passed to Lambda is this function's arity: one View parameter.
        super(1);
    }

    @Override
    public Unit invoke(View it) {
        return Unit.INSTANCE;
    }
}
