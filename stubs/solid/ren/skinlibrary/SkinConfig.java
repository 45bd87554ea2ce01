// Stand-in for ThemeSkinning (solid.ren.skinlibrary, not served): night-mode setting and the
// registry of extra skinnable attributes.
package solid.ren.skinlibrary;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import solid.ren.skinlibrary.attr.base.SkinAttr;

public final class SkinConfig {
    public static final String PREF_NAME = "skin_config";
    private static final String KEY_NIGHT_MODE = "night_mode";

    private static final Map<String, SkinAttr> SUPPORT_ATTRS = new HashMap<>();

    private SkinConfig() {
    }

    public static void setNightMode(Context context, boolean nightMode) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    /** Registers the handler that applies the skin to views carrying the attribute attrName. */
    public static void addSupportAttr(String attrName, SkinAttr skinAttr) {
        SUPPORT_ATTRS.put(attrName, skinAttr);
    }
}
