/*
 * Wraps one reusable Toast whose custom view is inflated once from toast_custom and holds an icon
 * and a message. Each show call changes the icon and text in that same view, then shows the toast
 * again. Warning and success pick fixed drawables, info shows no icon, and an icon resource of 0
 * means hide the image.
 */
package com.dortatec.iop.widgets.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

public final class CustomToast {
    private final Toast toast;
    private final ImageView iconView;
    private final TextView messageView;

    public CustomToast(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        // Inflated with no parent, so the root is attached only by setView below.
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
        View findViewById = toastView.findViewById(R.id.image);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "toastView.findViewById(R.id.image)");
        this.iconView = (ImageView) findViewById;
        findViewById = toastView.findViewById(R.id.text);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "toastView.findViewById(R.id.text)");
        this.messageView = (TextView) findViewById;
        toast.setView(toastView);
    }

    /**
     * Zero hides the image with GONE so it takes no space. Any other value is set as the
     * background, not the image source, and made visible again in case an earlier call hid it.
     */
    private final void setIcon(int res) {
        if (res == 0) {
            iconView.setVisibility(View.GONE);
            return;
        }
        iconView.setBackgroundResource(res);
        iconView.setVisibility(View.VISIBLE);
    }

    /**
     * The icon and text must be set before toast.show(), since show displays whatever the shared
     * view holds at that moment.
     */
    public final void show(int icon, String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        setIcon(icon);
        messageView.setText(text);
        toast.show();
    }

    public final void showWarning(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        show(R.drawable.ic_toast_warning, text);
    }

    public final void showSuccess(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        show(R.drawable.ic_toast_success, text);
    }

    public final void showInfo(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        show(0, text);
    }

    /**
     * The long duration is set on the shared Toast and never reset, so every later show call on
     * this instance also uses it.
     */
    public final void showLong(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        toast.setDuration(Toast.LENGTH_LONG);
        show(0, text);
    }
}
