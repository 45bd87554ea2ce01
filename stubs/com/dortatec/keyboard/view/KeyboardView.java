// Stand-in for the maker's plate keyboard library (com.dortatec.keyboard), which no registry serves: the keyboard view.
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

import com.dortatec.keyboard.KeyboardEngine;

/**
 * The plate keyboard: rows of 10 keys for the cell being typed (see KeyboardEngine), keys the
 * cell does not take greyed out, and a delete and a confirm key at the end.
 */
public class KeyboardView extends LinearLayout {
    public static final String KEY_DELETE = "删除";
    public static final String KEY_CONFIRM = "确定";
    private static final int KEYS_PER_ROW = 10;

    public interface OnKeyPressedListener {
        void onKeyPressed(String key);
    }

    private final KeyboardEngine keyboardEngine = new KeyboardEngine();
    private float cnTextSize = 16;
    private float enTextSize = 16;
    private OnKeyPressedListener onKeyPressedListener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public KeyboardEngine getKeyboardEngine() {
        return keyboardEngine;
    }

    /**
     * Text size in sp of the province, delete and confirm keys.
     */
    public void setCNTextSize(float size) {
        this.cnTextSize = size;
    }

    /**
     * Text size in sp of the letter and digit keys.
     */
    public void setENTextSize(float size) {
        this.enTextSize = size;
    }

    public void setOnKeyPressedListener(OnKeyPressedListener listener) {
        this.onKeyPressedListener = listener;
    }

    /**
     * Rebuilds the keys for the cell at index.
     */
    public void showKeys(int index, boolean normalMode) {
        removeAllViews();
        final String[] keys = keyboardEngine.getKeys(index);
        final float textSize = keyboardEngine.isProvinceLayout(index) ? cnTextSize : enTextSize;
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = addRow();
            }
            addKey(row, keys[i], textSize, 1, keyboardEngine.isKeyEnabled(index, keys[i], normalMode));
        }
        if (row == null || row.getChildCount() + 3 > KEYS_PER_ROW) {
            row = addRow();
        }
        final int free = KEYS_PER_ROW - row.getChildCount();
        addKey(row, KEY_DELETE, cnTextSize, free / 2f, true);
        addKey(row, KEY_CONFIRM, cnTextSize, free - free / 2f, true);
    }

    private LinearLayout addRow() {
        final LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
        return row;
    }

    private void addKey(LinearLayout row, final String key, float textSize, float weight, boolean enabled) {
        final TextView view = new TextView(getContext());
        view.setText(key);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(Color.BLACK);
        final GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        view.setBackground(background);
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.3f);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeyPressedListener != null) {
                    onKeyPressedListener.onKeyPressed(key);
                }
            }
        });
        final LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
        params.setMargins(dp(2), dp(3), dp(2), dp(3));
        row.addView(view, params);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
