/*
 * Adapts a one-argument Kotlin function into an Android click listener by invoking it with the
 * clicked view.
 */
package com.dortatec.iop.coupon.rechargerecord;

import android.view.View;

final class FunctionClickListener implements View.OnClickListener {

    private final kotlin.jvm.functions.Function1 handler;

    FunctionClickListener(kotlin.jvm.functions.Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.invoke(view);
    }
}
