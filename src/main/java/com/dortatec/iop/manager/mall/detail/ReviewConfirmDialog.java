/*
 * A confirmation dialog for approving or rejecting an application that also collects a free-text
 * note. The chained setters store the title, tip, OK label and the red notice's visibility, and
 * onCreate applies them to the views. Because onCreate runs when the dialog is first shown, these
 * values must be set before that; later calls change only the fields. OK passes the typed text to
 * the listener, and cancel dismisses.
 */
package com.dortatec.iop.manager.mall.detail;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.dortatec.iop.R;

/**
 * 申请受理/拒绝的通知对话框
 *
 */
public final class ReviewConfirmDialog extends Dialog {

    private String title = "";
    private String tip = "";
    private String okText = "";
    /**
     * Stays false unless showRed is called, which keeps tv_red GONE.
     */
    private boolean redVisible;

    private TextView tvTitle;
    private TextView tvTip;
    private TextView tvRed;
    private EditText etContent;
    private Button cancel;
    private Button ok;

    public ReviewConfirmDialog(Context context) {
        super(context, R.style.confirmDialog);
    }

    /**
     * When null, pressing OK does nothing.
     */
    private Function1<? super String, Unit> listener;

    /**
     * 显示 tv_red 提示
     */
    public ReviewConfirmDialog showRed() {
        redVisible = true;
        return this;
    }

    public ReviewConfirmDialog setListener(Function1<? super String, Unit> listener) {
        this.listener = listener;
        return this;
    }

    public ReviewConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ReviewConfirmDialog setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public ReviewConfirmDialog setOkText(String text) {
        this.okText = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_review_confirm);
        final Window window = getWindow();
        final WindowManager windowManager = window.getWindowManager();
        final Display display = windowManager.getDefaultDisplay();
        // Example: a 1080-pixel-wide display gives 1080 * 9 = 9720, then / 10 = 972, because the
        // multiplication happens first in integer arithmetic.
        final int width = display.getWidth();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // 窗口宽度90%
        lp.width = width * 9 / 10;
        // 高度自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tvTitle = findViewById(R.id.tv_title);
        tvTip = findViewById(R.id.tv_tip);
        tvRed = findViewById(R.id.tv_red);
        etContent = findViewById(R.id.et_content);
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.ok);

        tvTitle.setText(title);
        tvTip.setText(tip);
        ok.setText(okText);
        // GONE rather than INVISIBLE, so the hidden notice takes no space and the wrapped height
        // shrinks.
        tvRed.setVisibility(redVisible ? View.VISIBLE : View.GONE);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after onCreate is still used.
                final Function1<? super String, Unit> listener = ReviewConfirmDialog.this.listener;
                if (null != listener) {
                    // The EditText content is passed as typed, possibly empty; this handler does
                    // not dismiss the dialog itself.
                    listener.invoke(etContent.getText().toString());
                }
            }
        });
    }
}
