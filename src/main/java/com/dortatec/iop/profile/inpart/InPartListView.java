/*
 * Provides the base for the in-part list screen: it builds an InPartListAdapter on
 * item_in_part_list and routes row clicks to the abstract onRecordClick. It also sets the list's
 * spacing, top padding and empty-state text. Concrete subclasses only have to decide what a
 * clicked record opens.
 */
package com.dortatec.iop.profile.inpart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartList;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface InPartListView extends PageListView<InPartList.InPart> {

    abstract class InPartListViewBase extends BasePageListView<InPartList.InPart>
            implements InPartListView {

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, InPartList.InPart> createAdapter(
                Context context, LayoutInflater inflater) {
            final InPartListAdapter adapter = new InPartListAdapter(context, inflater,
                    inflater, R.layout.item_in_part_list);
            // The click position is dropped; only the record reaches the subclass's handler.
            adapter.setOnItemClickListener(new Function2<Integer, InPartList.InPart, Unit>() {
                @Override
                public Unit invoke(Integer integer, InPartList.InPart record) {
                    onRecordClick(record);
                    return Unit.INSTANCE;
                }
            });
            return adapter;
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            // Besides the space divider, this hook also applies the top padding and sets the
            // empty-list message to R.string.empty_data.
            addSpaceDivider(context, recyclerView);
            super.setTopPadding(context, recyclerView);

            setEmptyTextRes(R.string.empty_data);
        }

        @Override
        public void initViews(View view) {
            super.initViews(view);
        }

        /**
         * Called from the adapter's click listener with the record of the tapped row.
         */
        public abstract void onRecordClick(InPartList.InPart record);
    }

}
