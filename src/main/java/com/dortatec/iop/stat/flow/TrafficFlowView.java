/*
 * Builds the base of the flow statistics screen, joining the chart and summary with a
 * pie-and-table breakdown of traffic items. setupViews creates the view set and its
 * TrafficPieChartPresenter, then starts the pie empty. showTraffic2 feeds the items to that
 * presenter, renders it, and then updates the chart and summary through showTraffic. Null traffic
 * passes null items to the presenter.
 */
package com.dortatec.iop.stat.flow;

import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.stat.objects.Traffic;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.summary.incomebypaytype.BaseSummaryPresenter;
import com.dortatec.iop.summary.incomebypaytype.SummaryViewSet;
import com.dortatec.iop.summary.incomebypaytype.TrafficPieChartPresenter;

/**
 * 流量统计视图
 *
 */
public interface TrafficFlowView extends BaseView, FlowChartView {

    void showTraffic2(Traffic traffic);

    LayoutInflater getLayoutInflater();

    abstract class TrafficFlowViewBase
            extends FlowSummaryBase implements TrafficFlowView {
        private SummaryViewSet percentageViewSet;
        private BaseSummaryPresenter<Traffic.Item> flowPieTableDataProvider;

        @Override
        public void setupViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            super.setupViews(view);
            percentageViewSet = new SummaryViewSet(view);
            // getLayoutInflater is called during setupViews, so the subclass must be able to
            // supply an inflater by then.
            flowPieTableDataProvider = new TrafficPieChartPresenter(percentageViewSet, getLayoutInflater());
            percentageViewSet.setPieData(null, null);
        }

        @Override
        public void showTraffic2(Traffic traffic) {
            // showTraffic2 must not run before setupViews, because the presenter field is only
            // assigned there.
            flowPieTableDataProvider.setItems(traffic == null ? null : traffic.getItems());
            flowPieTableDataProvider.render();
            showTraffic(traffic);
        }
    }

}
