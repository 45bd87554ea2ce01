package com.dortatec.iop.support.skin.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.kyleduo.switchbutton.SwitchButton;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

public final class SwitchBackColorSkinAttr extends c_2 {

    @Override
    protected void a(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Only SwitchButton views get the back color; like the other color handlers here it gates
        // on b().
        if ((view instanceof SwitchButton) && b()) {
            ((SwitchButton) view).setBackColor(e_2.e(this.c));
        }
    }
}
