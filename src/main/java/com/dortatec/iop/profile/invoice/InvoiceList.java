/*
 * Declares the invoice list view contract and a base implementation of it. The base creates the
 * row adapter, routes row clicks to onRecordSelected, and sets spacing, top padding and the
 * empty-data text. Subclasses must supply onRecordSelected.
 */
package com.dortatec.iop.profile.invoice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartList;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public interface InvoiceList extends PageListView<InPartList.InPart> {
    abstract class InvoiceListBase extends BasePageListView<InPartList.InPart>
            implements InvoiceList {

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, InPartList.InPart> createAdapter(
                Context context, LayoutInflater inflater) {
            // The same inflater is passed twice: once as the stored inflater and once as the one
            // that inflates item_invoice_list rows.
            final InvoiceItemAdapter adapter = new InvoiceItemAdapter(context, inflater, inflater, R.layout.item_invoice_list);
            // The callback ignores the position and forwards only the clicked record; it returns
            // Unit because the listener is a Kotlin function type.
            adapter.setOnItemClickListener(new Function2<Integer, InPartList.InPart, Unit>() {
                @Override
                public Unit invoke(Integer integer, InPartList.InPart record) {
                    onRecordSelected(record);
                    return Unit.INSTANCE;
                }
            });
            return adapter;
        }

        public abstract void onRecordSelected(InPartList.InPart record);

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            // Uses a space divider rather than calling super.addDivider, then applies top padding
            // and sets the text shown when the list is empty.
            addSpaceDivider(context, recyclerView);
            super.setTopPadding(context, recyclerView);
            setEmptyTextRes(R.string.empty_data);
        }

        @Override
        public void initViews(View view) {
            super.initViews(view);
        }
    }
}
