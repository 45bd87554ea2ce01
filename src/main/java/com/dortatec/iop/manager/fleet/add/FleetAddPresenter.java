/*
 * Adds a fleet record and loads the entrance and exit channels of a parking lot for the add-fleet
 * screen. Each method builds a FleetService call through ServiceProvider, applies the base
 * presenter's scheduler transformer and subscribes a BaseResponseHandler subclass. That handler
 * forwards the outcome to the view, and the resulting subscription is registered with
 * addSubscription. loadChannels calls unsubscribeAll before starting, so it also drops
 * subscriptions that earlier calls registered, including a pending addFleet.
 */
package com.dortatec.iop.manager.fleet.add;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.advanced.FleetService;
import com.dortatec.iop.api.services.advanced.objects.FleetChannelsList;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Observer;
import rx.Subscription;

public interface FleetAddPresenter extends Presenter<FleetAddView> {
    void addFleet(Params fleetParams);

    void loadChannels(String parkingCode);

    public class FleetAddPresenterImpl extends Presenter.BasePresenter<FleetAddView>
            implements FleetAddPresenter {

        public FleetAddPresenterImpl(FleetAddView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        @Override
        public void addFleet(Params fleetParams) {
            Intrinsics.checkParameterIsNotNull(fleetParams, "fleetParams");

            // The handler is passed as a raw Observer. BaseResponseHandler routes responses to
            // handleResponse, which this subclass narrows to DataResponse<String>.
            Subscription it = ServiceProvider.instance.create(FleetService.class).addRecord(fleetParams).compose(getSchedulerTransformer()).subscribe((Observer) new BaseResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // The loading indicator is shown when the request starts and removed in
                    // onFinish, so every started request must reach onFinish.
                    getView().showLoading(R.string.requesting);
                }

                protected void onResponse(DataResponse<String> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // The response payload is ignored; any response that reaches this method
                    // counts as success for the view.
                    getView().onAddSucceeded();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    getView().dismissLoading();
                }

                @Override
                public void handleResponse(Response response) {
                    // Entry point the base handler calls with a response; the cast assumes
                    // addRecord yields a DataResponse.
                    onResponse((DataResponse<String>) response);
                }

            });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // Registered so the base presenter can release it, for example through unsubscribeAll
            // in loadChannels.
            addSubscription(it);
        }

        @Override
        public void loadChannels(String parkingCode) {
            Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
            // Clears earlier subscriptions first, so repeated park changes leave only the newest
            // channel query tracked.
            unsubscribeAll();

            Subscription it = ServiceProvider.instance.create(FleetService.class)
                    .queryChannels(parkingCode)
                    .compose(getSchedulerTransformer())
                    .subscribe((Observer) new BaseResponseHandler() {
                        @Override
                        protected void log(int level, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            super.log(level, message);
                        }

                        protected void onResponse(DataResponse<FleetChannelsList> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            FleetAddView view = getView();
                            FleetChannelsList data = response.getData();
                            // Missing data is passed as null; showChannels treats null like an
                            // empty list and hides both channel sections.
                            view.showChannels(data != null ? data.getList() : null);
                        }

                        @Override
                        public void onError(Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            super.onError(t);
                        }

                        @Override
                        public void handleResponse(Response response) {
                            onResponse((DataResponse<FleetChannelsList>) response);
                        }

                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);

        }
    }
}
