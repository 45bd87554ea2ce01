package com.dortatec.iop.manager.parking.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OK-button action for the download notice. It does nothing and returns Unit.
 */
final class DownloadDialogAction implements Function1<View, Unit> {
    /**
     * Called to invoke a function with the given argument.
     */
    @Override
    public Unit invoke(View view) {
        return Unit.INSTANCE;
    }

    /**
     * Holds no state, so one shared instance serves every dialog.
     */
    public static final DownloadDialogAction INSTANCE = new DownloadDialogAction();
}
