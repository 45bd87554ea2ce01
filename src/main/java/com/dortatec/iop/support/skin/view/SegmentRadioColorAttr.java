package com.dortatec.iop.support.skin.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.widgets.SegmentRadioGroup;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class SegmentRadioColorAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Color handlers here gate on isColor() and drawable handlers on isDrawable(); other view types are left
        // unchanged.
        if ((view instanceof  SegmentRadioGroup) && isColor()) {
            SegmentRadioGroup radioGroup = ((SegmentRadioGroup) view);
            radioGroup.setCheckedColor(SkinResourcesUtils.getColor(this.attrValueRefId));
        }
    }

}
