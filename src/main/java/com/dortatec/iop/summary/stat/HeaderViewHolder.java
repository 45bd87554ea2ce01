/*
 * Holds the three text views of a group header row and fills them in bind; it looks up the same
 * left, middle and right ids as the child row holder.
 */
package com.dortatec.iop.summary.stat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView leftText;
    private final TextView middleText;
    private final TextView rightText;

    public final void bind(String left, String middle, String right) {
        leftText.setText(left);
        middleText.setText(middle);
        rightText.setText(right);
    }

    /**
     * Each of the three ids must resolve to a TextView in the inflated layout.
     */
    public HeaderViewHolder(View itemView) {
        super(itemView);
        View view = itemView.findViewById(R.id.left);
        leftText = (TextView) view;
        view = itemView.findViewById(R.id.middle);
        middleText = (TextView) view;
        View view2 = itemView.findViewById(R.id.right);
        rightText = (TextView) view2;
    }
}
