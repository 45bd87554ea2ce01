/*
 * Binds each parking channel to a row showing its gate name, a direction label, its gate number
 * and its ARM code.
 */
package com.dortatec.iop.manager.parking.channel;

import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.ParkingChannelList;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public final class ParkingChannelItemAdapter extends DataClickableAdapter<ParkingChannelList.ParkingChannel> {

    final LayoutInflater inflater;

    ParkingChannelItemAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.item_parking_channel, null, 4, null);
        this.inflater = inflater;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, ParkingChannelList.ParkingChannel record) {
        holder.setText2(R.id.tv_location, record.getGate_name());
        // Type 2 selects the first label, and every other type, including an unknown value,
        // selects the second.
        holder.setText2(R.id.tv_type, record.getType() == 2 ? "出口" : "入口");
        // The gate number and ARM code are shown after fixed text labels, joined by string
        // concatenation.
        holder.setText2(R.id.tv_gate, "通道编号：" + record.getGate());
        holder.setText2(R.id.tv_arm_code, "ARM编号：" + record.getArm_code());
    }

}
