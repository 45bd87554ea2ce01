/*
 * Singleton Kotlin function object of arity one whose click handler does nothing with the view;
 * showDialog passes it as the OK button action, so that button triggers no further work here.
 */
package com.dortatec.iop.user.login;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class DismissClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public static final DismissClickHandler INSTANCE = new DismissClickHandler();

    DismissClickHandler() {
        super(1);
    }

    public final void onViewClicked(@NotNull View it) {
    }

    @Override
    public Unit invoke(View view) {
        this.onViewClicked(view);
        return Unit.INSTANCE;
    }
}
