/*
 * Keeps selectedOrders in step with one row's checkbox, then refreshes the select-all box and the
 * summary through updateCheckAll.
 */
package com.dortatec.iop.profile.invoice.create;

import android.widget.CompoundButton;

import com.dortatec.iop.api.services.goods.objects.InvoiceOrderList;
import com.dortatec.iop.profile.invoice.create.ChooseOrderView.ChooseOrderBase.OrderListAdapter;
import com.dortatec.iop.profile.invoice.create.ChooseOrderView.ChooseOrderBase.OrderViewHolder;

final class OrderCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderViewHolder holder;
    final OrderListAdapter adapter;


    OrderCheckListener(OrderViewHolder orderViewHolder, OrderListAdapter orderListAdapter) {
        this.holder = orderViewHolder;
        this.adapter = orderListAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The order is looked up by the holder's adapter position when the event happens, not
        // captured at creation, because holders are reused for different orders.
        InvoiceOrderList.Order order = (InvoiceOrderList.Order) this.adapter.getItem(this.holder.getAdapterPosition());
        if (isChecked) {
            this.adapter.getOwner().getSelectedOrders().add(order);
        } else {
            this.adapter.getOwner().getSelectedOrders().remove(order);
        }
        // Passes false when the change came from bind, so the select-all listener does not start a
        // rebind from inside a bind.
        this.adapter.getOwner().updateCheckAll(true ^ this.holder.isBinding());
    }
}
