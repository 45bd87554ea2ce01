/*
 * Offers one shared StatProtocol that checks its arguments and forwards each call to a delegate
 * obtained from Dinny.create for the annotated interface.
 */
package com.dortatec.iop.stat;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.stat.daily.DailyStatActivity;

public final class StatService2 implements StatProtocol {
    public static final StatService2 INSTANCE = new StatService2();
    
    private final StatProtocol delegate;
    
    /**
     * Throws if Dinny.create returns null, so INSTANCE is never built with a null delegate.
     */
    private StatService2() {
        final Object create = com.githang.dinny.Dinny.create(StatProtocol.class);
        Intrinsics.checkExpressionValueIsNotNull(create, "Dinny.create(StatProtocol::class.java)");
        delegate = (StatProtocol) create;
    }
    
    @Override
    @com.githang.dinny.annotations.ToActivity(value = DailyStatActivity.class)
    public void showDailyStat(final Context context, @com.githang.dinny.annotations.Extra(value = "extra-park-code") final String s, @com.githang.dinny.annotations.Extra(value = "extra-date") final String s2, @com.githang.dinny.annotations.Extra(value = "extra-int") final int n) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(s, "parkCode");
        this.delegate.showDailyStat(context, s, s2, n);
    }
}
