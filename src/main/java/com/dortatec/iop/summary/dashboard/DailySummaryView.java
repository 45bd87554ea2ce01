/*
 * Callback through which the daily summary presenter delivers loaded data and its requested date.
 */
package com.dortatec.iop.summary.dashboard;

import com.dortatec.iop.api.services.stat.objects.DailySummaryDetail;
import com.dortatec.iop.base.mvp.BaseView;

public interface DailySummaryView extends BaseView {

    void showSummary(DailySummaryDetail data, String queryDate);

}
