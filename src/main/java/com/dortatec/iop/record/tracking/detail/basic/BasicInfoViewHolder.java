/*
 * Holds one row of the basic-info list. The constructor finds the five TextViews once. bind writes
 * the park name, authorization type, park count, formatted total duration and total charge into
 * them each time the adapter binds the row.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.support.date.DateUtils;

public final class BasicInfoViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the item view and used only to format the charge through a string resource.
     */
    private final Context context;

    private final TextView parkNameView;

    private final TextView carTypeView;

    private final TextView countView;

    private final TextView timeView;

    private final TextView moneyView;


    public BasicInfoViewHolder(View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        this.context = context;

        View view = itemView.findViewById(R.id.tv_parking_name);
        this.parkNameView = (TextView) view;

        view = itemView.findViewById(R.id.tv_car_type);
        this.carTypeView = (TextView) view;

        view = itemView.findViewById(R.id.tv_count);
        this.countView = (TextView) view;

        view = itemView.findViewById(R.id.tv_time);
        this.timeView = (TextView) view;

        view = itemView.findViewById(R.id.tv_money);
        this.moneyView = (TextView) view;


    }

    public final void bind(VehicleBasicInfo basicInfo) {
        this.parkNameView.setText(basicInfo.getParkName());
        this.carTypeView.setText(basicInfo.getAuthType());
        // The count is shown as plain digits, so a total of 5 park times becomes "5".
        this.countView.setText(String.valueOf(basicInfo.getTotalParkTimes()));
        // Uses the same hours formatter as the detail view, so the list and the detail page show
        // durations alike.
        this.timeView.setText(
                DateUtils.INSTANCE.formatDuration(DateUtils.INSTANCE.getDurationFormatterHours(), basicInfo.getTotalDuration()));
        this.moneyView.setText(this.context.getString(R.string.format_rmb_float_unit, basicInfo.getTotalCharge()));
    }

}
