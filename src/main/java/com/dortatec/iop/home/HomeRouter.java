/*
 * Single entry point for home navigation. INSTANCE holds a HomeProtocol implementation built by
 * Dinny.create from the interface, and each call checks for a non-null context and forwards to it.
 * The annotations name the target activity for each call, and queryAll travels as the extra
 * "extra-boolean".
 */
package com.dortatec.iop.home;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.home.park.ChooseParkActivity;

public final class HomeRouter implements HomeProtocol, ParkSelectRouter {
    public static final HomeRouter INSTANCE;
    private final HomeProtocol protocol;


    private HomeRouter() {
        Object created = com.githang.dinny.Dinny.create(HomeProtocol.class);
        Intrinsics.checkExpressionValueIsNotNull(created, "Dinny.create(HomeProtocol::class.java)");
        this.protocol = (HomeProtocol) created;
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(
            value = ChooseParkActivity.class
    )
    public Intent createChooseParkIntent(Context context, @com.githang.dinny.annotations.Extra(value = "extra-boolean") boolean queryAll) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return this.protocol.createChooseParkIntent(context, queryAll);
    }

    /** queryAll left out, as the callers that only pick a park write it: false. */
    public Intent createChooseParkIntent(Context context) {
        return createChooseParkIntent(context, false);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(
            value = HomeActivity.class
    )
    public void startHomeActivity(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.protocol.startHomeActivity(context);
    }

    static {
        // The instance is created once, when the class is first loaded, so Dinny.create runs a
        // single time.
        HomeRouter router = new HomeRouter();
        INSTANCE = router;
    }
}
