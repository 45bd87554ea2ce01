/*
 * Base holder for one row view; subclasses fill the view from a single data item in bind.
 */
package com.dortatec.iop.widgets.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NotNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T data);
}
