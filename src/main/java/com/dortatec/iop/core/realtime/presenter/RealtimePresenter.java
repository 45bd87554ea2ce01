package com.dortatec.iop.core.realtime.presenter;

import android.text.TextUtils;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.bill.BillService;
import com.dortatec.iop.api.services.bill.objects.ChargeType;
import com.dortatec.iop.api.services.bill.objects.PayListRecord;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.core.realtime.view.RealtimeView;
import com.dortatec.iop.data.model.ChargeItem;
import com.dortatec.iop.data.response.ChargeResponse;
import com.dortatec.iop.data.response.ParkListResult;
import com.dortatec.iop.support.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Loads today's charges of a park for the other version's list, over the current pay-record call
 * (BillService.payRecords, as the payment-record screen asks it: the day from 00:00:00 to 23:59:59, no plate).
 * The old cursor is the page number: "" asks the first page, and each answer carries the next page's number as its
 * lastId.
 */
public class RealtimePresenter extends Presenter.BasePresenter<RealtimeView> {

    /** Rows asked per page, as the payment-record screen asks. */
    private static final int LIMIT = 30;

    public RealtimePresenter(RealtimeView view) {
        super(view);
    }

    public void loadCharges(String lastId, String parkId) {
        final int page = TextUtils.isEmpty(lastId) ? 1 : Integer.parseInt(lastId);
        String today = DateUtils.INSTANCE.formatDaysAgo(0);
        Subscription subscription = ServiceProvider.instance.create(BillService.class)
                .payRecords(today + " 00:00:00", today + " 23:59:59", parkId, "", page, LIMIT, "1")
                .compose(this.<DataResponse<PayListRecord>>getSchedulerTransformer())
                .subscribe(new BaseResponseHandler<DataResponse<PayListRecord>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        getView().showLoading();
                    }

                    @Override
                    protected void onResponse(DataResponse<PayListRecord> response) {
                        List<ChargeItem> items = new ArrayList<>();
                        // A missing data body is an empty page.
                        if (response.getData() != null) {
                            for (PayListRecord.PayRecord record : response.getData().getData()) {
                                items.add(new ChargeItem(record.getVehicle(), record.getS_fee_value(),
                                        record.getPayTime(), payTypeName(record.getChargeType())));
                            }
                        }
                        getView().onSuccess(new ChargeResponse<>(
                                new ParkListResult<>(items, String.valueOf(page + 1))));
                    }

                    @Override
                    protected void handleError(int code, String message) {
                        super.handleError(code, message);
                        getView().onFailure(message);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        super.handleError(t);
                        getView().onFailure(String.valueOf(t.getMessage()));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        getView().hideLoading();
                    }
                });
        addSubscription(subscription);
    }

    /** The pay type's name as the payment-record rows show it; a record without one is "other". */
    private static String payTypeName(ChargeType type) {
        return IopApplication.Companion.getResources().getString(
                type != null ? type.getNameId() : R.string.other_charge_type);
    }

    /**
     * A load in flight is kept: the screen ends its refresh only when an answer comes, and asks again on resume.
     */
    public void pause() {
    }

    /** Drops the loads in flight; their answers no longer reach the screen. */
    public void destroy() {
        unsubscribeAll();
    }
}
