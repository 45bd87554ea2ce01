/*
 * Adds a summary item showing total in and out flow beside the chart. setupViews calls the parent
 * first so the chart is ready, then binds flow_item. showTraffic updates the chart before the
 * summary, and null traffic shows 0 and 0.
 */
package com.dortatec.iop.stat.flow;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.Traffic;
import com.dortatec.iop.widgets.SummaryItemView;

public abstract class FlowSummaryBase extends FlowChartView.FlowChartViewBase {
    private SummaryItemView flowItemView;

    @Override
    public void setupViews(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.setupViews(view);
        View findViewById = view.findViewById(R.id.flow_item);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.flow_item)");
        flowItemView = (SummaryItemView) findViewById;
    }

    @Override
    public void showTraffic(Traffic traffic) {
        int flowIn;
        int flowOut;
        super.showTraffic(traffic);
        // Null traffic still reaches the chart through super, while the summary falls back to
        // zeros.
        if (traffic != null) {
            flowIn = traffic.getIn_total();
            flowOut = traffic.getOut_total();
        } else {
            flowIn = 0;
            flowOut = 0;
        }
        SummaryItemView summaryItemView = flowItemView;
        if (summaryItemView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flowItemView");
        }
        summaryItemView.setValues(flowIn, flowOut);
    }
}
