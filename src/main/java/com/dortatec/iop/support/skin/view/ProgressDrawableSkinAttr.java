/*
 * Swaps the progress drawable of a ProgressBar, including subclasses such as SeekBar, for the skin
 * drawable. Other views and non-drawable values are left as they are.
 */
package com.dortatec.iop.support.skin.view;

import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class ProgressDrawableSkinAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        if ((view instanceof ProgressBar) && isDrawable()) {
            ((ProgressBar) view).setProgressDrawable(SkinResourcesUtils.getDrawable(this.attrValueRefId));
        }
    }
}
