// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): shows a popup below its anchor.
package com.githang.android.snippet.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupWindowCompat {

    private PopupWindowCompat() {
    }

    /**
     * From Android 7.0 on, a full-height popup shown as a drop-down covers the whole screen; there its
     * height is cut to the space below the anchor first.
     */
    public static void showAsDropDown(PopupWindow popup, View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            popup.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom);
        }
        popup.showAsDropDown(anchor);
    }
}
