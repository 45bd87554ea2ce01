/*
 * Replaces only the left compound drawable of a TextView, or of any subclass such as Button, with
 * the skin drawable when the value is a drawable. The Companion object holds nothing.
 */
package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 改变文本旁的图片
 */
public final class DrawableLeftSkinAttr extends SkinAttr {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    protected void applySkin(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        if ((view instanceof TextView) && isDrawable()) {
            TextView textView = ((TextView) view);
            Drawable[] compoundDrawables = textView.getCompoundDrawables();
            // getCompoundDrawables returns left, top, right and bottom, so slots 1 to 3 are passed
            // back unchanged. All four drawables are then sized to their intrinsic bounds.
            textView.setCompoundDrawablesWithIntrinsicBounds(SkinResourcesUtils.getDrawable(this.attrValueRefId), compoundDrawables[1],
                                                             compoundDrawables[2],
                                                             compoundDrawables[3]);
        }
    }
}
