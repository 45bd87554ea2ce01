package com.dortatec.iop.summary.incomebypaytype;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.bar.BarViewHolder;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The list of paired bars (out and in flow of each plate type); subclasses make the holder.
 */
public abstract class BarAdapter<T> extends BaseDataAdapter<RecyclerView.ViewHolder, T> {

    public BarAdapter(List<? extends T> items, int mask, DefaultConstructorMarker marker) {
        super(items, mask, marker);
    }

    public abstract BarViewHolder createHolder(ViewGroup parent, int viewType);
}
