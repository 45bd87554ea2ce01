/*
 * Presenter that loads parking lots page by page from the park service and feeds them to the list
 * view. Each call first cancels the previous request, so only the latest query can reach the view.
 * The page counter moves only when a response arrives, and both a failure and a logged error tell
 * the view that loading is complete.
 */
package com.dortatec.iop.manager.parking;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.park.ParamModules;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkingList;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface ParkingListPresenter extends Presenter<ParkingListView> {

    void loadParkingList(boolean refresh, String searchName);

    public final class ParkingListPresenterImpl extends Presenter.BasePresenter<ParkingListView> implements ParkingListPresenter {

        /**
         * Index of the last page that loaded successfully; pages are counted from 0.
         */
        private int page;

        public ParkingListPresenterImpl(ParkingListView view) {
            super(view);
        }

        @Override
        public void loadParkingList(final boolean refresh, String searchName) {
            unsubscribeAll();
            // refresh asks for page 0; otherwise it asks for the page after the last one that
            // loaded. For example, with page 2 shown, load-more requests page 3.
            final int page = refresh ? 0 : this.page + 1;
            Subscription it = ServiceProvider.INSTANCE.create(ParkService.class).getParkingList(
                    ParamModules.INSTANCE.getParkingList(page, 30, searchName)).compose(getSchedulerTransformer()).subscribe(new BaseResponseHandler() {


                protected void onResponse(DataResponse<ParkingList> response) {
                    // Set only here, so a load-more that fails or is cancelled asks for the same
                    // page next time.
                    ParkingListPresenterImpl.this.page = page;
                    ParkingListView view = getView();
                    ParkingList data = response.getData();
                    // A null data body is passed on as a null list, and refresh is forwarded so
                    // the view knows whether this was a first-page load.
                    view.showItems(data != null ? data.getRecords() : null, refresh);
                }

                @Override
                public void onSuccess(Response response) {
                    onResponse((DataResponse) response);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // Tells the view that loading is complete even when the request fails.
                    getView().onLoadComplete(true);
                }


                @Override
                protected void log(int code, String message) {
                    super.log(code, message);
                    // Also signals completion when the handler logs a coded error.
                    getView().onLoadComplete(true);
                }
            });
            // Registered so that unsubscribeAll can cancel it.
            addSubscription(it);
        }
    }
}
