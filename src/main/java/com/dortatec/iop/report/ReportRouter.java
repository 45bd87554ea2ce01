/*
 * Declares the two navigation targets of the report feature, each returning an Intent for one
 * screen. The annotations name the target activity and the extra key "extra-data" for the
 * argument, and ReportRouterImpl obtains a working implementation of this interface through
 * Dinny.create.
 */
package com.dortatec.iop.report;

import android.content.Context;
import android.content.Intent;

import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;
import com.dortatec.iop.api.services.message.objects.ReportMessage;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.report.detail.ReportDetailActivity;
import com.dortatec.iop.report.list.ParkReportListActivity;

public interface ReportRouter {

    /**
     * @see com.dortatec.iop.report.detail.ReportDetailActivity
     */
    @ToActivity(value = ReportDetailActivity.class)
    Intent reportDetailIntent(Context context, @Extra(value = "extra-data") ReportMessage message);

    /**
     * @see com.dortatec.iop.report.list.ParkReportListActivity
     */
    @ToActivity(value = ParkReportListActivity.class)
    Intent reportListIntent(Context context, @Extra(value = "extra-data") MessageType type);
}
