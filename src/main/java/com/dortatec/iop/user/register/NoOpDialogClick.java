/*
 * Supplies one shared dialog button callback that receives the clicked View, only checks that it
 * is non-null, and returns Unit, so pressing the button triggers no further action.
 */
package com.dortatec.iop.user.register;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NoOpDialogClick extends Lambda implements Function1 {
    public static final NoOpDialogClick noOpClick = new NoOpDialogClick();

    NoOpDialogClick() {
        super(1);
    }

    @Override
    public Object invoke(Object arg) {
        this.handleView((View) arg);
        return Unit.INSTANCE;
    }

    public final void handleView(View it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }
}
