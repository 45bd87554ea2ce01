/*
 * Modal loading dialog that spins an icon and can show a message, built from the dialog_loading
 * layout. Views are looked up in onCreate, which Dialog runs on the first show. For that reason
 * every showMessage and showLoading call shows the dialog first and then applies the cancelable
 * flag, which overrides the false set in onCreate. The rotate animation runs while the window is
 * attached and is cleared when it detaches.
 */
package com.dortatec.iop.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

/**
 * 加载对话框
 */
public final class LoadingDialog extends Dialog {

    private ImageView icon;
    private TextView message;

    public LoadingDialog(Context context) {
        super(context, R.style.loadDialog);
    }

    /**
     * Default-argument bridge: when bit 2 of mask is set, outsideCancelable becomes false; obj is
     * not read. Example: mask 2 with outsideCancelable true still shows a non-cancelable dialog.
     */
    public static void showMessage$default(LoadingDialog LoadingDialog, int msg, boolean outsideCancelable,
                                                       int mask, Object obj) {
        if ((mask & 2) != 0) {
            outsideCancelable = false;
        }

        LoadingDialog.showMessage(msg, outsideCancelable);
    }

    public final void showMessage(int msg, boolean outsideCancelable) {
        this.show();
        this.setCancelable(outsideCancelable);
        // message is read only after show, because before the first show onCreate has not yet
        // assigned it.
        TextView msgTextView = this.message;

        msgTextView.setText(msg);
    }

    public final void showMessage(String msg, boolean outsideCancelable) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        this.show();
        this.setCancelable(outsideCancelable);
        TextView msgTextView = this.message;
        msgTextView.setText((CharSequence) msg);
    }

    public final void showLoading(boolean config) {
        this.show();
        this.setCancelable(config);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ImageView targetImageView = this.icon;
        Context targetContext = this.getContext();

        targetImageView.startAnimation(AnimationUtils.loadAnimation(targetContext,
                R.anim.rotate));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_loading);
        View iconView = this.findViewById(R.id.image_view);
        Intrinsics.checkExpressionValueIsNotNull(iconView, "findViewById(R.id.image_view)");
        this.icon = (ImageView) iconView;
        View msgTextView = this.findViewById(R.id.message);
        Intrinsics.checkExpressionValueIsNotNull(msgTextView, "findViewById(R.id.message)");
        this.message = (TextView) msgTextView;
        this.setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        ImageView imageviewView = this.icon;
        // The animation is cleared before super, so the icon stops rotating once the window goes
        // away.
        imageviewView.clearAnimation();
        super.onDetachedFromWindow();
    }
}
