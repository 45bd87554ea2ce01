/*
 * Plugs the order row adapter and list styling into the shared paged list base. The class stays
 * abstract, and ConsumptionFragment supplies requestPage.
 */
package com.dortatec.iop.record.tracking.detail.consumption;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.Order;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public abstract class ConsumptionListBase extends PageListView.BasePageListView<Order> {

    @Override
    protected BaseDataAdapter<? extends RecyclerView.ViewHolder, Order> createAdapter(Context context, LayoutInflater layoutInflater) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // The adapter needs only the inflater; context is checked but not used.
        return new ConsumptionAdapter(layoutInflater);
    }

    @Override
    protected void addDivider(Context context, RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        // Divider setup also applies the top padding and sets the empty-list text to
        // R.string.empty_consumption_record, so all three are applied together.
        addSpaceDivider(context, recyclerView);
        setTopPadding(context, recyclerView);
        setEmptyTextRes(R.string.empty_consumption_record);
    }
}
