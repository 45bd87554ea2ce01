package com.dortatec.iop.widgets.dialog;

import android.view.View;

import b.Unit;
import b.f.b.Intrinsics;
import b.f.b.Lambda;

import java.util.Set;

/**
 * Positive-button callback from ErrorDialogHelper.showOnce.
 */
final class DismissCallback extends Lambda implements b.f.a.Function1 {
    DismissCallback(Set<Integer> $set, int $errorKey) {
        super(1);
        this.$set = $set;
        this.$errorKey = $errorKey;
    }

    public final void onDismissed(View it) {
        Intrinsics.b(it, "it");
        // Removing the key lets the same error show again for this activity.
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
