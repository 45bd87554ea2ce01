/*
 * Binds one outflow table row per Traffic.Item: the plate type, the outflow count as text and the
 * outflow ratio as a capped two-decimal percent. bindHeader labels the three columns as vehicle
 * type, exit flow and flow ratio. TrafficPieChartPresenter pairs it with a SummaryAdapter for the
 * outflow table.
 */
package com.dortatec.iop.summary.incomebypaytype;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.Traffic;
import com.dortatec.iop.summary.SummaryAdapter;
import com.dortatec.iop.summary.SummaryHeaderHolder;
import com.dortatec.iop.support.format.NumberFormats;

public final class OutFlowBinder implements SummaryAdapter.ItemBinder<Traffic.Item> {
    OutFlowBinder() {
    }

    @Override
    public void bindItem(TrafficViewHolder holder, Traffic.Item data) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(data, "data");
        // The ratio is divided by 100 before percent formatting, so a ratio of 12.25 is passed as
        // 0.1225.
        holder.bindRow(data.getPlateType(), String.valueOf(data.getOutFlow()), NumberFormats.INSTANCE.formatCapped(NumberFormats.INSTANCE.getPercentFormat2dp(), data.getOutRatio() / 100));
    }

    @Override
    public void bindHeader(SummaryHeaderHolder holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bindHeader(R.string.vehicle_type, R.string.exit_flow, R.string.flow_ratio);
    }
}
