/*
 * Row holder for the bar list: caches the name text, two ProgressBars and their labels, and fills
 * them from bind. Each bar's maximum is 10000, and bind multiplies progress by 100 and rounds it.
 * An input of 0–100 therefore fills the bar with two-decimal resolution: 42.37 becomes 4237 of
 * 10000, which is 42.37% full. Values above 100 cannot show more than a full bar.
 */
package com.dortatec.iop.widgets.bar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.math.MathKt;

import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;

/**
 * Bar ViewHolder.
 */
public final class BarViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion();

    private final TextView nameView;
    private final ProgressBar greenBar;
    private final TextView greenBarLabel;

    private final ProgressBar themeBar;
    private final TextView themeBarLabel;

    public BarViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.name);
        this.nameView = (TextView) findViewById;

        View findViewById2 = view.findViewById(R.id.green_bar);
        this.greenBar = (ProgressBar) findViewById2;

        View findViewById3 = view.findViewById(R.id.green_bar_label);
        this.greenBarLabel = (TextView) findViewById3;

        View findViewById4 = view.findViewById(R.id.theme_bar);
        this.themeBar = (ProgressBar) findViewById4;

        View findViewById5 = view.findViewById(R.id.theme_bar_label);
        this.themeBarLabel = (TextView) findViewById5;

        this.greenBar.setMax(10000);
        this.themeBar.setMax(10000);
    }

    public final void bind(int pos,
                           String name,
                           float themeBarProgress, String themeLabel,
                           float greenBarProgress, String greenLabel) {
        // The shown number is 1-based, so position 0 is passed to the format string as 1.
        nameView.setText(AndroidExtensionsKt.getFormattedString(R.string.format_d_dot_s, pos + 1, name));

        float progress = 100;
        greenBar.setProgress(MathKt.roundToInt(greenBarProgress * progress));
        this.greenBarLabel.setText(greenLabel);

        themeBar.setProgress(MathKt.roundToInt(themeBarProgress * progress));
        this.themeBarLabel.setText(themeLabel);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
