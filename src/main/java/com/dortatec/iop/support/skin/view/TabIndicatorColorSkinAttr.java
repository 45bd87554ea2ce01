package com.dortatec.iop.support.skin.view;

import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * TabLayout 指示器的选中线段的颜色
 */
public final class TabIndicatorColorSkinAttr extends c_2 {

    @Override
    protected void a(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        if ((view instanceof TabLayout) && b()) {
            // Applies to TabLayout only; this is the color of the selected tab's indicator line,
            // gated on b().
            @ColorInt int color = e_2.a(this.c);
            ((TabLayout) view).setSelectedTabIndicatorColor(color);

        }
    }
}
