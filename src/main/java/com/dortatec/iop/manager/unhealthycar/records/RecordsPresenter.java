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

    void loadRecordsByTime(String str, String str2, String str3, boolean z);

    void loadRecordsByPlate(String str, String str2, boolean z);

    void loadRecordDetail(String str, String str2, String str3);

    final class RecordsPresenterImpl extends Presenter.BasePresenter<RecordsView> implements RecordsPresenter {
        private int pageNumber = 1;

        public RecordsPresenterImpl(RecordsView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        @Override
        public void loadRecordDetail(String str, String str2, String str3) {
            Intrinsics.checkParameterIsNotNull(str, "");
            Intrinsics.checkParameterIsNotNull(str2, "parkCode");
            Intrinsics.checkParameterIsNotNull(str3, "vehicle");
            Subscription subscription = ServiceProvider.instance.create(TrafficService.class).parkDetail((Params) ((ParkRecordDetailParams) ParkCodeKt.withParkCode((ParkParams) new ParkRecordDetailParams().id(str), str2)).plate(str3)).compose(transformer()).subscribe(new BaseResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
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

        public final void loadPage(String str, String str2, String str3, String str4, final boolean z) {
            Intrinsics.checkParameterIsNotNull(str4, "parkCode");
            unsubscribeAll();
            // a refresh starts again from the first page
            int i = 1;
            if (!z) {
                i = 1 + this.pageNumber;
            }
            final int requestedPage = i;
            TimeParkPageParams page = (TimeParkPageParams) ParkPageParamsKt.pageSize(ParkPageParamsKt.page((ParkPageParams) ParkCodeKt.withParkCode(new TimeParkPageParams(), str4), i), 30);
            if (str3 != null) {
                ParkPageParamsKt.plate((ParkPageParams) page, str3);
            }
            if (str != null) {
                page.startTime(str);
            }
            if (str2 != null) {
                page.endTime(str2);
            }
            Subscription subscription = ServiceProvider.instance.create(UnhealthyCarService.class).parkRecords((ParkPageParams) page).compose(transformer()).subscribe(new BaseResponseHandler() {
                @Override
                protected void onFailure(int code, String message) {
                    super.onFailure(code, message);
                    RecordsPresenterImpl.this.getView().onPageFailed(z);
                }

                protected void onData(ListResponse<TrafficRecord> response) {
                    pageNumber = requestedPage;
                    RecordsPresenterImpl.this.getView().onPageLoaded(response.getList(), z);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    RecordsPresenterImpl.this.getView().onPageFailed(z);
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
        public void loadRecordsByTime(String str, String str2, String str3, boolean z) {
            Intrinsics.checkParameterIsNotNull(str, "startTime");
            Intrinsics.checkParameterIsNotNull(str2, "endTime");
            Intrinsics.checkParameterIsNotNull(str3, "parkCode");
            StringBuilder sb = new StringBuilder();
            sb.append("");
            sb.append(str);
            String sb2 = sb.toString();
            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            sb3.append(str2);
            loadPage(sb2, sb3.toString(), null, str3, z);
        }

        @Override
        public void loadRecordsByPlate(String str, String str2, boolean z) {
            Intrinsics.checkParameterIsNotNull(str, "vehicle");
            Intrinsics.checkParameterIsNotNull(str2, "parkCode");
            loadPage(null, null, str, str2, z);
        }
    }
}
