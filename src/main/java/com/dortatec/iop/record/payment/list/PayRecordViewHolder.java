/*
 * Holds the views of one payment-record row and fills them from a PayRecord; the adapter's generic
 * bind call is cast and forwarded to bindRecord.
 */
package com.dortatec.iop.record.payment.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.bill.objects.ChargeType;
import com.dortatec.iop.api.services.bill.objects.PayListRecord;
import com.dortatec.iop.support.file.ClipboardUtils;
import com.dortatec.iop.widgets.adapter.BaseViewHolder;

public final class PayRecordViewHolder extends BaseViewHolder {

    private final ImageView icon;
    private final TextView vehicle;
    private final TextView status;
    private final TextView charge;
    private final TextView chargeType;
    private final TextView time;

    public PayRecordViewHolder(final View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.icon);
        vehicle = itemView.findViewById(R.id.vehicle);
        status = itemView.findViewById(R.id.status);
        charge = itemView.findViewById(R.id.charge);
        chargeType = itemView.findViewById(R.id.charge_type);
        time = itemView.findViewById(R.id.time);
    }

    public void bindRecord(final PayListRecord.PayRecord record) {
        final ChargeType iconType = record.getChargeType();
        // A record without a charge type falls back to the generic other icon, and further down to
        // the other charge type name.
        icon.setImageResource(iconType != null ? iconType.getIconId() : R.drawable.vector_pay_other);
        // Plates that ClipboardUtils.isInvalidLength rejects are shown as the unlicensed-car label
        // instead of the raw text.
        if (ClipboardUtils.isInvalidLength(record.getVehicle())) {
            vehicle.setText(R.string.unlicensed_car);
        } else {
            vehicle.setText(record.getVehicle());
        }
        status.setText(record.isArmAck() ? R.string.has_issued : R.string.not_issued);
        // The status view is disabled once the record is acknowledged, so it is enabled only for
        // records that are not yet issued.
        status.setEnabled(!record.isArmAck());
        charge.setText(record.getS_fee_value());
        final ChargeType nameType = record.getChargeType();
        chargeType.setText(nameType != null ? nameType.getNameId() : R.string.other_charge_type);
        time.setText(record.getPayTime());
    }

    @Override
    public void bind(final Object o) {
        // The cast throws ClassCastException if an item of any other type is bound.
        bindRecord((PayListRecord.PayRecord) o);
    }
}
