/*
 * Stateless Kotlin function object of one View argument; invoke forwards to an empty onViewClicked
 * and returns Unit. The forgot-password prompt for an empty account uses it as its OK action.
 */
package com.dortatec.iop.user.login;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * 不做任何点击事件处理。在弹出警告对话框等场景里会使用到
 */
final class EmptyClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public static final EmptyClickHandler INSTANCE = new EmptyClickHandler();

    EmptyClickHandler() {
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
