/*
 * Loads paged charging records and the list of parks that support charging through
 * ElectricService, and hands the results to an ElectricListView. loadElectricList keeps the last
 * loaded page in a field. A refresh asks for page 1, and any other call asks for the page after
 * it. The field moves only when a response arrives, so a failed load-more call asks for the same
 * page again next time. Both requests pass through getSchedulerTransformer and are registered with
 * addSubscription. showParks is left to concrete subclasses.
 */
package com.dortatec.iop.manager.electric;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.electric.ElectricService;
import com.dortatec.iop.api.services.electric.objects.ElectricPark;
import com.dortatec.iop.api.services.electric.objects.ElectricRecord;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public interface ElectricListPresenter extends Presenter<ElectricListView> {

    void loadSupportedParks();

    void loadElectricList(String parkingCode,
                          boolean isRefresh,
                          List<String> date_range,
                          String orderId);

    void showParks(ArrayList<ElectricPark> parks);

    abstract class AbstractElectricListPresenter extends Presenter.BasePresenter<ElectricListView>
            implements ElectricListPresenter {
        /**
         * Number of the last page that produced a response. It starts at 1, so a first non-refresh
         * call asks for page 2.
         */
        private int page = 1;

        public AbstractElectricListPresenter(ElectricListView view) {
            super(view);
        }


        @Override
        public void loadElectricList(String parkingCode, boolean refresh, List<String> time, String orderId) {
            // For example, after pages 1 and 2 have loaded, page is 2, so a load-more asks for 3
            // and a refresh asks for 1. The value is fixed in a final local so the callback stores
            // the page that was actually requested.
            final int nextPage = refresh ? 1 : page + 1;
            addSubscription(ServiceProvider.instance.create(ElectricService.class)
                    .getElectricList(time,
                            parkingCode,
                            orderId,
                            nextPage,
                            30) // page size
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ElectricRecord>>() {
                        @Override
                        protected void onResponse(DataResponse<ElectricRecord> response) {
                            // page advances only here, after a response. Error paths leave it
                            // unchanged.
                            AbstractElectricListPresenter.this.page = nextPage;
                            getView().showRecord(response.getData(), refresh);
                        }

                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            // log and onError both finish with onLoadComplete using the same
                            // refresh flag, so the view learns that the load ended on these paths.
                            // The success path reports through showRecord instead.
                            getView().onLoadComplete(refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().onLoadComplete(refresh);
                        }
                    }));
        }

        @Override
        public void loadSupportedParks() {
            addSubscription(ServiceProvider.instance.create(ElectricService.class)
                    .getSupportElectricPark()
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<ElectricPark>>>() {
                        @Override
                        protected void onResponse(DataResponse<ArrayList<ElectricPark>> response) {
                            // A null payload becomes an empty list, so showParks never receives
                            // null.
                            showParks(response.getData() == null ? new ArrayList<>() : response.getData());
                        }

                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    }));

        }
    }
}
