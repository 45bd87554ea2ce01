/*
 * Shows a confirmation dialog that names a park and a channel, and runs a caller-supplied action
 * when OK is tapped. Callers chain setParkName, setChannelName and setConfirmListener, then call
 * show(). The text is copied into the views only in onCreate, so the name setters must run before
 * the dialog is first shown for their values to appear. Cancel dismisses the dialog. OK only
 * invokes the listener, so closing the dialog is left to that listener.
 */
package com.dortatec.iop.manager.pole;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

public final class PoleUpConfirmDialog extends Dialog {
    /**
     * Both names default to empty strings, so onCreate never passes null to setText when a setter
     * was not called.
     */
    private String parkName = "";
    private String channelName = "";
    private TextView parkNameView;
    private TextView channelNameView;
    private TextView cancelView;
    private TextView okView;

    /**
     * Stays null until setConfirmListener is called; the OK handler checks for null and then does
     * nothing.
     */
    private Function0<Unit> confirmListener;

    public PoleUpConfirmDialog(Context context){
        super(context, R.style.confirmDialog);
    }

    /**
     * Static accessor that the anonymous OK handler uses to read the private listener at tap time,
     * so a listener set after onCreate is still picked up.
     */
    public static final Function0 getConfirmListener(PoleUpConfirmDialog dialog) {
        return dialog.confirmListener;
    }

    /**
     * Returns this so the setters can be chained before show(); a null listener throws at once.
     */
    public final PoleUpConfirmDialog setConfirmListener(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        this.confirmListener = listener;
        return this;
    }

    public final PoleUpConfirmDialog setParkName(String parkName) {
        Intrinsics.checkParameterIsNotNull(parkName, "parkName");
        this.parkName = parkName;
        return this;
    }

    public final PoleUpConfirmDialog setChannelName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.channelName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pole_up_confirm);

        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "getWindow()");
        Intrinsics.checkExpressionValueIsNotNull((Object) window.getWindowManager(), "window.windowManager");
        Intrinsics.checkExpressionValueIsNotNull((Object) window.getWindowManager().getDefaultDisplay(), "window.windowManager.defaultDisplay");
        // The default display's width in pixels is the base for the dialog width.
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        Intrinsics.checkExpressionValueIsNotNull((Object) params, "window.getAttributes()");
        // The dialog takes 85% of the display width: a 1080-pixel display gives 8.5 * 1080 / 10 =
        // 918. The height wraps the content.
        params.width = (int) (8.5 * width / 10);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        View findViewById = findViewById(R.id.tv_park_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.tv_park_name)");
        this.parkNameView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_channel_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "findViewById(R.id.tv_channel_name)");
        this.channelNameView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.cancel);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "findViewById(R.id.cancel)");
        this.cancelView = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.ok);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "findViewById(R.id.ok)");
        this.okView = (TextView) findViewById4;

        // The views were found and null-checked just above, so these uninitialized-property guards
        // cannot fire here.
        TextView textView = this.parkNameView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvParkName");
        }
        textView.setText((CharSequence) this.parkName);

        TextView textView2 = this.channelNameView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvChannel");
        }
        textView2.setText((CharSequence) this.channelName);

        TextView textView3 = this.cancelView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancel");
        }
        textView3.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PoleUpConfirmDialog.this.dismiss();
            }
        });

        TextView textView4 = this.okView;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ok");
        }
        textView4.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener is read when OK is tapped, not when the handler is attached; the
                // Unit it returns is discarded.
                Function0 listener = PoleUpConfirmDialog.getConfirmListener(PoleUpConfirmDialog.this);
                if (listener != null) {
                    Unit result = (Unit) listener.invoke();
                }
            }
        });
    }
}
