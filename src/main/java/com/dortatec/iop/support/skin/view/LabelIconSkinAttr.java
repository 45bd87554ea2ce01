package com.dortatec.iop.support.skin.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.widgets.LabelValueView;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

/**
 * LabelValueView 的标签图标。
 */
public final class LabelIconSkinAttr extends c_2 {

    @Override
    protected void a(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Only LabelValueView is handled; for any other view, or when a() is false, nothing
        // changes.
        if ((view instanceof LabelValueView) && a()) {
            ((LabelValueView) view).setLabelIcon(e_2.d(this.c));
        }
    }
}
