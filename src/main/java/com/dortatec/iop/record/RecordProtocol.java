/*
 * Declares the record-module navigation calls as an annotated interface; RecordRouter gets an
 * implementation of it from Dinny.create. Each method's @ToActivity names the activity it targets,
 * and each argument's @Extra gives the string key it is passed under; the Context argument carries
 * no key. RecordProtocolDefaults adds a bridge for calling showParkRecordDetail with its boolean
 * left out.
 */
package com.dortatec.iop.record;

import android.content.Context;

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

public interface RecordProtocol {

    @ToActivity(value = PayDetailActivity.class)
    void openPaymentDetail(Context context, @Extra(value = "extra-data") PayListRecord.PayRecord bean, @Extra(value = "extra-park-code") String parkCode);

    @ToActivity(value = RecordDetailActivity.class)
    void showParkRecordDetail(Context context, @Extra(value = "extra-data") ParkRecord bean, @Extra(value = "is-show-reason") boolean isShowReason);

    @ToActivity(value = AbnormalRecordsActivity.class)
    void openAbnormalRecords(Context context, @Extra(value = "extra-park-code") String parkCode, @Extra(value = "extra-date") String date);

    @ToActivity(value = SearchPayRecordActivity.class)
    void openPaymentSearch(Context context, @Extra(value = "extra-park-code") String parkCode, @Extra(value = "extra-start-time") String startTime, @Extra(value = "extra-end-time") String endTime);

    @ToActivity(value = VehicleDetailActivity.class)
    void openVehicleDetail(Context context, @Extra(value = "extra-park-code") String parkCode, @Extra(value = "extra-data") String vehicle);

    @ToActivity(value = SearchTrafficActivity.class)
    void openTrafficSearch(Context context, @Extra(value = "extra-start-time") String startTime, @Extra(value = "extra-end-time") String endTime);

    /**
     * Bridge in the Kotlin default-argument shape: mask bits 1, 2 and 4 stand for context, record
     * and isShowReason in turn.
     */
    final class RecordProtocolDefaults {
        @ToActivity(value = RecordDetailActivity.class)
        public static void showParkRecordDetail$default(RecordProtocol protocol, Context context, ParkRecord record, boolean isShowReason,
                                                        int mask, Object handler) {
            // handler is non-null only for a super call with defaults, which this bridge does not
            // handle.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showParkRecordDetail");
            }
            // isShowReason defaults to false when bit 4 of the mask is set
            protocol.showParkRecordDetail(context, record, (mask & 4) != 0 ? false : isShowReason);
        }
    }
}
