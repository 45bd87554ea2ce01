/*
 * List adapter that binds each AreaVO's label into the text view of a clickable row; the item
 * inflater and layout go to the base adapter, while the other inflater is kept in a field.
 */
package com.dortatec.iop.user.register.location;

import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public final class AreaAdapter extends DataClickableAdapter<AreaVO> {
    final LayoutInflater outerInflater;

    AreaAdapter(LayoutInflater inflater, LayoutInflater itemInflater, int layoutId) {
        super(itemInflater, layoutId, null, 4, null);

        this.outerInflater = inflater;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, AreaVO record) {
        holder.setText2(R.id.text, record.getLabel());
    }
}
