/*
 * A click action that takes a View, checks only that it is non-null, and does nothing else; the
 * shared INSTANCE is the negative-button action of the agreement confirm dialog.
 */
package com.dortatec.iop.user;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EmptyClickHandler extends Lambda implements Function1 {
    public static final EmptyClickHandler INSTANCE = new EmptyClickHandler();

    @Override
    public Object invoke(Object view) {
        this.invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(View it) {
        Intrinsics.checkParameterIsNotNull(it, "");
    }

    EmptyClickHandler() {
        super(1);
    }
}
