package com.dortatec.iop.support.skin.view;

import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * TabLayout 指示器的选中线段的颜色
 */
public final class TabIndicatorColorSkinAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        if ((view instanceof TabLayout) && isColor()) {
            // Applies to TabLayout only; this is the color of the selected tab's indicator line,
            // gated on isColor().
            @ColorInt int color = SkinResourcesUtils.getColor(this.attrValueRefId);
            ((TabLayout) view).setSelectedTabIndicatorColor(color);

        }
    }
}
