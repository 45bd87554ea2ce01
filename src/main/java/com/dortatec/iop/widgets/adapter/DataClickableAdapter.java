/*
 * Adapter that shows items in rows of one fixed layout, each wrapped in ItemViewHolder, and leaves
 * per-row binding to subclasses through bindItem. Row creation inflates the layout, calls the
 * onHolderCreated hook, then attaches tap and long-press handlers. These handlers pass the row
 * position and item to optional listeners. Binding runs from onBindViewHolder to bindHolder to
 * bindItem, with the item looked up by position. Listeners are checked only when a holder is
 * created, so they must be set before the first rows appear.
 */
package com.dortatec.iop.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public abstract class DataClickableAdapter<T> extends BaseDataAdapter<ItemViewHolder, T> {

    private Function2<? super Integer, ? super T, Unit> onItemClickListener;
    private Function2<? super Integer, ? super T, Boolean> onItemLongClickListener;

    private final LayoutInflater inflater;
    private final int layoutId;
    private final List<T> sourceItems;

    public DataClickableAdapter(
            LayoutInflater inflater,
            int layoutId,
            @NotNull List<? extends T> items) {
        // The base class keeps items as it is when it is a mutable list, and copies it otherwise.
        super(items);
        this.inflater = inflater;
        this.layoutId = layoutId;
        this.sourceItems = (List<T>) items;
    }

    public DataClickableAdapter(LayoutInflater inflater, int layoutId) {
        this(inflater, layoutId, new ArrayList());
    }

    public DataClickableAdapter(
            LayoutInflater inflater,
            int layoutId,
            List items,
            int mask,
            DefaultConstructorMarker marker) {
        // When bit 4 of mask is set, items is replaced with a new empty list; otherwise items
        // passes through.
        this(inflater, layoutId, (mask & 4) != 0 ? new ArrayList() : items);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ItemViewHolder inflateHolder(ViewGroup parent, int viewType) {
        final ItemViewHolder holder;
        final View view = inflater.inflate(layoutId, parent, false);
        holder = new ItemViewHolder(view);
        // Runs before the click handlers are attached, so a subclass can prepare the new holder's
        // child views. Any click handler it puts on itemView is replaced when a listener is set.
        onHolderCreated(holder);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(view1 -> {
                // The position is looked up at tap time because the holder is reused for other
                // rows. A negative value means the holder has no row right now, and the tap is
                // dropped.
                final int position = holder.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                final Function2<Integer, T, Unit> onItemClick = getOnItemClickListener();
                if (onItemClick != null) {
                    onItemClick.invoke(position, getItem(position));
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(view1 -> {
                final int position = holder.getAdapterPosition();
                final Function2<Integer, T, Boolean> onItemClick = getOnItemLongClickListener();
                if (onItemClick != null) {
                    // A true answer consumes the long press. A null answer or no listener returns
                    // false, so the press is not consumed.
                    final Boolean longClick = onItemClick.invoke(position, getItem(position));
                    if (longClick != null) {
                        return longClick;
                    }
                }
                return false;
            });
        }
        return holder;
    }

    public final void setOnItemClickListener(Function2<? super Integer, ? super T, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public final void setOnItemLongClickListener(Function2<? super Integer, ? super T, Boolean> listener) {
        this.onItemLongClickListener = listener;
    }

    public final Function2<Integer, T, Unit> getOnItemClickListener() {
        return (Function2<Integer, T, Unit>) this.onItemClickListener;
    }

    public final Function2<Integer, T, Boolean> getOnItemLongClickListener() {
        return (Function2<Integer, T, Boolean>) this.onItemLongClickListener;
    }

    public void onHolderCreated(@NotNull ItemViewHolder holder) {
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The binding step subclasses override under this name (ElectricListView); binds the item.
     */
    public void bindHolder(ItemViewHolder holder, int position) {
        bindItem(holder, position, getItem(position));
    }

    public abstract void bindItem(ItemViewHolder holder, int position, T data);

    protected final LayoutInflater getInflater() {
        return this.inflater;
    }
}
