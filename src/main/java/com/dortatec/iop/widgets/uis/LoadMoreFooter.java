package com.dortatec.iop.widgets.uis;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The other version's load-more footer: a small spinner under the list while more is asked. */
public class LoadMoreFooter extends FrameLayout {

    public LoadMoreFooter(Context context) {
        super(context);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
