/*
 * Adapts an actual-income header holder to the daily summary view contract: initView must run
 * first to create the holder, and each showSummary call then binds the given summary into it.
 */
package com.dortatec.iop.stat.income;

import android.view.View;

import com.dortatec.iop.api.services.stat.objects.DailySummary;
import com.dortatec.iop.stat.summary.ActualIncomeHolder;
import com.dortatec.iop.summary.group.DailySummaryHolder;
import com.dortatec.iop.summary.group.DailySummaryView;

public final class IncomeSummaryView implements DailySummaryView {

    private DailySummaryHolder summaryHeader;

    @Override
    public void initView(View view) {
        summaryHeader = (DailySummaryHolder) new ActualIncomeHolder(view);
    }

    @Override
    public void showSummary(DailySummary summary) {
        summaryHeader.bind(summary, false);
    }
}
