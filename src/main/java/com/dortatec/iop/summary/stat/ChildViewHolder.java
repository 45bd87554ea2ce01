/*
 * Holds the views of one child row of the stat list and fills three text columns plus a holiday
 * column. The content layout and the enter icon are exposed so callers can configure them.
 */
package com.dortatec.iop.summary.stat;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;

public final class ChildViewHolder extends RecyclerView.ViewHolder {
    private final TextView leftText;
    private final TextView middleText;
    private final TextView rightText;
    private final TextView holidayText;
    private final LinearLayout contentLayout;
    private final ImageView enterIcon;

    /**
     * A non-empty holiday string is shown in the holiday colour; a null or empty one falls back to
     * holidayDefault in light grey.
     */
    public final void bind(String left, String middle, String right, String holiday, String holidayDefault) {
        leftText.setText(left);
        middleText.setText(middle);
        rightText.setText(right);
        if (!TextUtils.isEmpty((CharSequence) holiday)) {
            holidayText.setText(holiday);
            holidayText.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(holidayText.getResources(), R.color.holiday, null));
            // Returning here skips the grey fallback below.
            return;
        }
        holidayText.setText(holidayDefault);
        holidayText.setTextColor(android.support.v4.content.res.ResourcesCompat.getColor(holidayText.getResources(), R.color.text_light_grey, null));
    }

    public final LinearLayout getContentLayout() {
        return contentLayout;
    }

    public final ImageView getEnterIcon() {
        return enterIcon;
    }

    /**
     * Views are found by id once, at construction, so the inflated layout must contain left,
     * middle, right, holiday, ll_content and enter_icon with these widget types.
     */
    public ChildViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.left);
        leftText = (TextView) view;
        View view2 = itemView.findViewById(R.id.middle);
        middleText = (TextView) view2;
        View view3 = itemView.findViewById(R.id.right);
        rightText = (TextView) view3;
        View view4 = itemView.findViewById(R.id.holiday);
        holidayText = (TextView) view4;
        View view5 = itemView.findViewById(R.id.ll_content);
        contentLayout = (LinearLayout) view5;
        View view6 = itemView.findViewById(R.id.enter_icon);
        enterIcon = (ImageView) view6;
    }
}
