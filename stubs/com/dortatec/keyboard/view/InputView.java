// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard), which no registry serves: the plate number's cells.
package com.dortatec.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The plate number shown as maxLength cells, one of them selected (the cell the next key goes
 * into). Only a filled cell or the first empty one can be selected.
 */
public class InputView extends LinearLayout {

    public interface OnCellSelectedListener {
        void onCellSelected(int index);
    }

    private String number = "";
    private int maxLength = 7;
    private int selectedIndex;
    private int specialMaxLength = 20;
    private OnCellSelectedListener onCellSelectedListener;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        render();
    }

    public void setOnCellSelectedListener(OnCellSelectedListener listener) {
        this.onCellSelectedListener = listener;
    }

    /**
     * Maximum length of a plate typed outside normal mode.
     */
    public void setSpecialMaxLength(int length) {
        this.specialMaxLength = length;
    }

    public int getSpecialMaxLength() {
        return specialMaxLength;
    }

    public String getNumber() {
        return number;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Shows number (cut to maxLength) in maxLength cells; the selection is kept where still allowed.
     */
    public void setNumber(String number, int maxLength) {
        this.maxLength = maxLength;
        this.number = number.length() > maxLength ? number.substring(0, maxLength) : number;
        selectedIndex = clampIndex(selectedIndex);
        render();
    }

    /**
     * Selects the cell (moved into the allowed range) and tells the listener.
     */
    public void selectCell(int index) {
        selectedIndex = clampIndex(index);
        render();
        if (onCellSelectedListener != null) {
            onCellSelectedListener.onCellSelected(selectedIndex);
        }
    }

    public void selectFirstCell() {
        selectCell(0);
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, Math.min(number.length(), maxLength - 1)));
    }

    private void render() {
        removeAllViews();
        final float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < maxLength; i++) {
            final TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cell.setTextColor(Color.BLACK);
            cell.setText(i < number.length() ? String.valueOf(number.charAt(i)) : "");
            final GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setStroke((int) density, i == selectedIndex ? Color.parseColor("#1194E0") : Color.LTGRAY);
            cell.setBackground(background);
            final int index = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCell(index);
                }
            });
            final LayoutParams params = new LayoutParams(0, (int) (44 * density), 1);
            params.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            addView(cell, params);
        }
    }
}
