/*
 * Presenter that fetches all channels of one parking lot in a single request and passes them to
 * the view. The subscription is registered so the fragment can cancel it, and both error paths
 * tell the view that loading is complete.
 */
package com.dortatec.iop.manager.parking.channel;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkingChannelList;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface ParkingChannelPresenter extends Presenter<ParkingChannelView> {

    void loadParkingChannels(boolean refresh, String parkingCode);

    public final class ParkingChannelPresenterImpl extends Presenter.BasePresenter<ParkingChannelView> implements ParkingChannelPresenter {

        public ParkingChannelPresenterImpl(ParkingChannelView view) {
            super(view);
        }

        @Override
        public void loadParkingChannels(boolean refresh, String parkingCode) {

            // The whole list comes from one call keyed by parkingCode, with no page parameter and
            // no stored page index.
            Subscription it = ServiceProvider.INSTANCE.create(ParkService.class).getParkingChannel(parkingCode).compose(getSchedulerTransformer()).subscribe(new BaseResponseHandler() {

                protected void onResponse(DataResponse<ParkingChannelList> response) {
                    ParkingChannelView view = getView();
                    ParkingChannelList data = response.getData();
                    // Null data becomes a null list, which is always shown as a refresh.
                    view.showItems(data != null ? data.getRecords() : null, true);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // Ends the loading state on failure as well.
                    getView().onLoadComplete(true);
                }

                @Override
                public void onSuccess(Response response) {
                    onResponse((DataResponse) response);
                }

                @Override
                protected void log(int code, String message) {
                    super.log(code, message);
                    getView().onLoadComplete(true);
                }

            });
            // Registered so that unsubscribeAll in onDestroyView can cancel it.
            addSubscription(it);
        }
    }
}
