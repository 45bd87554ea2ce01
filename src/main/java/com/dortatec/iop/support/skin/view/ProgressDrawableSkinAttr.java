package com.dortatec.iop.support.skin.view;

import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

public final class ProgressDrawableSkinAttr extends c_2 {

    @Override
    protected void a(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Only ProgressBar and its subclasses are handled; other views are left as they are.
        if ((view instanceof ProgressBar) && a()) {
            ((ProgressBar) view).setProgressDrawable(e_2.d(this.c));
        }
    }
}
