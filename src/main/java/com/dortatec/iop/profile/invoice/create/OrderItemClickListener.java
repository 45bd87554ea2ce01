/*
 * Handles a click on a whole order row by resolving the order at the holder's current adapter
 * position.
 */
package com.dortatec.iop.profile.invoice.create;

import android.view.View;

import com.dortatec.iop.api.services.goods.objects.InvoiceOrderList;
import com.dortatec.iop.profile.invoice.create.ChooseOrderView.ChooseOrderBase.OrderListAdapter;
import com.dortatec.iop.profile.invoice.create.ChooseOrderView.ChooseOrderBase.OrderViewHolder;

final class OrderItemClickListener implements View.OnClickListener {
    final OrderViewHolder holder;
    final OrderListAdapter adapter;


    OrderItemClickListener(OrderViewHolder orderViewHolder, OrderListAdapter orderListAdapter) {
        this.holder = orderViewHolder;
        this.adapter = orderListAdapter;
    }

    @Override
    public final void onClick(View view) {
        final int position = this.holder.getAdapterPosition();
        // getAdapterPosition returns a negative value when the holder has no current position, for
        // example while its item is being removed, so such a click is ignored.
        if (position < 0) {
            return;
        }
        InvoiceOrderList.Order order = (InvoiceOrderList.Order) this.adapter.getItem(position);
    }
}
