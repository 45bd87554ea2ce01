/*
 * Holds the three text views of one table row, looked up once in the constructor by the
 * child_left, child_middle and child_right ids. bindRow then sets the plate type, count and ratio
 * strings that InFlowBinder and OutFlowBinder pass in.
 */
package com.dortatec.iop.summary.incomebypaytype;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

public final class TrafficViewHolder extends RecyclerView.ViewHolder {
    private final TextView leftText;
    private final TextView middleText;
    private final TextView rightText;

    public TrafficViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        // Views are looked up once here rather than on every bind; a layout without one of these
        // ids fails the not-null check at construction.
        View view = itemView.findViewById(R.id.child_left);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.child_left)");
        this.leftText = (TextView)view;
        view = itemView.findViewById(R.id.child_middle);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.child_middle)");
        this.middleText = (TextView)view;
        view = itemView.findViewById(R.id.child_right);
        Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.id.child_right)");
        this.rightText = (TextView)view;
    }

    public final void bindRow(String left, String middle, String right) {
        // left is not checked, so a null plate type is accepted and handed to setText as is.
        Intrinsics.checkParameterIsNotNull(middle, "middle");
        Intrinsics.checkParameterIsNotNull(right, "right");
        this.leftText.setText((CharSequence)left);
        this.middleText.setText((CharSequence)middle);
        this.rightText.setText((CharSequence)right);
    }
}
