/*
 * Toggles the tapped row's adapter position in SelectableAdapter's shared selection set, then
 * redraws every row so bindHolder re-checks each Checkable row; SelectableAdapter attaches it in
 * MULTIPLE mode.
 */
package com.dortatec.iop.widgets;

import android.view.View;

import com.dortatec.iop.widgets.adapter.ItemViewHolder;

final class MultipleClickListener implements android.view.View.OnClickListener {
    final ItemViewHolder holder;
    final SelectableAdapter adapter;

    MultipleClickListener(ItemViewHolder holder, SelectableAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The position is read at click time, not when the listener was made.
        int i = this.holder.getAdapterPosition();
        if (SelectableAdapter.getSelectedPositions(this.adapter).contains(i)) {
            SelectableAdapter.getSelectedPositions(this.adapter).remove(i);
        } else {
            SelectableAdapter.getSelectedPositions(this.adapter).add(i);
        }

        this.adapter.notifyDataSetChanged();
    }
}
