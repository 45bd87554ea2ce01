/*
 * Singleton entry point for record-module navigation. The private constructor asks Dinny for a
 * RecordProtocol implementation built from that interface's annotations and keeps it. Each public
 * method checks its non-null arguments with Intrinsics and then forwards the same arguments to
 * that implementation, in the same order. The annotations are repeated on the overrides; the
 * forwarding calls go through the interface, whose methods carry the same annotations.
 */
package com.dortatec.iop.record;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.githang.dinny.Dinny;
import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;
import com.dortatec.iop.api.services.bill.objects.PayListRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.record.payment.detail.PayDetailActivity;
import com.dortatec.iop.record.payment.search.SearchPayRecordActivity;
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity;
import com.dortatec.iop.record.traffic.abnormal.AbnormalRecordsActivity;
import com.dortatec.iop.record.traffic.detail.RecordDetailActivity;
import com.dortatec.iop.record.traffic.search.SearchTrafficActivity;

public final class RecordRouter implements RecordProtocol {

    /**
     * Eagerly created when the class loads, so Dinny.create runs once, before the first navigation
     * call.
     */
    public static final RecordRouter INSTANCE = new RecordRouter();

    /**
     * Implementation returned by Dinny.create; every method of this class forwards to it.
     */
    private final RecordProtocol protocol;

    private RecordRouter() {
        Object created = Dinny.create(RecordProtocol.class);
        // Fails at construction if Dinny returned null, rather than at the first navigation call.
        Intrinsics.checkExpressionValueIsNotNull(created, "Dinny.create(RecordProtocol::class.java)");
        protocol = (RecordProtocol) created;
    }

    @Override
    @ToActivity(value = PayDetailActivity.class)
    public void openPaymentDetail(Context context, @Extra(value = "extra-data") PayListRecord.PayRecord record, @Extra(value = "extra-park-code") String parkCode) {
        // A null context, record or parkCode throws here, before anything is forwarded.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(record, "record");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        this.protocol.openPaymentDetail(context, record, parkCode);
    }

    @Override
    @ToActivity(value = RecordDetailActivity.class)
    public void showParkRecordDetail(Context context, @Extra(value = "extra-data") ParkRecord record, @Extra(value = "is-show-reason") boolean isShowReason) {
        // isShowReason is a primitive boolean, so only context and record need null checks.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(record, "record");
        this.protocol.showParkRecordDetail(context, record, isShowReason);
    }

    @Override
    @ToActivity(value = AbnormalRecordsActivity.class)
    public void openAbnormalRecords(Context context, @Extra(value = "extra-park-code") String parkCode, @Extra(value = "extra-date") String date) {
        // Both strings must be non-null; a null parkCode or date throws before forwarding.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(date, "date");

        this.protocol.openAbnormalRecords(context, parkCode, date);
    }

    @Override
    @ToActivity(value = SearchPayRecordActivity.class)
    public void openPaymentSearch(Context context, @Extra(value = "extra-park-code") String parkCode, @Extra(value = "extra-start-time") String startTime, @Extra(value = "extra-end-time") String endTime) {
        // All three strings are required; no check relates startTime to endTime.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");

        this.protocol.openPaymentSearch(context, parkCode, startTime, endTime);
    }

    @Override
    @ToActivity(value = VehicleDetailActivity.class)
    public void openVehicleDetail(Context context, @Extra(value = "extra-park-code") String parkCode, @Extra(value = "extra-data") String vehicle) {
        // vehicle travels under the extra-data key, the same key openPaymentDetail uses for its
        // record.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        this.protocol.openVehicleDetail(context, parkCode, vehicle);
    }

    @Override
    @ToActivity(value = SearchTrafficActivity.class)
    public void openTrafficSearch(Context context, @Extra(value = "extra-start-time") String startTime, @Extra(value = "extra-end-time") String endTime) {
        // Unlike openPaymentSearch, this search takes no park code, only the two time strings.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");


        this.protocol.openTrafficSearch(context, startTime, endTime);
    }

}
