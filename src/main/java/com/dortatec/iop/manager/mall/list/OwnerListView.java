/*
 * Defines the page list view for owner records and a base implementation that builds the record
 * adapter, styles the list and routes item taps. createAdapter makes an OwnerRecordAdapter on the
 * owner record row layout and attaches a RecordClickListener. That listener forwards each tapped
 * record to the abstract onRecordClick, which the hosting screen supplies.
 */
package com.dortatec.iop.manager.mall.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.OwnerRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public interface OwnerListView extends PageListView<OwnerRecord> {

    abstract class OwnerListViewImpl extends BasePageListView<OwnerRecord> implements OwnerListView {

        @NotNull
        protected DataClickableAdapter<OwnerRecord> createRecordAdapter(@NotNull Context context, @NotNull LayoutInflater inflater) {
            final OwnerRecordAdapter adapter = new OwnerRecordAdapter(context, inflater, inflater, R.layout.item_mall_owner_record);
            adapter.setOnItemClickListener(new RecordClickListener());
            return adapter;
        }

        @NotNull
        @Override
        public BaseDataAdapter createAdapter(Context context, LayoutInflater inflater) {
            return createRecordAdapter(context, inflater);
        }

        @Override
        protected void addDivider(@NotNull Context context, @NotNull RecyclerView recyclerView) {
            super.addDivider(context, recyclerView);
            // Alongside the base divider, adds top padding and sets the text shown when the list
            // is empty.
            setTopPadding(context, recyclerView);
            setEmptyTextRes(R.string.empty_review_record);
        }

        public abstract void onRecordClick(@NotNull OwnerRecord record);

        /**
         * Adapts the adapter's two-argument click callback; the position is ignored and only the
         * record is passed on.
         */
        class RecordClickListener implements Function2<Integer, OwnerRecord, Unit> {
            @Override
            public Unit invoke(Integer position, OwnerRecord data) {
                onItemClick(position, data);
                // Returns Unit because the callback type must return a value.
                return Unit.INSTANCE;
            }

            public final void onItemClick(int position, @NotNull OwnerRecord data) {
                OwnerListViewImpl.this.onRecordClick(data);
            }
        }
    }
}
