/*
 * Gives the rest of the app one shared router for opening the report detail and report list
 * screens. The private constructor asks Dinny for a generated implementation of ReportRouter and
 * keeps it in protocol. Each public method checks its arguments for null and then hands the call,
 * unchanged, to that generated object, so the annotations repeated here only mirror the interface.
 */
package com.dortatec.iop.report;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.githang.dinny.Dinny;
import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;
import com.dortatec.iop.api.services.message.objects.ReportMessage;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.report.detail.ReportDetailActivity;
import com.dortatec.iop.report.list.ParkReportListActivity;

public final class ReportRouterImpl implements ReportRouter {
    /**
     * Eagerly built single instance; the private constructor means every caller shares this one
     * and its protocol.
     */
    public static final ReportRouterImpl instance = new ReportRouterImpl();
    private final ReportRouter protocol;

    private ReportRouterImpl() {
        // Dinny.create builds the object that actually turns the annotated interface methods into
        // Intents.
        Object create = Dinny.create(ReportRouter.class);
        // Throws at construction if Dinny returns null, so protocol is never null afterwards.
        Intrinsics.checkExpressionValueIsNotNull(create, "Dinny.create(ReportProtocol::class.java)");
        this.protocol = (ReportRouter) create;
    }

    @Override
    @ToActivity(value = ReportDetailActivity.class)
    public Intent reportDetailIntent(Context context, @Extra(value = "extra-data") ReportMessage reportMessage) {
        // Both arguments are required; a null context or message throws here before any Intent is
        // built.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(reportMessage, "message");
        return this.protocol.reportDetailIntent(context, reportMessage);
    }

    @Override
    @ToActivity(value = ParkReportListActivity.class)
    public Intent reportListIntent(Context context, @Extra(value = "extra-data") MessageType messageType) {
        // Same null rule as the detail intent, applied to the message type passed to the list
        // screen.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(messageType, "type");
        return this.protocol.reportListIntent(context, messageType);
    }
}
