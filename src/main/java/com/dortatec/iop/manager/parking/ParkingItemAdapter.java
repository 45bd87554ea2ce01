/*
 * Binds each parking record to a row of the parking-manager layout, showing its name and one of
 * two connection labels chosen from its status.
 */
package com.dortatec.iop.manager.parking;

import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.ParkingList;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public final class ParkingItemAdapter extends DataClickableAdapter<ParkingList.Parking> {

    final LayoutInflater inflater;

    ParkingItemAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.item_parking_manager, null, 4, null);
        this.inflater = inflater;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, ParkingList.Parking record) {
        holder.setText2(R.id.name, record.getName());
        // Status 1 selects the first label, and every other value, including 0 or an unknown code,
        // selects the second.
        String access = record.getStatus() == 1 ? "已接入" : "未接入";
        record.getStatus();
        holder.setTextColor2(R.id.status, R.color.theme);
        holder.setText2(R.id.status, access);
    }

}
