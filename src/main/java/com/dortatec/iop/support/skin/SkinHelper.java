package com.dortatec.iop.support.skin;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.skin.view.CheckMarkSkinAttr;
import com.dortatec.iop.support.skin.view.CursorDrawableSkinAttr;
import com.dortatec.iop.support.skin.view.DrawableLeftSkinAttr;
import com.dortatec.iop.support.skin.view.LabelIconSkinAttr;
import com.dortatec.iop.support.skin.view.ProgressDrawableSkinAttr;
import com.dortatec.iop.support.skin.view.SegmentRadioColorAttr;
import com.dortatec.iop.support.skin.view.SwitchBackColorSkinAttr;
import com.dortatec.iop.support.skin.view.TabIndicatorColorSkinAttr;
import com.dortatec.iop.support.skin.view.TextLinkColorSkinAttr;

import solid.ren.skinlibrary.b.b_2;
import solid.ren.skinlibrary.c_2;
import solid.ren.skinlibrary.e_2;

public final class SkinHelper {

    public static final SkinHelper INSTANCE = new SkinHelper();

    private SkinHelper() {
    }

    private void loadSkin(String skinName, e_2 listener) {
        b_2.a().a(skinName + ".skin",
                  listener); // skinName 加上后缀.skin 作为皮肤文件名
    }

    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        b_2.a().a(context);

        c_2.a(context, false);

        // Each attribute name is paired with the handler that applies it, e.g. "kswBackColor" with
        // SwitchBackColorSkinAttr for SwitchButton views; a new handler needs its own line here.
        c_2.a("lvvIcon", new LabelIconSkinAttr());
        c_2.a("tabIndicatorColor", new TabIndicatorColorSkinAttr());
        c_2.a("progressDrawable", new ProgressDrawableSkinAttr());
        c_2.a("drawableLeft", new DrawableLeftSkinAttr());
        c_2.a("checkMark", new CheckMarkSkinAttr());
        c_2.a("textColorLink", new TextLinkColorSkinAttr());
        c_2.a("srgCheckedColor", new SegmentRadioColorAttr());
        c_2.a("kswBackColor", new SwitchBackColorSkinAttr());
        c_2.a("textCursorDrawable", new CursorDrawableSkinAttr());
    }

    public final void changeSkin(String skinPkgName, e_2 listener) {
        // A null or empty name loads no file; it takes this separate branch and, when a listener
        // is given, calls its b() here.
        boolean isNormal = (skinPkgName == null) || skinPkgName.length() == 0;

        if (isNormal) {
            b_2.a().e();

            if (listener != null) {
                listener.b();
            }
        } else {
            loadSkin(skinPkgName, listener);
        }
    }

    public static void changeSkin$default(SkinHelper skinHelper, String skinPkgName, e_2 listener, int mask, Object handler) {
        // Bit 2 of mask marks the listener as omitted, so it becomes null whatever was passed.
        if ((mask & 2) != 0) {
            listener = (e_2) null;
        }

        skinHelper.changeSkin(skinPkgName, listener);
    }
}
