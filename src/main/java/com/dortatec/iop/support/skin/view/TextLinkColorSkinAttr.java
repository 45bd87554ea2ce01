/*
 * Sets the link text color of a TextView, or of any subclass, from the skin's color. Views of
 * other types and values that are not colors are ignored.
 */
package com.dortatec.iop.support.skin.view;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class TextLinkColorSkinAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        if ((view instanceof TextView) && isColor()) {
            ((TextView) view).setLinkTextColor(SkinResourcesUtils.getColor(this.attrValueRefId));
        }
    }
}
