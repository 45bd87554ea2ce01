/*
 * Modal dialog with a message, an OK button and an optional cancel button, where OK runs a
 * callback. A constructor takes the message, cancel visibility and OK label. showConfirm stores
 * the callback before showing, so it is in place for the first tap.
 */
package com.dortatec.iop.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.dortatec.iop.R;

/**
 * 提示框.
 *
 */
public final class ConfirmDialog extends Dialog {

    private String content;
    private boolean cancelHidden;
    private String okText;

    private Function0<Unit> onConfirmListener;

    public ConfirmDialog(Context context, int contentRes) {
        super(context, R.style.confirmDialog);
        // The string resource is resolved once, at construction.
        content = context.getString(contentRes);
    }

    public ConfirmDialog(Context context, String content) {
        super(context, R.style.confirmDialog);
        this.content = content;
    }

    public ConfirmDialog(Context context, String content, boolean cancelHidden, String okText) {
        super(context, R.style.confirmDialog);
        this.content = content;
        this.cancelHidden = cancelHidden;
        this.okText = okText;
    }

    public final void showConfirm(Function0<Unit> onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        TextView contentView = (TextView) findViewById(R.id.text);
        TextView cancelView = (TextView) findViewById(R.id.cancel);
        TextView okView = (TextView) findViewById(R.id.ok);
        if (cancelHidden) {
            cancelView.setVisibility(View.GONE);
        }
        // A null or empty okText keeps the label from the layout.
        if (!TextUtils.isEmpty(okText)) {
            okView.setText(okText);
        }
        contentView.setText(content);
        // OK runs the callback first and then dismisses; cancel only dismisses, without running
        // it.
        okView.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.invoke();
            }
            ConfirmDialog.this.dismiss();
        });
        cancelView.setOnClickListener(v -> {
            ConfirmDialog.this.dismiss();
        });
    }
}
