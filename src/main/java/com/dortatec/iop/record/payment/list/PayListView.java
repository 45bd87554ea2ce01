/*
 * Defines the view contract for a paged list of payment records and a base implementation that
 * builds its adapter. The base class creates a PayRecordAdapter and attaches a click handler that
 * forwards the tapped record to onRecordClick. It also sets the empty-list text when the divider
 * is added. Subclasses supply onRecordClick, showMessage and reload.
 */
package com.dortatec.iop.record.payment.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.bill.objects.PayListRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public interface PayListView extends PageListView<PayListRecord.PayRecord> {

    void showMessage(int msg);

    void onRecordClick(PayListRecord.PayRecord data);

    void reload();

    abstract class PayListViewBase extends PageListView.BasePageListView<PayListRecord.PayRecord> implements PayListView {

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, PayListRecord.PayRecord> createAdapter(final Context context, final LayoutInflater inflater) {
            final PayRecordAdapter adapter = new PayRecordAdapter(
                    inflater, inflater, R.layout.item_recycler_pay_record);
            // Each item tap goes to the handler below, which passes only the record on.
            adapter.setOnItemClickListener(new PayRecordClickHandler());
            return adapter;
        }

        @Override
        protected void addDivider(final Context context, final RecyclerView recyclerView) {
            super.addDivider(context, recyclerView);
            // The empty-list text is applied during divider setup, after the superclass divider is
            // added.
            setEmptyTextRes(R.string.empty_pay_record);
        }

        private final class PayRecordClickHandler implements Function2<Integer, PayListRecord.PayRecord, Unit> {
            @Override
            public Unit invoke(final Integer position, final PayListRecord.PayRecord data) {
                // The position is ignored; only the record reaches onRecordClick, which subclasses
                // implement.
                onRecordClick(data);
                return Unit.INSTANCE;
            }
        }
    }
}
