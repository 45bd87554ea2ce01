/*
 * Holds the item list behind a RecyclerView adapter and gives access to it by position, by count
 * and by bulk replace or append. Every read and write goes through the single items list. Each
 * bulk change ends in notifyDataSetChanged so the view redraws.
 */
package com.dortatec.iop.widgets.adapter;

import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter数据容器支持
 *
 */
public abstract class BaseDataAdapter<VH extends RecyclerView.ViewHolder, D>
        extends RecyclerView.Adapter<VH> {

    /**
     * Backing list for every count, lookup and change. It can be the very list the caller passed
     * in, so outside changes to that list show up here.
     */
    private final List<D> items;

    public BaseDataAdapter(@NotNull List<? extends D> list) {
        // keep the given list when it can be used directly, otherwise copy it
        if (TypeIntrinsics.isMutableList(list)) {
            this.items = (List<D>) list;
        } else {
            this.items = new ArrayList<>(list);
        }
    }

    public BaseDataAdapter() {
        this(new ArrayList());
    }

    /**
     * When bit 1 of mask is set, list is swapped for a new empty list; any other mask passes list
     * on unchanged.
     */
    public BaseDataAdapter(List list, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList() : list);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setItems(List<? extends D> list) {
        this.items.clear();
        addItems(list);
    }

    /**
     * A null list adds nothing, but the redraw still runs.
     */
    public final void addItems(List<? extends D> list) {
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public final D getItem(int position) {
        return this.items.get(position);
    }

    public final boolean isEmpty2() {
        return this.items.isEmpty();
    }

    public final List<D> getItems() {
        return this.items;
    }
}
