// Stand-in for DrawableWidget (com.githang.drawablewidget, not served): a TextView with compound
// drawables; the app uses it as a plain TextView.
package com.githang.drawablewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
