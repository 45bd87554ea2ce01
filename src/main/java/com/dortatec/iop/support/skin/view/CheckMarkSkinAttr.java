package com.dortatec.iop.support.skin.view;

import android.view.View;
import android.widget.CheckedTextView;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

public final class CheckMarkSkinAttr extends c_2 {

    @Override
    protected void a(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Views other than CheckedTextView are left unchanged, as is the view when a() is false.
        if ((view instanceof CheckedTextView) && a()) {
            ((CheckedTextView) view).setCheckMarkDrawable(e_2.d(this.c));
        }
    }
}
