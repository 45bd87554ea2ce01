package com.dortatec.iop.widgets;

import android.support.design.widget.TabLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies b and c as no-ops apart from the null check; subclasses add the remaining callbacks.
 */
public abstract class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {
    @Override
    public void b(TabLayout.Tab tab) {
        Intrinsics.checkParameterIsNotNull(tab, "tab");
    }

    @Override
    public void c(TabLayout.Tab tab) {
        Intrinsics.checkParameterIsNotNull(tab, "tab");
    }
}
