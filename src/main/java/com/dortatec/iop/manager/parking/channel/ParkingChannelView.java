/*
 * Base list view for parking channels. It builds the clickable channel adapter, spaces rows with a
 * space divider plus top padding and forwards adapter clicks to a typed onItemClick for
 * subclasses. The channel fragment supplies onItemClick and requestPage.
 */
package com.dortatec.iop.manager.parking.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.api.services.park.objects.ParkingChannelList;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;

public interface ParkingChannelView extends PageListView<ParkingChannelList.ParkingChannel> {


    public abstract class ParkingChannelViewBase extends BasePageListView<ParkingChannelList.ParkingChannel> implements ParkingChannelView {

        @Override
        public BaseDataAdapter createAdapter(Context context, LayoutInflater inflater) {
            return (BaseDataAdapter) createItemAdapter(context, inflater);
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            // Uses a space divider in place of the base divider, since super is not called, and
            // then adds the top padding.
            addSpaceDivider(context, recyclerView);
            setTopPadding(context, recyclerView);
        }

        public abstract void onItemClick(ParkingChannelList.ParkingChannel record);

        protected DataClickableAdapter<ParkingChannelList.ParkingChannel> createItemAdapter(Context context, LayoutInflater inflater) {
            ParkingChannelItemAdapter adapter = new ParkingChannelItemAdapter(inflater);
            // Clicks arrive as a function of position and record; the position is unboxed and
            // dropped before the typed callback runs.
            adapter.setOnItemClickListener(new Function2() {
                @Override
                public Object invoke(Object p1, Object p2) {
                    onItemClick(((Number) p1).intValue(), (ParkingChannelList.ParkingChannel) p2);
                    // Unit is returned because the function type needs a value.
                    return Unit.INSTANCE;
                }

                public final void onItemClick(int position, ParkingChannelList.ParkingChannel data) {
                    ParkingChannelViewBase.this.onItemClick(data);
                }
            });
            return adapter;
        }
    }
}
