/*
 * Looks up resources through the application's global context and checks URL schemes. Drawable
 * lookups are delegated to AndroidExtensionsKt.
 */
package com.dortatec.iop.support.file;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.support.AndroidExtensionsKt;

public final class ResourceUtils {

    public final static ResourceUtils INSTANCE = new ResourceUtils();

    private ResourceUtils() {
    }

    public final String getString2(int id) {
        // Resources.getString throws for an unknown id; the check guards against a null result.
        String value = IopApplication.Companion.getGlobal().getResources().getString(id);
        Intrinsics.checkExpressionValueIsNotNull((Object) value, "IopApplication.GLOBAL.resources.getString(id)");
        return value;
    }

    public final boolean isHttpUrl(String url) {
        return url != null && (StringsKt.startsWith(url, "http://", false) || StringsKt.startsWith(url, "https://", false));

    }

    public final int getColor(int id) {
        return ContextCompat.getColor(IopApplication.Companion.getGlobal(), id);
    }

    public final Drawable getDrawable(int id) {
        return AndroidExtensionsKt.getDrawable(id);
    }
}
