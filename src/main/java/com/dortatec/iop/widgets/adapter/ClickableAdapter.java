/*
 * Adapter that inflates one fixed layout for every row, lets a subclass wrap each view in a
 * holder, and binds a row by passing its item to the holder's bind. Taps and long presses on a row
 * go to optional listeners, along with the row's current position and item. Listeners are checked
 * only when a holder is created, so they must be set before the list creates its rows; holders
 * made earlier get no click handling.
 */
package com.dortatec.iop.widgets.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * 支持点击功能的数据集合Adapter
 *
 * 支持的功能：
 * 1. item点击事件
 * 2. item长按事件
 *
 */
public abstract class ClickableAdapter<T> extends BaseDataAdapter<BaseViewHolder<T>, T> {

    private Function2<? super Integer, ? super T, Unit> onItemClickListener;
    private Function2<? super Integer, ? super T, Boolean> onItemLongClickListener;

    private final LayoutInflater inflater;
    private final int layoutId;

    public ClickableAdapter(LayoutInflater inflater, int layoutId) {
        // Starts with the base class's new empty list; rows arrive later through setItems or
        // addItems.
        super();
        this.inflater = inflater;
        this.layoutId = layoutId;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public BaseViewHolder<T> inflateHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder<T> holder;
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the view to parent.
        final View view = inflater.inflate(layoutId, parent, false);
        holder = createViewHolder(view);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(view1 -> {
                // The position is read at tap time rather than at creation, because a recycled
                // holder shows other rows. It is negative when the holder is no longer tied to a
                // row, and the tap is then ignored.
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
                if (position < 0) {
                    return false;
                }
                // The listener's answer decides whether the long press is consumed. With no
                // listener or a null answer, the handler returns false.
                final Function2<Integer, T, Boolean> onItemClick = getOnItemLongClickListener();
                if (onItemClick != null) {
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

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bind(getItem(position));
    }

    @NotNull
    public abstract BaseViewHolder<T> createViewHolder(@NotNull View view);

    protected final LayoutInflater getInflater() {
        return this.inflater;
    }
}
