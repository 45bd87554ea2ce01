/*
 * Holds the three text views of the summary header row. They are found once in the constructor and
 * set from string resource ids in bindHeader.
 */
package com.dortatec.iop.summary;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.R;

public final class SummaryHeaderHolder extends RecyclerView.ViewHolder {
    private final TextView headerLeft;
    private final TextView headerMiddle;
    private final TextView headerRight;

    public SummaryHeaderHolder(View itemView) {
        super(itemView);
        this.headerLeft = itemView.findViewById(R.id.header_left);
        this.headerMiddle = itemView.findViewById(R.id.header_middle);
        this.headerRight = itemView.findViewById(R.id.header_right);

    }

    /**
     * Each argument goes to TextView.setText(int), so it must be an existing string resource id,
     * or setText throws.
     */
    public void bindHeader(
            final int leftRes,
            final int middleRes,
            final int rightRes) {
        headerLeft.setText(leftRes);
        headerMiddle.setText(middleRes);
        headerRight.setText(rightRes);
    }
}
