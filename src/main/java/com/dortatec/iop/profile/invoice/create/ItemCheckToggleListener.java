/*
 * Lets a tap on a row's content area toggle that row's checkbox, so the tap goes through the same
 * OrderCheckListener path as a direct tap on the checkbox.
 */
package com.dortatec.iop.profile.invoice.create;

import android.view.View;

import com.dortatec.iop.profile.invoice.create.ChooseOrderView.ChooseOrderBase.OrderViewHolder;

final class ItemCheckToggleListener implements View.OnClickListener {
    final OrderViewHolder holder;

    ItemCheckToggleListener(OrderViewHolder orderViewHolder) {
        this.holder = orderViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getCheckBox().setChecked(true ^ this.holder.getCheckBox().isChecked());
    }
}
