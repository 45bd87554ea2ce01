/*
 * Loads pages of fleet records for one parking lot and hands them to the record list view.
 * loadRecords works out which page to request from pageNumber, asks FleetService for 30 records
 * per page, and advances pageNumber only once a response arrives. Each call runs unsubscribeAll
 * first and then registers its new subscription. The view's onLoadComplete is reached through the
 * handler's log and onError overrides, not through onResponse.
 */
package com.dortatec.iop.manager.fleet.list;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.advanced.FleetService;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

import java.util.List;

/**
 * 描述：车队管理-列表 Presenter
 */
public interface FleetListPresenter extends Presenter<FleetRecordListView> {

    void loadRecords(String parkingCode, boolean forceRefresh);

    final class FleetListPresenterImpl extends BasePresenter<FleetRecordListView> implements FleetListPresenter {
        /**
         * Last page that loaded successfully; it starts at 1 and changes only in onResponse.
         */
        private int pageNumber = 1;

        public FleetListPresenterImpl(FleetRecordListView view) {
            super(view);
        }

        /**
         * 读取停车场的管理车队记录
         */
        public void loadRecords(String parkingCode, boolean isReloading) {
            Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
            // Runs before the new request is built and added through addSubscription.
            unsubscribeAll();
            // A reload always asks for page 1; otherwise the next page is requested, e.g.
            // pageNumber 3 gives page 4. If that request fails, pageNumber stays 3, so the next
            // load asks for page 4 again.
            final int nextPage = isReloading ? 1 : pageNumber + 1;
            Subscription it = ServiceProvider.Companion.create(FleetService.class)
                    .queryRecords(nextPage, 30, parkingCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<ListResponse<FleetRecord>>() {

                        @Override
                        protected void onResponse(ListResponse<FleetRecord> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            pageNumber = nextPage;
                            List<FleetRecord> items = response.getList();
                            // isReloading is passed on with the items, just as it is to
                            // onLoadComplete.
                            getView().showItems(items, isReloading);
                        }

                        @Override
                        protected void log(int length, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            super.log(length, message);
                            getView().onLoadComplete(isReloading);
                        }

                        @Override
                        public void onError(Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            super.onError(t);
                            getView().onLoadComplete(isReloading);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }
    }

}
