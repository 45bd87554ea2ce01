/*
 * Extends ScrollView with one override that hands every touch event to ScrollView unchanged, so
 * scrolling and touch handling behave exactly as in a plain ScrollView.
 */
package com.dortatec.iop.widgets.uis;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Income information
 */
public class IncomeInfoScroll extends ScrollView {
    public IncomeInfoScroll(Context context) {
        super(context);
    }

    public IncomeInfoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IncomeInfoScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
