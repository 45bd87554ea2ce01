/*
 * Loads suspicious cars page by page for a park, optionally filtered by plate. Each loadCars call
 * cancels any earlier load. It requests page 1, or the page after the last one loaded, with 30
 * cars per page. On success it passes the list to the view and records the page; on failure it
 * only ends the view's loading state. The page counter is the only state shared across calls.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.unhealthy.UnhealthyCarService;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.api.services.unhealthy.params.ParkPageParams;
import com.dortatec.iop.api.services.unhealthy.params.ParkPageParamsKt;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;

/**
 * 隐患车Presenter。
 */
public interface SuspiciousPresenter extends Presenter<SuspiciousListView> {

    void loadCars(String parkCode, String plateNumber, boolean firstPage);

    final class SuspiciousPresenterImpl extends BasePresenter<SuspiciousListView> implements SuspiciousPresenter {
        /**
         * Last page loaded successfully; it is updated only in onSuccess.
         */
        private int page = 1;

        public SuspiciousPresenterImpl(SuspiciousListView view) {
            super(view);
        }

        @Override
        public void loadCars(@NotNull String parkCode, String plate, final boolean firstPage) {
            // Cancels the previous request so a late response from an older query cannot replace
            // the newer results.
            unsubscribeAll();

            // Example: after pages 1 and 2 have loaded, page is 2, so a next-page call asks for 3
            // while a first-page call asks for 1 again.
            final int current = firstPage ? 1 : (page + 1);
            final ParkPageParams params = ParkPageParamsKt.pageSize(ParkPageParamsKt.page(
                    (ParkPageParams) ParkCodeKt.withParkCode(new ParkPageParams(), parkCode), current), 30);
            // A null plate adds no filter, so the whole park's list is returned.
            if (plate != null) {
                ParkPageParamsKt.plate(params, plate);
            }
            Subscription subscription = ServiceProvider.INSTANCE.create(UnhealthyCarService.class)
                    .suspiciousCarList(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<ListResponse<SuspiciousCar>>() {
                        @Override
                        protected void onSuccess(@NotNull ListResponse<SuspiciousCar> response) {
                            // firstPage tells the view to replace its items rather than append
                            // them.
                            getView().showItems(response.getList(), firstPage);
                            // Updated only after success, so a failed next-page load asks for the
                            // same page on the next call.
                            page = current;
                        }

                        @Override
                        protected void log(int code, @NotNull String message) {
                            super.log(code, message);
                            getView().onLoadComplete(firstPage);
                        }

                        @Override
                        public void onError(@NotNull Throwable t) {
                            super.onError(t);
                            getView().onLoadComplete(firstPage);
                        }
                    });
            addSubscription(subscription);
        }
    }
}
