package com.dortatec.iop.widgets;

import android.support.design.widget.TabLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies onTabUnselected and onTabReselected as no-ops apart from the null check; subclasses add the remaining callbacks.
 */
public abstract class TabSelectedAdapter implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkParameterIsNotNull(tab, "tab");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Intrinsics.checkParameterIsNotNull(tab, "tab");
    }
}
