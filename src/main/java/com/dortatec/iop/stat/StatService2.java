package com.dortatec.iop.stat;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.stat.daily.DailyStatActivity;

/**
 * Singleton that forwards StatProtocol calls to the object returned by Dinny.create for that
 * interface, after checking the non-null arguments itself.
 */
public final class StatService2 implements StatProtocol {
    public static final StatService2 INSTANCE = new StatService2();
    
    private final StatProtocol delegate;
    
    private StatService2() {
        final Object create = com.githang.b.Dinny.create(StatProtocol.class);
        Intrinsics.checkExpressionValueIsNotNull(create, "Dinny.create(StatProtocol::class.java)");
        delegate = (StatProtocol) create;
    }
    
    @Override
    @com.githang.b.a.b_2(a = DailyStatActivity.class)
    public void showDailyStat(final Context context, @com.githang.b.a.a_2(a = "extra-park-code") final String s, @com.githang.b.a.a_2(a = "extra-date") final String s2, @com.githang.b.a.a_2(a = "extra-int") final int n) {
        // Context and park code must be non-null or this throws before delegating; the date may be
        // null and the int passes through unchecked.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(s, "parkCode");
        this.delegate.showDailyStat(context, s, s2, n);
    }
}
