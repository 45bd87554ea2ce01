package com.dortatec.iop.user.login;

import android.view.View;

import b.Unit;
import b.f.a.Function1;
import b.f.b.Intrinsics;
import b.f.b.Lambda;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.base.config.AppConfig;

/**
 * 隐私政策对话框同意按钮
 */
final class AgreeClickListener extends Lambda implements Function1 {
    /**
     * Stateless, so one shared instance serves every dialog.
     */
    public static final AgreeClickListener INSTANCE = new AgreeClickListener();

    @Override
    public Object a(Object p) {
        onAgree((View) p);
        return Unit.a;
    }

    public final void onAgree(final View it) {
        Intrinsics.b(it, "it");
        // Must match the value showProtocolDialog compares against, or the dialog keeps appearing.
        AppConfig.Companion.setProtocolVersion("4.3.0");
        // initSecret runs only after the user agrees.
        IopApplication.Companion.getInstance().initSecret();
    }

    AgreeClickListener() {
        super(1);
    }
}
