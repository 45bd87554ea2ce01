/*
 * A paged list view for park records whose adapter draws each record as a row under sticky date
 * headers. The header text comes from the headerValue that the presenter sets on each record.
 * Tapping a row opens that record's detail screen through the record router. Rows are bound by
 * ParkRecordViewHolder, and headers use the shared HeaderViewHolder.
 */
package com.dortatec.iop.record.tracking.detail.records;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.record.RecordRouter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.header.HeaderViewHolder;
import com.dortatec.iop.widgets.header.StickyHeaderAdapter;

/**
 * 停车记录列表视图
 *
 */
public abstract class ParkRecordListBase extends PageListView.BasePageListView<ParkRecord> {

    /**
     * The base list view calls this to get its adapter. Subclasses only supply the rest of the
     * page behaviour.
     */
    @Override
    protected BaseDataAdapter<? extends RecyclerView.ViewHolder, ParkRecord> createAdapter(Context context, LayoutInflater inflater) {
        return new ParkRecordAdapter(inflater, context);
    }

    /**
     * Rows and headers come from separate layouts. The header for a group is bound from a record
     * in it, using that record's headerValue.
     */
    public static final class ParkRecordAdapter extends StickyHeaderAdapter<ParkRecord, HeaderViewHolder, ParkRecordViewHolder> {

        private final LayoutInflater inflater;
        private final Context context;

        ParkRecordAdapter(LayoutInflater inflater, Context context) {
            this.inflater = inflater;
            this.context = context;
        }

        @Override
        public ParkRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself. Passing the
            // parent still applies its layout params.
            View view = inflater.inflate(R.layout.item_recycler_park_record, parent, false);
            final ParkRecordViewHolder holder = new ParkRecordViewHolder(view);
            // The listener is set once when the holder is created and looks up the position on
            // each click, so it stays right after the holder is recycled.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    final int position = holder.getAdapterPosition();
                    // A negative adapter position means the holder no longer maps to an item, for
                    // example during removal, so the click is ignored rather than reading a bad
                    // index.
                    if (position < 0) {
                        return;
                    }
                    // The true flag is passed on every click from this list.
                    RecordRouter.INSTANCE.showParkRecordDetail(context, getItem(position), true);
                }
            });
            return holder;
        }

        @Override
        public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_recycler_record_date_header, parent, false);
            return new HeaderViewHolder(view);
        }

        @Override
        protected void bindItem(ParkRecordViewHolder holder, ParkRecord value, int position) {
            holder.bind(value);
        }

        @Override
        protected void bindHeader(HeaderViewHolder holder, ParkRecord record) {
            // Only the formatted label is shown, so records that share a header id also need
            // matching headerValue text.
            holder.bindTitle(record.getHeaderValue());
        }
    }
}
