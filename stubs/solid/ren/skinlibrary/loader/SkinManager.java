// Stand-in for ThemeSkinning (solid.ren.skinlibrary, not served): keeps which skin is in use. A skin
// is found when the app ships it as assets/skin/<name>; its APK is not loaded, so resources always
// come from the app itself.
package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.SkinLoaderListener;

public final class SkinManager {
    private static final String KEY_SKIN_NAME = "skin_name";
    private static final SkinManager INSTANCE = new SkinManager();

    private Context context;
    private String skinName;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the context whose resources answer lookups and restores the skin saved last time. */
    public void init(Context context) {
        this.context = context;
        String saved = prefs().getString(KEY_SKIN_NAME, null);
        skinName = saved != null && skinExists(saved) ? saved : null;
    }

    public void loadSkin(String skinName, SkinLoaderListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        if (skinName == null || !skinExists(skinName)) {
            if (listener != null) {
                listener.onFailed("skin not found: " + skinName);
            }
            return;
        }
        this.skinName = skinName;
        prefs().edit().putString(KEY_SKIN_NAME, skinName).apply();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public void restoreDefaultTheme() {
        skinName = null;
        prefs().edit().remove(KEY_SKIN_NAME).apply();
    }

    public boolean isExternalSkin() {
        return skinName != null;
    }

    public Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(SkinConfig.PREF_NAME, Context.MODE_PRIVATE);
    }

    private boolean skinExists(String name) {
        try {
            context.getAssets().open("skin/" + name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
