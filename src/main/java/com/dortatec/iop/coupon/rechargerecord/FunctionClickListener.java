package com.dortatec.iop.coupon.rechargerecord;

import android.view.View;

/**
 * Forwards each click to the handler, passing the clicked view.
 */
final class FunctionClickListener implements View.OnClickListener {

    private final b.f.a.b_2 handler;

    FunctionClickListener(b.f.a.b_2 handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.a(view);
    }
}
