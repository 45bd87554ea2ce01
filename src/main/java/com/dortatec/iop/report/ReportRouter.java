package com.dortatec.iop.report;

import android.content.Context;
import android.content.Intent;

import com.githang.b.a.a_2;
import com.githang.b.a.b_2;
import com.dortatec.iop.api.services.message.objects.ReportMessage;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.report.detail.ReportDetailActivity;
import com.dortatec.iop.report.list.ParkReportListActivity;

/**
 * Contract for the report screens; each method pairs a target activity with one argument tagged
 * "extra-data", and ReportRouterImpl delegates both to the object Dinny.create builds.
 */
public interface ReportRouter {

    /**
     * @see com.dortatec.iop.report.detail.ReportDetailActivity
     */
    @b_2(a = ReportDetailActivity.class)
    Intent reportDetailIntent(Context context, @a_2(a = "extra-data") ReportMessage message);

    /**
     * @see com.dortatec.iop.report.list.ParkReportListActivity
     */
    @b_2(a = ParkReportListActivity.class)
    Intent reportListIntent(Context context, @a_2(a = "extra-data") MessageType type);
}
