/*
 * Shows one legend entry as a TextView with a color swatch as its left compound drawable. The
 * constructor replaces that drawable with a tinted copy of the same bounds, and bind then recolors
 * it for its series and sets the title.
 */
package com.dortatec.iop.stat.duration;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.githang.android.snippet.graphics.DrawableTint;
import com.dortatec.iop.widgets.TextHelper;

public final class LegendViewHolder extends RecyclerView.ViewHolder {

    private final TextView textView;

    public LegendViewHolder(final View itemView) {
        super(itemView);
        // The inflated item layout must itself be a TextView, or this cast throws.
        textView = (TextView) itemView;
        // Index 0 is the left drawable; without one the text keeps no drawable, and later tinting
        // in bind is done by TextHelper.
        final Drawable oldDrawable = textView.getCompoundDrawables()[0];
        if (oldDrawable != null) {
            // SRC_IN with color 0 only gives a tintable copy here; the real series color comes
            // from bind.
            Drawable drawable = DrawableTint.tint(oldDrawable, PorterDuff.Mode.SRC_IN, 0);
            drawable.setBounds(oldDrawable.getBounds());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void bind(int color, @NonNull String title) {
        TextHelper.INSTANCE.tintDrawable(textView, color);
        textView.setText(title);
    }
}
