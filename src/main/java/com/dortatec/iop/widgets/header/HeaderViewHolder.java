/*
 * Holds a header row and caches its TextView with id text, looked up once at construction.
 * bindTitle then only sets the text, so rebinding a recycled header does not search the view tree
 * again.
 */
package com.dortatec.iop.widgets.header;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        View textLayout = itemView.findViewById(R.id.text);
        Intrinsics.checkExpressionValueIsNotNull((Object) textLayout, "itemView.findViewById(R.id.text)");
        // The layout must have a TextView with id text, otherwise the check above or this cast
        // fails.
        this.textView = (TextView) textLayout;
    }

    public final void bindTitle(String title) {
        this.textView.setText(title);
    }
}
