/*
 * Stepper control that shows an integer between decrease and increase buttons. The displayed text
 * is the source of truth: getNumber parses it, and the buttons step from that value with clamping
 * to 1..12. Every setNumber call goes through updateNumber, which notifies the optional Kotlin
 * listener when the value differs from the last one shown. onFinishInflate styles the row with a
 * background, horizontal orientation and dividers.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NumberView extends LinearLayout {

    public static final NumberViewCompanion Companion = new NumberViewCompanion();

    private final int maxNumber = 12;
    private final int minNumber = 1;
    /**
     * -1 means nothing has been shown yet. The first setNumber with any value from 1 up therefore
     * counts as a change and notifies the listener.
     */
    private int currentNumber = -1;
    private final View decreaseButton;
    private final View increaseButton;
    private final TextView numberText;

    private Function1<? super Integer, Unit> onNumberChangeListener;

    public NumberView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.view_number, this);
        decreaseButton = findViewById(R.id.decrease);
        increaseButton = findViewById(R.id.increase);
        numberText = findViewById(R.id.number);
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Steps down from the displayed value but never below 1. From 1, the result stays
                // 1 and the listener is not called.
                setNumber(Math.max(minNumber, getNumber() - 1));
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Steps up but never above 12. setNumber itself does not clamp, so after
                // setNumber(20) a tap gives min(12, 21) = 12.
                setNumber(Math.min(maxNumber, getNumber() + 1));
            }
        });
    }

    private void updateNumber(int number, boolean fromUser) {
        numberText.setText(String.valueOf(number));
        // Only user-flagged updates that actually change the value reach the listener. setNumber
        // always passes true, so calls made from code notify it too.
        if (fromUser && number != currentNumber) {
            Function1<? super Integer, Unit> listener = this.onNumberChangeListener;

            if (listener != null) {
                Unit unit = listener.invoke(number);
            }
        }
        // Updated even when no notification is sent, so the next comparison uses the value now on
        // screen.
        currentNumber = number;
    }

    public final int getNumber() {
        String charSequence = numberText.getText().toString();
        // Empty text is silently replaced by 1 without notifying. Non-digit text would make
        // Integer.parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(charSequence)) {
            updateNumber(minNumber, false);
            return this.minNumber;
        } else {
            return Integer.parseInt(charSequence);
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.setBackgroundResource(R.drawable.bg_number_view);
        this.setOrientation(HORIZONTAL);
        this.setDividerDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.divider_number_view, null));
        this.setShowDividers(2);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The number text follows the enabled state together with this layout.
        this.numberText.setEnabled(enabled);
    }

    public final void setNumber(int number) {
        this.updateNumber(number, true);
    }

    public final void setOnNumberChangeListener(Function1<? super Integer, Unit> listener) {
        this.onNumberChangeListener = listener;
    }

    public static final class NumberViewCompanion {

        private NumberViewCompanion() {
        }
    }
}
