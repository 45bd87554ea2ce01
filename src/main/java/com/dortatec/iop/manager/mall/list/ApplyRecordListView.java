/*
 * Configures the paged list of application records. The adapter draws each row with the
 * item_mall_apply_record layout, and row clicks go to the subclass's onItemClick. The divider hook
 * adds spacing, top padding and an empty-state message.
 */
package com.dortatec.iop.manager.mall.list;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;

public interface ApplyRecordListView extends PageListView<ApplyRecord> {

    abstract class ApplyRecordListViewBase extends BasePageListView<ApplyRecord> implements ApplyRecordListView {

        @NonNull
        protected DataClickableAdapter<ApplyRecord> buildAdapter(@NonNull Context context, @NonNull LayoutInflater inflater) {
            final ApplyRecordAdapter adapter = new ApplyRecordAdapter(context, inflater, inflater, R.layout.item_mall_apply_record);
            // The row position is dropped, and only the clicked record is passed on.
            adapter.setOnItemClickListener(new Function2<Integer, ApplyRecord, Unit>() {
                @Override
                public Unit invoke(Integer integer, @NonNull ApplyRecord data) {
                    onItemClick(data);
                    return Unit.INSTANCE;
                }
            });
            return adapter;
        }

        @NonNull
        @Override
        public BaseDataAdapter<? extends RecyclerView.ViewHolder, ApplyRecord> createAdapter(@NonNull Context context, @NonNull LayoutInflater inflater) {
            return buildAdapter(context, inflater);
        }

        /**
         * Each subclass decides what happens when a record is tapped.
         */
        public abstract void onItemClick(@NonNull ApplyRecord record);

        @Override
        protected void addDivider(@NonNull Context context, @NonNull RecyclerView recyclerView) {
            addSpaceDivider(context, recyclerView);
            setTopPadding(context, recyclerView);
            // The empty-state text names the review records, for a list with nothing to show.
            setEmptyTextRes(R.string.empty_review_record);
        }
    }
}
