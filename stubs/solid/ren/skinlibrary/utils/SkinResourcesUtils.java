// Stand-in for ThemeSkinning (solid.ren.skinlibrary, not served): resource lookups answered from the
// resources of the context given to SkinManager.init.
package solid.ren.skinlibrary.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import solid.ren.skinlibrary.loader.SkinManager;

public final class SkinResourcesUtils {

    private SkinResourcesUtils() {
    }

    /**
     * Gives the app's own color even while a skin is chosen; ThemeSkinning reads it from the
     * loaded skin.
     */
    public static int getColor(int resId) {
        return ContextCompat.getColor(SkinManager.getInstance().getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(SkinManager.getInstance().getContext(), resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return ContextCompat.getColorStateList(SkinManager.getInstance().getContext(), resId);
    }

    public static boolean isExternalSkin() {
        return SkinManager.getInstance().isExternalSkin();
    }
}
