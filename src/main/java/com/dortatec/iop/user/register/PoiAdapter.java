/*
 * Lists map points of interest, putting each item's title into the name view and its snippet into
 * the location view.
 */
package com.dortatec.iop.user.register;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.amap.api.services.core.PoiItem;
import com.dortatec.iop.R;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public final class PoiAdapter extends DataClickableAdapter<PoiItem> {

    @NonNull
    final LayoutInflater inflater;

    /**
     * The first inflater is kept in the field and the second is given to the base adapter;
     * PoiSelectList passes the same instance for both.
     */
    PoiAdapter(@NonNull LayoutInflater inflater, LayoutInflater layoutInflater, int itemId) {
        // third constructor argument left at its default value
        super(layoutInflater, itemId, null, 4, null);
        this.inflater = inflater;
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, int position, @NonNull PoiItem poi) {
        holder.setText(R.id.tv_name, poi.getTitle());
        holder.setText(R.id.tv_location, poi.getSnippet());
    }
}
