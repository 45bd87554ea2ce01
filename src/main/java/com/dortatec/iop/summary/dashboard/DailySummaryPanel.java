/*
 * Fills a DailySummaryHolder and three SummaryItemView tiles from one DailySummaryDetail.
 * onViewCreated looks all four up in the given view. It must run before showSummary or either
 * click setter, each of which otherwise throws the uninitialized-property exception. showSummary
 * hands the whole detail to the holder. It then sets the flow tile to the in and out amounts, the
 * traffic tile to the abnormal and free counts, and the ratio tile to a single occupancy
 * percentage.
 */
package com.dortatec.iop.summary.dashboard;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.DailySummaryDetail;
import com.dortatec.iop.summary.group.DailySummaryHolder;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.SummaryItemView;

public final class DailySummaryPanel implements DailySummaryView {

    /**
     * Receives the full detail through bind; the three tiles below show only selected fields.
     */
    private DailySummaryHolder summaryViewSet;
    private SummaryItemView flowItemView;
    private SummaryItemView trafficItemView;
    private SummaryItemView ratioItemView;

    @Override
    public void onViewCreated(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        summaryViewSet = new DailySummaryHolder(view);
        View findViewById = view.findViewById(R.id.flow_item);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.flow_item)");
        flowItemView = (SummaryItemView) findViewById;
        View findViewById2 = view.findViewById(R.id.record_item);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.record_item)");
        trafficItemView = (SummaryItemView) findViewById2;
        View findViewById3 = view.findViewById(R.id.ratio_item);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "view.findViewById(R.id.ratio_item)");
        ratioItemView = (SummaryItemView) findViewById3;
    }

    /**
     * Wraps the Kotlin function so it can serve as the flow tile's click listener; a later call
     * replaces the earlier listener.
     */
    public final void setOnFlowClickListener(Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        SummaryItemView summaryItemView = flowItemView;
        if (summaryItemView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flowItemView");
        }
        summaryItemView.setOnClickListener(new FunctionClickListener(listener));
    }

    @Override
    public void showSummary(DailySummaryDetail data, String queryDate) {
        Intrinsics.checkParameterIsNotNull(data, "summary");
        Intrinsics.checkParameterIsNotNull(queryDate, "queryDate");
        DailySummaryHolder dailySummaryHolder = this.summaryViewSet;
        if (dailySummaryHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("summaryViewSet");
        }
        dailySummaryHolder.bind(data);

        SummaryItemView summaryItemView = flowItemView;
        if (summaryItemView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flowItemView");
        }
        summaryItemView.setValues(data.getInAmount(), data.getOutAmount());

        SummaryItemView summaryItemView2 = trafficItemView;
        if (summaryItemView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trafficItemView");
        }
        summaryItemView2.setValues(data.getAbnormalTimes(), data.getFreeTimes());
        SummaryItemView summaryItemView3 = ratioItemView;
        if (summaryItemView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ratioItemView");
        }
        // Worked example: 200 total spaces with 50 empty gives 150 / 200 = 0.75, which is
        // formatted with the percent format through formatCapped. The second value is an empty
        // string, so the ratio tile shows one figure only. Without the zero check, 0 total spaces
        // would divide by zero in float arithmetic and give NaN or an infinity instead of 0.
        MoneyFormatter moneyFormatter = MoneyFormatter.INSTANCE;
        // share of occupied spaces; zero when the park has no spaces
        summaryItemView3.setValues(moneyFormatter.formatCapped(MoneyFormatter.INSTANCE.getPercentFormat(),
                data.getTotalSpace() == 0 ? (float) 0 : ((float) (data.getTotalSpace() - data.getEmptySpace()) / (float) data
                        .getTotalSpace())), "");
    }

    /**
     * Same wrapping as the flow setter, applied to the traffic tile.
     */
    public final void setOnTrafficClickListener(Function1<? super View, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        SummaryItemView summaryItemView = this.trafficItemView;
        if (summaryItemView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trafficItemView");
        }
        summaryItemView.setOnClickListener(new FunctionClickListener(listener));
    }

}
