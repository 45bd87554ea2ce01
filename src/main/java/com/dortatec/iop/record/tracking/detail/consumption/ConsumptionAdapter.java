/*
 * Feeds Order items into a RecyclerView. Each row is inflated from
 * item_recycler_consumption_record into a ConsumptionViewHolder, and binding gives that holder the
 * order at the row's position.
 */
package com.dortatec.iop.record.tracking.detail.consumption;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.Order;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public final class ConsumptionAdapter extends BaseDataAdapter<ConsumptionViewHolder, Order> {

    final LayoutInflater inflater;

    @Override
    public ConsumptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The parent supplies the row's layout params, and attachToRoot is false because the
        // RecyclerView attaches rows itself.
        View inflate = this.inflater.inflate(R.layout.item_recycler_consumption_record, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        return new ConsumptionViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ConsumptionViewHolder consumptionViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(consumptionViewHolder, "holder");
        // getItem comes from BaseDataAdapter, and its result is cast to Order here.
        consumptionViewHolder.bind((Order) getItem(i));
    }

    ConsumptionAdapter(LayoutInflater inflater) {
        super(null, 1, null);
        this.inflater = inflater;
    }
}
