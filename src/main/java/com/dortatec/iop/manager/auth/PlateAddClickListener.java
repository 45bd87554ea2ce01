/*
 * Forwards a tap anywhere on a plate row to the adapter listener's onItemClick, along with the
 * row's current position and its PlateState.
 */
package com.dortatec.iop.manager.auth;

import android.view.View;

final class PlateAddClickListener implements android.view.View.OnClickListener {
    final PlateAdapter.PlateViewHolder holder;
    final PlateAdapter adapter;

    @Override
    public final void onClick(View view) {
        final int position = this.holder.getAdapterPosition();
        final PlateAdapter.OnPlateClickListener listener = this.adapter.getListener();
        // A negative position means the holder is not currently bound to a row. Such taps are
        // ignored, as are taps made before a listener is set.
        if(listener != null && position >= 0) {
            listener.onItemClick(position, (PlateState)this.adapter.getItem(position));
        }

    }

    PlateAddClickListener(PlateAdapter.PlateViewHolder holder, PlateAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
}
