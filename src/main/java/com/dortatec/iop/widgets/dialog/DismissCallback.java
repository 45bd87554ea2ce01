/*
 * Kotlin Function1 that, when invoked with the clicked View, removes one error key from a shared
 * set and returns Unit. ErrorDialogHelper uses it as the positive-button listener, so the same
 * error can be shown again afterwards.
 */
package com.dortatec.iop.widgets.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Set;

final class DismissCallback extends Lambda implements kotlin.jvm.functions.Function1 {
    DismissCallback(Set<Integer> $set, int $errorKey) {
        super(1);
        this.$set = $set;
        this.$errorKey = $errorKey;
    }

    public final void onDismissed(View it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        $set.remove($errorKey);
    }

    @Override
    public Object invoke(Object view) {
        onDismissed((View) view);
        return Unit.INSTANCE;
    }

    final Set $set;
    final int $errorKey;
}
