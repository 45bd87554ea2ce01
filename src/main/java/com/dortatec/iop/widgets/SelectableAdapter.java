/*
 * Base RecyclerView adapter that keeps a set of selected adapter positions and, according to its
 * ChoiceMode, gives each new row a click listener that edits the set. NONE makes rows unclickable,
 * SINGLE replaces the set with the tapped position, and MULTIPLE toggles it. Binding checks a
 * Checkable row against the set before the subclass's bindItem fills it, and getSelectedItem and
 * getSelectedItems map positions back to items.
 */
package com.dortatec.iop.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public abstract class SelectableAdapter<T> extends BaseDataAdapter<RecyclerView.ViewHolder, T> {
    /**
     * Holds positions, not items. Only the click listeners change it, so nothing here moves or
     * clears it when the item list changes.
     */
    private final HashSet<Integer> selectedPositions = new HashSet();
    private final ChoiceMode choiceMode;
    private final int itemLayout;
    private final LayoutInflater inflater;

    public SelectableAdapter(LayoutInflater inflater, int itemLayout, ChoiceMode choiceMode) {
        super(null, 1, null);
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(choiceMode, "choiceMode");

        this.inflater = inflater;
        this.itemLayout = itemLayout;
        this.choiceMode = choiceMode;
    }

    /**
     * Static accessor through which the package's click listeners read and edit the live set
     * directly.
     */
    public static final HashSet getSelectedPositions(SelectableAdapter adapter) {
        return adapter.selectedPositions;
    }

    public final ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = this.inflater.inflate(this.itemLayout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(itemLayout, parent, false)");
        ItemViewHolder holder = new ItemViewHolder(view);
        Object listener;
        View itemView;
        // Listeners hold the holder and read its position at click time, so a recycled row selects
        // its current position.
        switch (this.choiceMode) {
            // Rows are neither focusable nor clickable, so taps select nothing.
            case NONE: {
                itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                itemView.setFocusable(false);
                itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                itemView.setFocusableInTouchMode(false);
                itemView = holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                itemView.setClickable(false);
                break;
            }
            case SINGLE: {
                itemView = holder.itemView;

                listener = new SingleClickListener(holder, this);
                itemView.setOnClickListener((View.OnClickListener) listener);
                break;
            }
            case MULTIPLE: {
                itemView = holder.itemView;

                listener = new MultipleClickListener(holder, this);
                itemView.setOnClickListener((View.OnClickListener) listener);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds as long as every holder came from createHolder.
        bindHolder((ItemViewHolder) holder, position);
    }

    public final void bindHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Rows whose root view is not Checkable get no selection state from this adapter.
        if (holder.itemView instanceof Checkable) {
            ((Checkable) holder.itemView).setChecked(this.selectedPositions.contains(position));
        }
        bindItem(holder, getItem(position));
    }

    public abstract void bindItem(ItemViewHolder holder, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    /**
     * Returns null when nothing is selected. With several selections, the set's iteration order,
     * not the lowest position, decides which item comes back.
     */
    public final T getSelectedItem() {
        boolean isEmpty = selectedPositions.isEmpty();
        if (!isEmpty) {
            Object firstPosition = CollectionsKt.first((Iterable) selectedPositions);
            return getItem(((Number) firstPosition).intValue());
        }
        return null;
    }

    public final List<T> getSelectedItems() {

        // Walks the items with a running index, so the result follows list order and positions
        // past the end are ignored: items [a, b, c] with set {2, 0, 7} give [a, c].
        Iterable<T> items = (Iterable) this.getItems();
        Collection<T> selected = (Collection) (new ArrayList());
        int index = 0;

        Iterator<T> iterator = items.iterator();

        while (iterator.hasNext()) {
            T item = iterator.next();
            int currentIndex = index++;
            if (this.selectedPositions.contains(currentIndex)) {
                selected.add(item);
            }
        }

        return (List) selected;
    }

    public enum ChoiceMode {
        NONE,
        SINGLE,
        MULTIPLE
    }
}
