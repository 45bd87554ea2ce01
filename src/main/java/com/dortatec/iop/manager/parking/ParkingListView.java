/*
 * Base list view for parking lots. It builds the clickable item adapter, adds top padding after
 * the default divider and turns adapter clicks into a typed onItemClick that subclasses implement.
 * The parking list fragment extends it and also supplies requestPage.
 */
package com.dortatec.iop.manager.parking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.api.services.park.objects.ParkingList;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;

public interface ParkingListView extends PageListView<ParkingList.Parking> {


    public abstract class ParkingListViewBase extends BasePageListView<ParkingList.Parking> implements ParkingListView {

        @Override
        public BaseDataAdapter createAdapter(Context context, LayoutInflater inflater) {
            return (BaseDataAdapter) createItemAdapter(context, inflater);
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            super.addDivider(context, recyclerView);
            setTopPadding(context, recyclerView);
        }

        public abstract void onItemClick(ParkingList.Parking record);

        protected DataClickableAdapter<ParkingList.Parking> createItemAdapter(Context context, LayoutInflater inflater) {
            ParkingItemAdapter adapter = new ParkingItemAdapter(inflater);
            // The adapter reports clicks as a two-argument function of position and record; the
            // position is unboxed and dropped, and only the record reaches onItemClick.
            adapter.setOnItemClickListener(new Function2() {
                @Override
                public Object invoke(Object p1, Object p2) {
                    onItemClick(((Number)p1).intValue(), (ParkingList.Parking)p2);
                    // Returns Unit because the function type needs a return value.
                    return Unit.INSTANCE;
                }

                public final void onItemClick(int position, ParkingList.Parking data) {
                    ParkingListViewBase.this.onItemClick(data);
                }
            });
            return adapter;
        }
    }
}
