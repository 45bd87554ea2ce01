package com.dortatec.iop.widgets.uis;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The month labels under the income pie: a plain ViewPager whose padding shows the neighbouring labels. */
public class ButtomLabelPager extends ViewPager {

    public ButtomLabelPager(Context context) {
        super(context);
    }

    public ButtomLabelPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
