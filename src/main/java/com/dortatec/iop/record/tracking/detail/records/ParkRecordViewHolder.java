/*
 * Binds one park record to its list row: entry and exit times, an abnormal marker, the parking
 * duration, the charge and a charge-type label. The six views are looked up once in the
 * constructor and reused on every bind. For a vehicle still inside, the row shows a "not left"
 * text. For a record that has left, it shows an exit icon and the charge. The label is chosen from
 * the state, the free-leave flag and the charge amounts.
 */
package com.dortatec.iop.record.tracking.detail.records;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;

/**
 * 记录详情列表项绑定
 *
 */
final public class ParkRecordViewHolder extends RecyclerView.ViewHolder {

    public static final Companion Companion = new Companion();

    /**
     * The lookups happen once per holder, so bind only sets values. The layout must contain all
     * six ids, or the casts fail or the fields are null.
     */
    public ParkRecordViewHolder(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.in_time);
        this.inTimeView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.out_time);
        this.outTimeView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.abnormal);
        this.abnormalIcon = (ImageView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.duration);
        this.durationView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.charge_type);
        this.chargeTypeView = (TextView) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.charge);
        this.chargeView = (TextView) findViewById6;
    }

    private final TextView inTimeView;
    private final TextView outTimeView;
    private final ImageView abnormalIcon;
    private final TextView durationView;
    private final TextView chargeTypeView;
    private final TextView chargeView;

    /**
     * Drops the first five characters of the time, so a 19-character value shows its last 14. A
     * null value, or one of five characters or fewer, shows "-".
     */
    private final String formatTime(String time) {
        return time != null && time.length() > 5 ? time.substring(5) : "-";
    }

    public final void bind(ParkRecord record) {
        inTimeView.setText(formatTime(record.getInTime()));
        outTimeView.setText(formatTime(record.getOutTime()));
        abnormalIcon.setVisibility(record.isAbnormal() ? View.VISIBLE : View.GONE);

        // A duration of 0 means there is nothing to show and gives "-". Any other value is
        // formatted as hours.
        final String durationFormatted = record.getParkingDuration() == 0 ?
                "-" :
                DateUtils.INSTANCE.formatDuration(DateUtils.INSTANCE.getDurationFormatterHours(),
                        record.getParkingDuration());
        durationView.setText(durationFormatted);

        // A vehicle still parked clears the icon, skips the exit texts and falls through to show
        // the auth type.
        if (record.getState() == ParkRecord.ParkState.IN) {
            outTimeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            chargeView.setText(R.string.no_leave);
        } else {
            // Both abnormal states use the abnormal icon, and every other non-IN state uses the
            // normal exit icon.
            final int drawableRes = (record.getState() == ParkRecord.ParkState.ABNORMAL || record.getState() == ParkRecord.ParkState.ABNORMAL1) ?
                    R.drawable.ic_abnormal :
                    R.drawable.ic_record_out;

            // The drawable comes from the skin library rather than plain resources, so it follows
            // the active skin.
            final Drawable compoundDrawableLeft = solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(drawableRes);

            outTimeView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawableLeft, null, null, null);

            final boolean outParking = (record.getState() == ParkRecord.ParkState.OUT);
            // The actual charge is shown for every state other than IN, including abnormal ones.
            final String chargeText = MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, record.getActualCharge(), null, null, 6, null);
            chargeView.setText(chargeText);

            // Only OUT returns early here. Abnormal states show the charge and then fall through
            // to the auth type.
            if (outParking) {
                // 已出场，显示出场文字
                if (record.isFreeLeft()) {
                    chargeTypeView.setText(R.string.free_leave_park);
                } else if (record.getCalcCharge() == 0 && record.getActualCharge() == 0) {
                    chargeTypeView.setText("正常出车");
                } else {
                    chargeTypeView.setText(R.string.normal_charge);
                }
                return;
            }
        }
        // 未正常出场时显示认证类型
        chargeTypeView.setText(record.getAuthType());
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
