/*
 * Wraps an inflated layout of a label between two text buttons as a stepper for an integer count.
 * The add and delete click handlers move the count by one within an optional upper bound and a
 * lower bound, refresh the label, then call the change callback. setNum is the only other path
 * that refreshes the label and notifies; the plain setters only store values.
 */
package com.dortatec.iop.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.dortatec.iop.R;

public final class ChooseNumberView extends LinearLayout {

    private final TextView label;
    private final TextView deleteButton;
    private final TextView addButton;

    private int number;
    private int minNumber;
    /**
     * Upper bound for the add button; null means no upper limit, which setMaxNumber(null) allows.
     */
    private Integer maxNumber;
    /**
     * Called with no arguments after each step and each setNum; the callback reads the new value
     * through getNumber.
     */
    private Function0<Unit> changeListener;

    public ChooseNumberView(Context context) {
        this(context, null);
    }

    public ChooseNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View.inflate(getContext(), R.layout.view_choose_number, this);

        View labelView = findViewById(R.id.label);
        this.label = (TextView) labelView;

        View deleteButtonView = findViewById(R.id.tv_delete);
        this.deleteButton = (TextView) deleteButtonView;

        View addButtonView = findViewById(R.id.tv_add);
        this.addButton = (TextView) addButtonView;

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Stops at the bound: with maxNumber 3 and number 3 a tap does nothing, while with
                // number 2 the count becomes 3. The null check also keeps the Integer from being
                // unboxed when no bound is set.
                if (null != maxNumber) {
                    if (number >= maxNumber) {
                        return;
                    }
                }

                final TextView findLabel = ChooseNumberView.this.label;
                final ChooseNumberView thueses = ChooseNumberView.this;
                thueses.setNumber(thueses.getNumber() + 1);
                findLabel.setText(String.valueOf(thueses.getNumber()));

                if (changeListener != null) {
                    changeListener.invoke();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The check is strict, so with minNumber 0 the count can fall from 1 to 0 but
                // never below 0.
                if (getNumber() > getMinNumber()) {
                    final TextView findLabel = ChooseNumberView.this.label;
                    final ChooseNumberView thueses = ChooseNumberView.this;
                    thueses.setNumber(thueses.getNumber() - 1);
                    findLabel.setText(String.valueOf(thueses.getNumber()));

                    if (changeListener != null) {
                        changeListener.invoke();
                    }
                }
            }
        });
    }

    public final int getMinNumber() {
        return minNumber;
    }

    public final void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    //设置最小选择数量
    public final void setMin(int min) {
        minNumber = min;
    }

    /**
     * Stores the count only; the label and callback are left untouched, so callers that need the
     * display refreshed use setNum.
     */
    public final void setNumber(int number) {
        this.number = number;
    }

    public final int getNumber() {
        return number;
    }

    //设置最大选择数
    public final void setMax(int max) {
        maxNumber = max;
    }


    /**
     * Sets the count without checking either bound, shows it and notifies the callback.
     */
    public final void setNum(int num) {
        number = num;
        label.setText(String.valueOf(num));

        if (changeListener != null) {
            changeListener.invoke();
        }
    }


    public final void setMaxNumber(Integer maxNumber) {
        this.maxNumber = maxNumber;
    }


    public final Integer getMaxNumber() {
        return this.maxNumber;
    }


    public final void setOnClickChangeListener(Function0<Unit> onClick) {
        this.changeListener = onClick;
    }
}
