package com.dortatec.iop.support.skin.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.widgets.SegmentRadioGroup;

import solid.ren.skinlibrary.a.a.c_2;
import solid.ren.skinlibrary.c.e_2;

public final class SegmentRadioColorAttr extends c_2 {

    @Override
    protected void a(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        // Color handlers here gate on b() and drawable handlers on a(); other view types are left
        // unchanged.
        if ((view instanceof  SegmentRadioGroup) && b()) {
            SegmentRadioGroup radioGroup = ((SegmentRadioGroup) view);
            radioGroup.setCheckedColor(e_2.a(this.c));
        }
    }

}
