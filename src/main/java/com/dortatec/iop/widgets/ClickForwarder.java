package com.dortatec.iop.widgets;

import android.view.View;

import b.f.a.Function1;
import b.f.b.Intrinsics;

/**
 * Lets one Function1 serve as the click listener for several views.
 */
final class ClickForwarder implements View.OnClickListener {

    ClickForwarder(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.a(this.action.invoke(view), "invoke(...)");
    }

    private final Function1 action;
}
