/*
 * Makes the tapped row the only selected position by clearing SelectableAdapter's shared set and
 * adding the holder's current adapter position, then redraws all rows; SelectableAdapter attaches
 * it in SINGLE mode.
 */
package com.dortatec.iop.widgets;

import android.view.View;

import com.dortatec.iop.widgets.adapter.ItemViewHolder;

final class SingleClickListener implements View.OnClickListener {
    final ItemViewHolder holder;
    final SelectableAdapter adapter;

    SingleClickListener(ItemViewHolder holder, SelectableAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        SelectableAdapter.getSelectedPositions(this.adapter).clear();
        SelectableAdapter.getSelectedPositions(this.adapter).add(this.holder.getAdapterPosition());
        this.adapter.notifyDataSetChanged();
    }
}
