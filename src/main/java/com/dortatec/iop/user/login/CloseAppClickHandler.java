/*
 * Singleton Kotlin function object taking one View, used as the close-app button action of the
 * locked-account dialog; invoke hands off to onViewClicked, which ignores the view and calls
 * AppManager.finishAllActivity.
 */
package com.dortatec.iop.user.login;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class CloseAppClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public static final CloseAppClickHandler INSTANCE = new CloseAppClickHandler();

    CloseAppClickHandler() {
        super(1);
    }

    public final void onViewClicked(@NotNull View it) {
        com.githang.android.snippet.app.AppManager.finishAllActivity();
    }

    @Override
    public Unit invoke(View view) {
        this.onViewClicked(view);
        return Unit.INSTANCE;
    }
}
