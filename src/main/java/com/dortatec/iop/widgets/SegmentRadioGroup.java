package com.dortatec.iop.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of radio buttons shown as segments; the checked one takes the checked colour (the skin's
 * srgCheckedColor).
 */
public class SegmentRadioGroup extends RadioGroup {

    public SegmentRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedColor(int color) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setTextColor(new ColorStateList(states, new int[]{color, 0xFF666666}));
            }
        }
    }
}
