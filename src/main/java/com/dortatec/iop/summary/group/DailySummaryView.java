/*
 * View contract through which a presenter displays one DailySummary.
 */
package com.dortatec.iop.summary.group;

import com.dortatec.iop.api.services.stat.objects.DailySummary;
import com.dortatec.iop.base.mvp.BaseView;

public interface DailySummaryView extends BaseView {
    void showSummary(DailySummary summary);

}
