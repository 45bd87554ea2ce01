package com.dortatec.iop.support.skin.view;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

public final class TextLinkColorSkinAttr extends c_2 {

    @Override
    protected void a(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Any TextView qualifies, EditText included; this changes the link color, not the normal
        // text color.
        if ((view instanceof TextView) && b()) {
            ((TextView) view).setLinkTextColor(e_2.a(this.c));
        }
    }
}
