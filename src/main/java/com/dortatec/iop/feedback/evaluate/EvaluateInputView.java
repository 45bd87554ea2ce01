/*
 * Wraps an inflated input layout in a FrameLayout and exposes the typed text through getInputText.
 * It keeps a character counter updated as the user types. Every constructor forwards to initView,
 * which inflates the layout, binds the EditText and attaches a CharacterCountWatcher to the
 * counter view.
 */
package com.dortatec.iop.feedback.evaluate;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

public final class EvaluateInputView extends FrameLayout {
    /**
     * Assigned in initView during construction; the null checks that read it throw if it was never
     * set.
     */
    private EditText etInput;
    public EvaluateInputView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, (AttributeSet) null);
    }

    public EvaluateInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, attrs);
    }

    public EvaluateInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, attrs);
    }

    public EvaluateInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, attrs);
    }

    /**
     * attrs is accepted but not read here.
     */
    private final void initView(Context context, AttributeSet attrs) {
        // Inflated without a parent and then added with addView, so the layout becomes this
        // frame's only child.
        View view = View.inflate(context, R.layout.layout_evaluate_input, null);
        {
            View inputView = view.findViewById(R.id.et_input);
            Intrinsics.checkExpressionValueIsNotNull((Object) inputView, "view.findViewById<EditText>(R.id.et_input)");
            this.etInput = (EditText) inputView;
            // tv_number is not null-checked. The watcher writes to it on every text change, so the
            // layout must provide it.
            TextView infoTv = (TextView) view.findViewById(R.id.tv_number);
            EditText input = this.etInput;
            if (input == null) {
                Intrinsics.throwUninitializedPropertyAccessException("et_input");
            }
            input.addTextChangedListener((TextWatcher)(new CharacterCountWatcher(infoTv)));
        }
        this.addView(view);
    }

    public String getInputText() {
        EditText input = this.etInput;
        if (input == null) {
            Intrinsics.throwUninitializedPropertyAccessException("et_input");
        }
        // Returns the current text as a String, or an empty string when nothing has been typed.
        return input.getText().toString();
    }
}
