/*
 * Shows a short toast built from the toast_timeout layout, stretching its text view to the screen
 * width minus that view's own margins. The single instance holds no state, and each call builds a
 * new Toast.
 */
package com.dortatec.iop.widgets.toast;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

/**
 * 超时Toast
 */
public final class TimeoutToast {
    public static final TimeoutToast instance = new TimeoutToast();

    private TimeoutToast() {
    }

    public final void showTimeout(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Toast toast = new Toast(context);
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that frame. The toast's view is therefore the frame, and the text view is found inside
        // it.
        toast.setView(LayoutInflater.from(context).inflate(R.layout.toast_timeout, new FrameLayout(context)));
        View view = toast.getView().findViewById(R.id.text);
        Intrinsics.checkExpressionValueIsNotNull(view, "view.findViewById<View>(R.id.text)");
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            // Example: a 1080 px wide screen with left and right margins of 48 gives a width of
            // 984 px. Params without margins keep their width.
            layoutParams.width = (resources.getDisplayMetrics().widthPixels - ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin) - ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin;
        }
        toast.setDuration(0);
        toast.show();
    }
}
