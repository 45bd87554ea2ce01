package com.dortatec.iop.support.skin.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.kyleduo.switchbutton.SwitchButton;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class SwitchBackColorSkinAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Only SwitchButton views get the back color; like the other color handlers here it gates
        // on isColor().
        if ((view instanceof SwitchButton) && isColor()) {
            ((SwitchButton) view).setBackColor(SkinResourcesUtils.getColorStateList(this.attrValueRefId));
        }
    }
}
