/*
 * Frame layout that hosts a feedback text box with a live character counter. Each constructor
 * inflates the same layout, wires a ContentCounterWatcher from the edit field to the counter
 * label, and adds the inflated tree as a child. getInputText then reads the field.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortatec.iop.R;

public final class FeedbcakDesView extends FrameLayout {
    private EditText contentEditText;

    public FeedbcakDesView(Context context) {
        super(context);
        initView(context, null);
    }

    public FeedbcakDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FeedbcakDesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public FeedbcakDesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflated without a parent, so the root is attached only by the addView call below.
        View v_view = View.inflate(context, R.layout.layout_feedbcak_des, null);
        TextView tv_content_number = (TextView) v_view.findViewById(R.id.tv_content_number);
        View findViewById = v_view.findViewById(R.id.et_content);
        contentEditText = (EditText) findViewById;

        contentEditText.addTextChangedListener(new ContentCounterWatcher(tv_content_number));
        addView(v_view);
    }

    public String getInputText() {
        // Reads the field's text at call time; the counter label is not consulted.
        return contentEditText.getText().toString();
    }
}
