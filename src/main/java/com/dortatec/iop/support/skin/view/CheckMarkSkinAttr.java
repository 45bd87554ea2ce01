package com.dortatec.iop.support.skin.view;

import android.view.View;
import android.widget.CheckedTextView;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class CheckMarkSkinAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Views other than CheckedTextView are left unchanged, as is the view when isDrawable() is false.
        if ((view instanceof CheckedTextView) && isDrawable()) {
            ((CheckedTextView) view).setCheckMarkDrawable(SkinResourcesUtils.getDrawable(this.attrValueRefId));
        }
    }
}
