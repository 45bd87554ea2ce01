/*
 * Password field with a label, a required mark and a strength indicator. The constructor reads the
 * label width, label text and required flag from the PasswordInputView styleable. It inflates
 * view_password_input into this layout and sets a smaller hint. After each edit it first runs the
 * optional afterChangeCallback, then rates the text with PasswordValidator and shows 强, 中 or 弱
 * through updateGrade. getPassword returns the current text.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.user.login.PasswordValidator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 添加密码输入控件
 */
public final class PasswordInputView extends LinearLayout {

    private TextView labelText;
    private TextView needFillMark;
    private EditText passwordEdit;
    private TextView gradeText;
    private Function0<Unit> afterChangeCallback;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.PasswordInputView);
        // Positional indices into R.styleable.PasswordInputView. -1 marks a missing width, which
        // keeps the layout's own width.
        int labelWidth = a.getDimensionPixelSize(1, -1);
        String label = a.getString(0);
        boolean isNeedFill = a.getBoolean(2, false);

        a.recycle();
        //初始化
        LayoutInflater.from(getContext()).inflate(R.layout.view_password_input, this);

        labelText = (TextView) findViewById(R.id.tv_label);
        needFillMark = (TextView) findViewById(R.id.need_fill);
        passwordEdit = (EditText) findViewById(R.id.password);
        gradeText = (TextView) findViewById(R.id.tv_pw_grade);
        SpannableString ss = new SpannableString(getResources().getString(R.string.hint_new_password_length));
        // 13 with dip set to true sizes the hint at 13dp, independent of the EditText's text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passwordEdit.setHint(ss);
        if (labelWidth != -1) {
            labelText.getLayoutParams().width = labelWidth;
        }
        needFillMark.setVisibility(
                isNeedFill ? View.VISIBLE : View.GONE);
        // An empty or missing label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(label)) {
            labelText.setText(label);
        }

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The callback runs before the grade update, so it sees the new text while the
                // indicator still shows the previous grade.
                Function0<Unit> afterTextChanged = afterChangeCallback;
                if (afterTextChanged != null) {
                    Unit unit = afterTextChanged.invoke();
                }
                int passwordStrength = PasswordValidator.INSTANCE.getPasswordStrength(editable.toString());
                // The grade is recomputed from the whole text on every edit. Clearing the field
                // gives whatever grade the validator assigns to an empty string.
                updateGrade(passwordStrength);
            }
        });
    }

    /**
     * Grade 0 hides the indicator with INVISIBLE rather than GONE, so the row keeps its width. A
     * grade outside 0..3 makes it visible but keeps the previous text and colour.
     */
    private void updateGrade(int grade) {
        if (grade == 0) {
            gradeText.setVisibility(INVISIBLE);
        } else {
            gradeText.setVisibility(VISIBLE);
            if (3 == grade) {
                int color = ContextCompat.getColor(getContext(), R.color.theme);
                gradeText.setTextColor(color);
                gradeText.setText("强");
            } else if (2 == grade) {
                int color = ContextCompat.getColor(getContext(), R.color.pw_middle);
                gradeText.setTextColor(color);
                gradeText.setText("中");
            } else if (1 == grade) {
                gradeText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_close));
                gradeText.setText("弱");
            }
        }
    }

    public final String getPassword() {
        return this.passwordEdit.getText().toString();
    }

    /**
     * Replaces any earlier callback. Passing null stops the notifications.
     */
    public final void setAfterTextChanged(Function0<Unit> onAfterChange) {
        this.afterChangeCallback = onAfterChange;
    }

}
