/*
 * Binds charge records to list rows under date headers and opens a record's detail when its row is
 * tapped. Each holder gets its own click listener, which reads the tapped item and, through the
 * static accessors, the adapter's context, park code and time window. Binding fills in the plate,
 * deduction, exit time, paid amount and payment value, and always hides the abnormal marker.
 */
package com.dortatec.iop.record.traffic.abnormal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ChargeListRecord;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.file.ClipboardUtils;
import com.dortatec.iop.widgets.header.HeaderViewHolder;
import com.dortatec.iop.widgets.header.StickyHeaderAdapter;

public final class ChargeListAdapter extends StickyHeaderAdapter<ChargeListRecord, HeaderViewHolder, ChargeListAdapter.ChargeRecordViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    private final String parkCode;
    private final String startTime;
    private final String endTime;

    public ChargeListAdapter(Context context, LayoutInflater inflater, String parkCode, String startTime, String endTime) {
        this.context = context;
        this.inflater = inflater;
        this.parkCode = parkCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * These static accessors give ChargeRecordClickListener, a separate class, read access to the
     * private fields.
     */
    public static final Context getContext(ChargeListAdapter adapter) {
        return adapter.context;
    }

    public static final String getParkCode(ChargeListAdapter adapter) {
        return adapter.parkCode;
    }

    public static final String getStartTime(ChargeListAdapter adapter) {
        return adapter.startTime;
    }

    public static final String getEndTime(ChargeListAdapter adapter) {
        return adapter.endTime;
    }

    public ChargeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = this.inflater.inflate(R.layout.item_park_record, parent, false);
        final ChargeRecordViewHolder holder = new ChargeRecordViewHolder(view);
        // One listener per holder; it looks up the position at click time, so a reused row opens
        // whichever record it currently shows.
        holder.itemView.setOnClickListener(new ChargeRecordClickListener(holder, this));
        return holder;
    }

    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = this.inflater.inflate(R.layout.item_recycler_record_date_header, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * The position is unused; binding depends only on the record.
     */
    protected void bindItem(ChargeRecordViewHolder holder, ChargeListRecord record, int position) {
        holder.bind(record);
    }

    protected void bindHeader(HeaderViewHolder holder, ChargeListRecord record) {
        // The header text comes from the record itself.
        holder.bindTitle(record.getHeaderValue());
    }

    /**
     * Holds the row's views; bind sets every one of them, so a reused row carries nothing over
     * from a previous record.
     */
    public final class ChargeRecordViewHolder extends RecyclerView.ViewHolder {
        private final TextView plateView;
        private final View abnormalView;
        private final TextView plateTypeView;
        private final TextView timeView;
        private final TextView durationView;
        private final TextView chargeView;

        /**
         * Views are looked up once here and reused on each bind.
         */
        public ChargeRecordViewHolder(View itemView) {
            super(itemView);
            final View view = itemView.findViewById(R.id.plate);
            this.plateView = (TextView)view;
            final View findViewById = itemView.findViewById(R.id.abnormal);
            this.abnormalView = findViewById;
            final View  findViewById2 = itemView.findViewById(R.id.plate_type);
            this.plateTypeView = (TextView)findViewById2;
            final View  findViewById3 = itemView.findViewById(R.id.time);
            this.timeView = (TextView)findViewById3;
            final View  findViewById4 = itemView.findViewById(R.id.duration);
            this.durationView = (TextView)findViewById4;
            final View  findViewById5 = itemView.findViewById(R.id.charge);
            this.chargeView = (TextView)findViewById5;
        }

        public final void bind(ChargeListRecord record) {
            // Plate numbers that ClipboardUtils judges invalid show the unlicensed-car text
            // instead.
            if (ClipboardUtils.isInvalidLength(record.getPlateNumber())) {
                this.plateView.setText(R.string.unlicensed_car);
            } else {
                this.plateView.setText((CharSequence)record.getPlateNumber());
            }
            // The row layout's abnormal marker is always hidden here.
            this.abnormalView.setVisibility(View.GONE);
            final TextView durationView = this.durationView;
            final com.github.cloudhi.anyunit.UnitFormatter durationFormatterDays = DateUtils.INSTANCE.getDurationFormatterDays();
            // The duration field shows the deduction through the days duration formatter; a
            // missing deduction shows as 0.
            Long deduction = record.getBusiness().getDeduction();
            if (deduction == null) {
                deduction = 0L;
            }
            durationView.setText((CharSequence) durationFormatterDays.format(deduction));
            final Drawable left = solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(R.drawable.ic_record_out);
            this.timeView.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
            // Shows "-" when the exit time is invalid, else the part after the first space, so "D
            // 12:30:00" shows "12:30:00"; a value with no space is shown whole.
            this.timeView.setText((CharSequence)(record.isOutTimeInvalid() ? "-" : StringsKt.substringAfter(record.getBusiness().getOut_time(), ' ', record.getBusiness().getOut_time())));
            // The paid amount is formatted as yuan with a sign, other options at their defaults.
            this.chargeView.setText((CharSequence)MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, record.getBusiness().getShishou(), null, null, 6, null));
            // The plate-type view shows the record's s_pay_cid value as is.
            this.plateTypeView.setText((CharSequence)record.getS_pay_cid());
        }
    }
}
