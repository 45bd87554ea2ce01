/*
 * Recolors an EditText's text cursor by reflection: it reaches TextView's private editor object
 * and replaces its mCursorDrawable array with the skin drawable. Other views and non-drawable
 * values are ignored. Any failure, such as a field missing on the running platform, a null editor
 * or a null drawable, is swallowed, so the cursor stays as it was.
 */
package com.dortatec.iop.support.skin.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class CursorDrawableSkinAttr extends SkinAttr {

    @Override
    protected void applySkin(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        if ((view instanceof EditText) && isDrawable()) {
            Drawable drawable = SkinResourcesUtils.getDrawable(this.attrValueRefId);

            try {
                Field fieldCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                Intrinsics.checkExpressionValueIsNotNull(fieldCursorDrawableRes, "fieldCursorDrawableRes");
                fieldCursorDrawableRes.setAccessible(true);

                Field fieldEditor = TextView.class.getDeclaredField("mEditor");
                Intrinsics.checkExpressionValueIsNotNull(fieldEditor, "fieldEditor");
                fieldEditor.setAccessible(true);

                // If this is null, the getClass() call below throws and lands in the catch.
                Object editor = fieldEditor.get(view);

                Field fieldCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
                Intrinsics.checkExpressionValueIsNotNull(fieldCursorDrawable, "fieldCursorDrawable");
                fieldCursorDrawable.setAccessible(true);

                Intrinsics.checkExpressionValueIsNotNull(drawable, "drawable");
                // Both slots of the array get the same drawable.
                Drawable[] cursorDrawables = {drawable, drawable};
                fieldCursorDrawable.set(editor, cursorDrawables);

            } catch (Throwable ignored) {
            }
        }
    }
}
