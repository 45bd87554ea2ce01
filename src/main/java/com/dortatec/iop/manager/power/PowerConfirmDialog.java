/*
 * Shows a modal confirmation dialog that displays five caller-supplied strings and reports the
 * user's confirmation through a Kotlin callback. Callers chain the setters before the dialog is
 * first created, because onCreate copies the stored strings into the views only then, and later
 * setter calls don't refresh the visible text. Cancel dismisses the dialog, while OK only invokes
 * the listener, so the listener decides whether to close it.
 */
package com.dortatec.iop.manager.power;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.dortatec.iop.R;

public final class PowerConfirmDialog extends Dialog {

    
    public PowerConfirmDialog(Context context) {
        super(context, R.style.confirmDialog);
    }
    
    /**
     * Invoked when OK is tapped; if it is never set, OK does nothing.
     */
    private Function0<Unit> listener;

    
    public final PowerConfirmDialog setListener(Function0<Unit> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Defaults to an empty string so the view shows blank text when setParkName is never called.
     */
    private String parkName = "";

    
    public final PowerConfirmDialog setParkName(String parkName) {
        this.parkName = parkName;
        return this;
    }

    private String vpl = "";

    
    public final PowerConfirmDialog setVpl(String vpl) {
        this.vpl = vpl;
        return this;
    }

    private String startTime = "";

    
    public final PowerConfirmDialog setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    private String endTime = "";

    
    public final PowerConfirmDialog setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    private String remarks = "";

    
    public final PowerConfirmDialog setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    private TextView tvParkName;
    private TextView tvVpl;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvRemarks;
    private TextView tvCancel;
    private TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_power_confirm);

        Window window = getWindow();
        WindowManager m = window.getWindowManager();//获取屏幕宽
        Display d = m.getDefaultDisplay();
        int width = d.getWidth();
        WindowManager.LayoutParams attr = window.getAttributes();//获取对话框当前为参数值
        // Sizes the dialog to 80% of the display width, e.g. 1080 * 8 / 10 = 864 pixels;
        // multiplying before the integer division avoids truncating 8 / 10 to zero.
        attr.width = width * 8 / 10;//设置新的值
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);

        tvParkName = findViewById(R.id.tv_park_name);
        tvVpl = findViewById(R.id.tv_vpl);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvRemarks = findViewById(R.id.tv_remarks);
        tvCancel = findViewById(R.id.cancel);
        tvOk = findViewById(R.id.ok);
        tvParkName.setText(parkName);
        tvVpl.setText(vpl);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        // Null or empty remarks show "-" rather than a blank field.
        tvRemarks.setText(TextUtils.isEmpty(remarks) ? "-" : remarks);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an unset listener; the dialog stays open after the callback runs.
                if (listener != null) {
                    listener.invoke();
                }
            }
        });
    }
}
