/*
 * Handles taps on a plate row's action icon. It reads the holder's current adapter position and
 * asks the adapter for its listener. Row 0 acts as the add button, and only while the adapter
 * allows adding. Any other row asks the listener to delete that position.
 */
package com.dortatec.iop.manager.auth;

import android.view.View;

final class PlateActionClickListener implements android.view.View.OnClickListener {
    final PlateAdapter.PlateViewHolder holder;
    final PlateAdapter adapter;

    @Override
    public final void onClick(View view) {
        final int position = this.holder.getAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, which a holder reports while it has no valid position,
        // for example during removal. Such taps are dropped.
        if(position == -1) {
            return;
        }

        PlateAdapter.OnPlateClickListener listener;
        // Row 0 can never be deleted from here. A tap on row 0 adds a plate or does nothing when
        // adding is disabled.
        if(position == 0) {
            if(this.adapter.isAllowAdd()) {
                listener = this.adapter.getListener();
                if(listener != null) {
                    listener.onAddClick();
                }
            }
        } else {
            listener = this.adapter.getListener();
            if(listener != null) {
                listener.onDeleteClick(position);
            }
        }

    }

    PlateActionClickListener(PlateAdapter.PlateViewHolder holder, PlateAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
