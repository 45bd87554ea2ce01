package com.dortatec.iop.support.skin.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.widgets.LabelValueView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * LabelValueView 的标签图标。
 */
public final class LabelIconSkinAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Only LabelValueView is handled; for any other view, or when isDrawable() is false, nothing
        // changes.
        if ((view instanceof LabelValueView) && isDrawable()) {
            ((LabelValueView) view).setLabelIcon(SkinResourcesUtils.getDrawable(this.attrValueRefId));
        }
    }
}
