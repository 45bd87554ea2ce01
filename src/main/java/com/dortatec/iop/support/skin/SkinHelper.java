/*
 * Wraps the skin library's shared SkinManager. init prepares it with a context, forces night mode
 * off and registers the app's own attribute names, each mapped to a SkinAttr handler, so the
 * library can apply them. changeSkin then either restores the built-in theme or loads a named skin
 * file, and applySkin is an alias for it. The $default methods are Kotlin default-argument bridges
 * that set the listener to null when the caller omitted it.
 */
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

import solid.ren.skinlibrary.loader.SkinManager;
import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.SkinLoaderListener;

public final class SkinHelper {

    public static final SkinHelper INSTANCE = new SkinHelper();

    private SkinHelper() {
    }

    /**
     * For "blue" the library is asked to load "blue.skin" and receives the listener unchanged;
     * this class adds no handling of its own around the load result.
     */
    private void loadSkin(String skinName, SkinLoaderListener listener) {
        SkinManager.getInstance().loadSkin(skinName + ".skin",
                  listener); // skinName 加上后缀.skin 作为皮肤文件名
    }

    public final void init(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        SkinManager.getInstance().init(context);

        // Night mode is reset to off on every init call, replacing any earlier setting.
        SkinConfig.setNightMode(context, false);

        // Each key is an attribute name the library will look for. Its handler decides which view
        // types and value kinds it acts on and ignores the rest.
        SkinConfig.addSupportAttr("lvvIcon", new LabelIconSkinAttr());
        SkinConfig.addSupportAttr("tabIndicatorColor", new TabIndicatorColorSkinAttr());
        SkinConfig.addSupportAttr("progressDrawable", new ProgressDrawableSkinAttr());
        SkinConfig.addSupportAttr("drawableLeft", new DrawableLeftSkinAttr());
        SkinConfig.addSupportAttr("checkMark", new CheckMarkSkinAttr());
        SkinConfig.addSupportAttr("textColorLink", new TextLinkColorSkinAttr());
        SkinConfig.addSupportAttr("srgCheckedColor", new SegmentRadioColorAttr());
        SkinConfig.addSupportAttr("kswBackColor", new SwitchBackColorSkinAttr());
        SkinConfig.addSupportAttr("textCursorDrawable", new CursorDrawableSkinAttr());
    }

    public final void changeSkin(String skinPkgName, SkinLoaderListener listener) {
        // A null or empty name loads no file; it takes this separate branch and, when a listener
        // is given, calls its onSuccess() here.
        boolean isNormal = (skinPkgName == null) || skinPkgName.length() == 0;

        if (isNormal) {
            SkinManager.getInstance().restoreDefaultTheme();

            // With no listener the default theme is still restored, only without a callback.
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            loadSkin(skinPkgName, listener);
        }
    }

    /** The name the login screens use for changeSkin. */
    public final void applySkin(String skinPkgName, SkinLoaderListener listener) {
        changeSkin(skinPkgName, listener);
    }

    public static void applySkin$default(SkinHelper skinHelper, String skinPkgName, SkinLoaderListener listener, int mask, Object handler) {
        // Forwards the mask and handler unchanged, so applySkin defaults behave exactly like
        // changeSkin defaults.
        changeSkin$default(skinHelper, skinPkgName, listener, mask, handler);
    }

    public static void changeSkin$default(SkinHelper skinHelper, String skinPkgName, SkinLoaderListener listener, int mask, Object handler) {
        // Bit 2 of the mask marks the second parameter as omitted. Mask 2 turns the listener into
        // null and keeps the name; mask 0 passes both through.
        if ((mask & 2) != 0) {
            listener = (SkinLoaderListener) null;
        }

        skinHelper.changeSkin(skinPkgName, listener);
    }
}
