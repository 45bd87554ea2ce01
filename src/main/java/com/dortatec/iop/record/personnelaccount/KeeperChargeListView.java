/*
 * Paging list of keeper charge records. The nested abstract fragment supplies the row adapter,
 * spacing and empty text, and leaves requestPage to its host, as in KeeperChargeFragment.
 */
package com.dortatec.iop.record.personnelaccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public interface KeeperChargeListView extends PageListView<KeeperChargeRecord> {

    abstract class KeeperChargeListFragment
            extends BasePageListView<KeeperChargeRecord>
            implements KeeperChargeListView {

        /**
         * Tells the base class not to load by itself; loading waits for the host's refresh, such
         * as prepareQuery.
         */
        @Override
        protected boolean shouldAutoRefresh() {
            return false;
        }

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, KeeperChargeRecord> createAdapter(Context context, LayoutInflater inflater) {
            // The same inflater is passed both as the stored inflater and as the row inflater.
            return new KeeperChargeAdapter(inflater, inflater, R.layout.item_recycler_charge);
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            // 12dp in pixels, truncated by the int cast; at density 2.75 that is 33px.
            final int dp12 = (int) AndroidExtensionsKt.dpToPx(12f);
            // Equal top and bottom padding with clipping off leaves a gap at both ends while rows
            // still scroll through it.
            recyclerView.setPadding(0, dp12, 0, dp12);
            recyclerView.setClipToPadding(false);
            DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_1px);
            // Fails at once if the 1px divider resource cannot be resolved.
            if (drawable == null) {
                throw new NullPointerException();
            }
            decoration.setDrawable2(drawable);
            recyclerView.addItemDecoration(decoration);
        }

        @Override
        public void initViews(View view) {
            super.initViews(view);
            // Text shown when a query returns no charge records.
            setEmptyTextRes(R.string.empty_charge_record);
        }
    }
}
