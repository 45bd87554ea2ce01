/*
 * Binds one park record to a list row: plate, abnormal marker, time, duration, charge and a type
 * label. Records still parked show the entry time, the entry icon, the auth type and a not-left
 * label. All other records show the exit time, an exit or abnormal icon, the actual charge, and a
 * label chosen from state and charges. Icons come from the skin library, so they follow the active
 * skin.
 */
package com.dortatec.iop.record.traffic;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.file.ClipboardUtils;

public final class ParkRecordViewHolder extends RecyclerView.ViewHolder {
    private final TextView plateView;
    private final View abnormalView;
    private final TextView plateTypeView;
    private final TextView timeView;
    private final TextView durationView;
    private final TextView chargeView;

    public ParkRecordViewHolder(View itemView) {
        super(itemView);
        plateView = itemView.findViewById(R.id.plate);
        abnormalView = itemView.findViewById(R.id.abnormal);
        plateTypeView = itemView.findViewById(R.id.plate_type);
        timeView = itemView.findViewById(R.id.time);
        durationView = itemView.findViewById(R.id.duration);
        chargeView = itemView.findViewById(R.id.charge);
    }

    public void bind(ParkRecord record) {
        // Plates that fail the length check show the unlicensed-car string instead of the raw
        // value.
        if (ClipboardUtils.isInvalidLength(record.getPlateNumber())) {
            plateView.setText(R.string.unlicensed_car);
        } else {
            plateView.setText(record.getPlateNumber());
        }

        abnormalView.setVisibility(record.isAbnormal() ? View.VISIBLE : View.GONE);

        // Duration is filled the same way for every state; ParkTimeFormatter decides whether to
        // use the stored duration or the time elapsed since entry.
        durationView.setText(ParkTimeFormatter.instance.format(record));

        if (record.getState() == ParkRecord.ParkState.IN) {
            // substringAfter keeps the part after the first space, with the whole string as
            // fallback: "a b" shows "b", and "ab" shows "ab".
            timeView.setText(
                    record.isInTimeInvalid() ? "-" : StringsKt.substringAfter(record.getInTime(), ' ', record.getInTime()));
            Drawable drawable = solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(R.drawable.ic_record_in);
            timeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            plateTypeView.setText(record.getAuthType());
            chargeView.setText(R.string.no_leave);
        } else {
            // 图标
            Drawable drawable = solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(
                    (record.getState() == ParkRecord.ParkState.ABNORMAL || record.getState() == ParkRecord.ParkState.ABNORMAL1) ?
                            R.drawable.ic_abnormal : R.drawable.ic_record_out);
            timeView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            // 时间
            timeView.setText(record.isOutTimeInvalid() ? "-" : StringsKt.substringAfter(record.getOutTime(), ' ', record.getOutTime()));
            // 费用
            chargeView.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, record.getActualCharge(), null, null, 6, null));

            // Only the OUT state reaches the label chain below. The abnormal states fall into this
            // branch and show the auth type.
            if (record.getState() != ParkRecord.ParkState.OUT) {
                plateTypeView.setText(record.getAuthType());
            } else if (record.isFreeLeft()) {
                plateTypeView.setText(R.string.free_leave_park);
            } else if (record.getCalcCharge() == 0 && record.getActualCharge() == 0) {
                plateTypeView.setText("正常出车");
            } else {
                plateTypeView.setText(R.string.normal_charge);
            }
        }
    }
}
