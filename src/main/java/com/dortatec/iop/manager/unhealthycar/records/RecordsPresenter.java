/*
 * Loads paged records and single record details for the records screen and reports the results to
 * a RecordsView. Time and plate searches both go through loadPage. It drops earlier subscriptions,
 * asks UnhealthyCarService for one page of 30 records, and passes the list or the failure to
 * onPageLoaded or onPageFailed. loadRecordDetail looks up a park record through TrafficService by
 * id, park code and plate, showing loading around the request. Each request is registered with
 * addSubscription so the owner can cancel it through unsubscribeAll.
 */
package com.dortatec.iop.manager.unhealthycar.records;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.traffic.TrafficService;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.objects.ParkRecordsData;
import com.dortatec.iop.api.services.traffic.params.ParkRecordDetailParams;
import com.dortatec.iop.api.services.unhealthy.UnhealthyCarService;
import com.dortatec.iop.api.services.unhealthy.objects.TrafficRecord;
import com.dortatec.iop.api.services.unhealthy.params.ParkPageParams;
import com.dortatec.iop.api.services.unhealthy.params.ParkPageParamsKt;
import com.dortatec.iop.api.services.unhealthy.params.TimeParkPageParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

import java.util.ArrayList;

/**
 * 车辆进出详情
 */
public interface RecordsPresenter extends Presenter<RecordsView> {

    void loadRecordsByTime(String startTime, String endTime, String parkCode, boolean isFirstPage);

    void loadRecordsByPlate(String vehicle, String parkCode, boolean isFirstPage);

    void loadRecordDetail(String recordId, String parkCode, String vehicle);

    final class RecordsPresenterImpl extends Presenter.BasePresenter<RecordsView> implements RecordsPresenter {
        /**
         * The last page that loaded successfully. It is read only to work out the next page to ask
         * for.
         */
        private int pageNumber = 1;

        public RecordsPresenterImpl(RecordsView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        @Override
        public void loadRecordDetail(String recordId, String parkCode, String vehicle) {
            Intrinsics.checkParameterIsNotNull(recordId, "");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
            // The request carries the record id, the park code and the plate, and the result is
            // delivered through the presenter's transformer.
            Subscription subscription = ServiceProvider.instance.create(TrafficService.class).parkDetail((Params) ((ParkRecordDetailParams) ParkCodeKt.withParkCode((ParkParams) new ParkRecordDetailParams().id(recordId), parkCode)).plate(vehicle)).compose(transformer()).subscribe(new BaseResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Loading is shown when the request starts and hidden in onCompleted.
                    LoadingView.DefaultImpls.showLoading$default(RecordsPresenterImpl.this.getView(), false, 1, null);
                }

                protected void onData(DataResponse<ParkRecordsData> response) {
                    ParkRecordsData data = response.getData();
                    ArrayList<ParkRecord> list;
                    if (data != null) {
                        list = data.getList();
                    } else {
                        list = null;
                    }
                    // only the first matching record is shown
                    if (list != null && !list.isEmpty()) {
                        RecordsPresenterImpl.this.getView().showRecordDetail(list.get(0));
                    }
                }

                @Override
                public void onCompleted() {
                    RecordsPresenterImpl.this.getView().hideLoading();
                    super.onCompleted();
                }

                @Override
                public void onResponse(Response response) {
                    onData((DataResponse<ParkRecordsData>) response);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "");
            addSubscription(subscription);
        }

        public final void loadPage(String startTime, String endTime, String plate, String parkCode, final boolean isFirstPage) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // Earlier subscriptions are dropped first, so a slow response from a previous search
            // or page cannot reach the view after this one. Any pending detail lookup is dropped
            // too.
            unsubscribeAll();
            // a refresh starts again from the first page
            int i = 1;
            if (!isFirstPage) {
                // For example, after pages 1 and 2 have loaded, pageNumber is 2 and load-more asks
                // for page 3.
                i = 1 + this.pageNumber;
            }
            final int requestedPage = i;
            TimeParkPageParams page = (TimeParkPageParams) ParkPageParamsKt.pageSize(ParkPageParamsKt.page((ParkPageParams) ParkCodeKt.withParkCode(new TimeParkPageParams(), parkCode), i), 30);
            // Only filters that were given are sent: a time search passes no plate, and a plate
            // search passes no times.
            if (plate != null) {
                ParkPageParamsKt.plate((ParkPageParams) page, plate);
            }
            if (startTime != null) {
                page.startTime(startTime);
            }
            if (endTime != null) {
                page.endTime(endTime);
            }
            Subscription subscription = ServiceProvider.instance.create(UnhealthyCarService.class).parkRecords((ParkPageParams) page).compose(transformer()).subscribe(new BaseResponseHandler() {
                @Override
                protected void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    // Both server-reported failures and transport errors end the page with
                    // onPageFailed, after the base handler has run.
                    RecordsPresenterImpl.this.getView().onPageFailed(isFirstPage);
                }

                protected void onData(ListResponse<TrafficRecord> response) {
                    // pageNumber moves only on success. If page 3 fails it stays at 2 and the next
                    // load-more asks for page 3 again, while a refresh that succeeds resets it to
                    // 1.
                    pageNumber = requestedPage;
                    RecordsPresenterImpl.this.getView().onPageLoaded(response.getList(), isFirstPage);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    RecordsPresenterImpl.this.getView().onPageFailed(isFirstPage);
                }

                @Override
                public void onResponse(Response response) {
                    onData((ListResponse<TrafficRecord>) response);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "");
            addSubscription(subscription);
        }

        @Override
        public void loadRecordsByTime(String startTime, String endTime, String parkCode, boolean isFirstPage) {
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(startTime);
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(endTime);
            // Both times are handed to loadPage as strings with no plate, so this is a time-only
            // search.
            loadPage(sb2, sb3.toString(), null, parkCode, isFirstPage);
        }

        @Override
        public void loadRecordsByPlate(String vehicle, String parkCode, boolean isFirstPage) {
            Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // A plate search sends no time range.
            loadPage(null, null, vehicle, parkCode, isFirstPage);
        }
    }
}
