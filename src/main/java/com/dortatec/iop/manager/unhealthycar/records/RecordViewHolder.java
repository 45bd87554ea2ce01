/*
 * Shows one traffic record as a list row: plate, abnormal marker, masked entry time, duration,
 * plate type and charge. The constructor looks up the six views once and gives the time view its
 * entry icon. bind fills them from a TrafficRecord, and the Object overload casts its argument and
 * delegates to it. The record's status decides what the plate type and charge views show.
 */
package com.dortatec.iop.manager.unhealthycar.records;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.unhealthy.objects.TrafficRecord;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.date.PrivacyMasker;
import com.dortatec.iop.support.file.ClipboardUtils;
import com.dortatec.iop.widgets.adapter.BaseViewHolder;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class RecordViewHolder extends BaseViewHolder {
    private final View abnormalView;
    private final TextView chargeView;
    private final TextView durationView;
    private final TextView plateTypeView;
    private final TextView plateView;
    private final TextView timeView;

    public RecordViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        View findViewById = view.findViewById(R.id.plate);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.plate)");
        this.plateView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.abnormal);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.abnormal)");
        this.abnormalView = findViewById2;
        View findViewById3 = view.findViewById(R.id.plate_type);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.plate_type)");
        this.plateTypeView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "itemView.findViewById(R.id.time)");
        this.timeView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.duration);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "itemView.findViewById(R.id.duration)");
        this.durationView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.charge);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "itemView.findViewById(R.id.charge)");
        this.chargeView = (TextView) findViewById6;
        // The entry icon goes on the left of the time text and is fetched through
        // SkinResourcesUtils, so it comes from the current skin's resources rather than straight
        // from the app resources.
        this.timeView.setCompoundDrawablesWithIntrinsicBounds(SkinResourcesUtils.getDrawable(R.drawable.ic_record_in), null, null, null);
    }

    public void bind(TrafficRecord trafficRecord) {
        Intrinsics.checkParameterIsNotNull(trafficRecord, "record");
        // When ClipboardUtils.isInvalidLength rejects the plate, the row shows the unlicensed-car
        // label instead of the raw value.
        if (ClipboardUtils.isInvalidLength(trafficRecord.getPlate())) {
            this.plateView.setText(R.string.unlicensed_car);
        } else {
            this.plateView.setText((CharSequence) trafficRecord.getPlate());
        }
        // The marker is VISIBLE (0) for either of the two abnormal states and GONE (8) for every
        // other state, so it takes no space in normal rows.
        this.abnormalView.setVisibility(trafficRecord.getStatus() == ParkRecord.ParkState.ABNORMAL || trafficRecord.getStatus() == ParkRecord.ParkState.ABNORMAL1 ? 0 : 8);
        TextView textView = this.timeView;
        PrivacyMasker instance = PrivacyMasker.INSTANCE;
        String inTime = trafficRecord.getInTime();
        // Only the part after the first space is kept, and the whole string if there is no space.
        // For example "D T" becomes "T" and "DT" stays "DT". A null time reaches mask as null.
        if (inTime != null) {
            inTime = StringsKt.substringAfter(inTime, ' ', inTime);
        }
        textView.setText((CharSequence) instance.mask(inTime));
        this.durationView.setText((CharSequence) trafficRecord.getDuration());
        // A car still inside has no final charge yet: it shows its auth type and the no-leave
        // label, and the early return skips the charge formatting below.
        if (trafficRecord.getStatus() == ParkRecord.ParkState.IN) {
            this.plateTypeView.setText((CharSequence) trafficRecord.getAuthType());
            this.chargeView.setText(R.string.no_leave);
            return;
        }
        this.chargeView.setText((CharSequence) MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, trafficRecord.getActualCharge(), null, null, 6, null));
        // After leaving, a charge of either kind labels the row as a normal charge, and a free
        // exit with both charges 0 shows an empty type. Any state other than IN or OUT, such as
        // the abnormal ones, shows the auth type.
        if (trafficRecord.getStatus() != ParkRecord.ParkState.OUT) {
            this.plateTypeView.setText((CharSequence) trafficRecord.getAuthType());
        } else if (trafficRecord.getCalcCharge() != 0 || trafficRecord.getActualCharge() != 0) {
            this.plateTypeView.setText(R.string.normal_charge);
        } else {
            this.plateTypeView.setText((CharSequence) "");
        }
    }

    @Override
    public void bind(Object data) {
        bind((TrafficRecord) data);
    }
}
