/*
 * Handles the protocol dialog's agree button. It stores "4.3.0" as the accepted protocol version,
 * so later calls to showProtocolDialog return early, and then calls initSecret on the application.
 * One shared INSTANCE serves as the dialog's positive action.
 */
package com.dortatec.iop.user.login;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.base.config.AppConfig;

/**
 * 隐私政策对话框同意按钮
 */
final class AgreeClickListener extends Lambda implements Function1 {
    public static final AgreeClickListener INSTANCE = new AgreeClickListener();

    @Override
    public Object invoke(Object p) {
        onAgree((View) p);
        return Unit.INSTANCE;
    }

    public final void onAgree(final View it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        AppConfig.Companion.setProtocolVersion("4.3.0");
        IopApplication.Companion.getInstance().initSecret();
    }

    AgreeClickListener() {
        super(1);
    }
}
