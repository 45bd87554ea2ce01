/*
 * View contract for income split by payment type, plus a base implementation that renders it as a
 * pie and table through PayTypeSummaryPresenter. initView must run before showPayTypes, because it
 * creates the view set and data provider that showPayTypes uses.
 */
package com.dortatec.iop.stat.income;

import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.stat.objects.IncomeByPayType;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.summary.incomebypaytype.BaseSummaryPresenter;
import com.dortatec.iop.summary.incomebypaytype.PayTypeSummaryPresenter;
import com.dortatec.iop.summary.incomebypaytype.SummaryViewSet;

public interface PayTypeView extends BaseView, IncomeView {

    void showPayTypes(IncomeByPayType type);

    LayoutInflater getInflater();

    public abstract class PayTypeViewImpl extends IncomeView.AbstractIncomeView implements PayTypeView {

        private SummaryViewSet percentageViewSet;
        private BaseSummaryPresenter<IncomeByPayType.Item> incomePieTableDataProvider;

        @Override
        public void initView(View view) {
            super.initView(view);
            percentageViewSet = new SummaryViewSet(view);
            // 构造数据Provider
            incomePieTableDataProvider = new PayTypeSummaryPresenter(percentageViewSet, getInflater());
            // Starts with an empty pie until the first data arrives.
            percentageViewSet.setPieData(null, null);
        }


        @Override
        public void showPayTypes(IncomeByPayType type) {
            // Ratios are computed on the object before its items go to the provider; a null
            // payload clears the provider's items and re-renders.
            if (type != null) {
                type.initRatio();
            }
            incomePieTableDataProvider.setItems(type != null ? type.getItems() : null);
            incomePieTableDataProvider.render();
        }
    }

}
