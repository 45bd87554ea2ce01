package com.dortatec.iop.core.space;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkSpace;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Loads a park's spaces per depot (ParkService.querySpace, as the empty-space screen does) for the
 * listener; an error answer shows the server's message through the response handler.
 */
public interface SpacePresenter extends Presenter<SpaceListener> {

    void load(String parkCode, String query);

    /** Stops the load still running, so its answer no longer reaches the listener. */
    void cancel();

    final class Impl extends BasePresenter<SpaceListener> implements SpacePresenter {

        private Subscription loading;

        public Impl(SpaceListener listener) {
            super(listener);
        }

        /**
         * The query is taken but not sent: iop/saas/get_park_nesting asks by park_code only.
         */
        @Override
        public void load(String parkCode, String query) {
            loading = ServiceProvider.INSTANCE.create(ParkService.class)
                    .querySpace(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<ParkSpace>>>() {
                        @Override
                        protected void onSuccess(DataResponse<ArrayList<ParkSpace>> response) {
                            ArrayList<ParkSpace> data = response.getData();
                            getView().showSpaces(data == null ? new ArrayList<>() : data);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().refreshComplete();
                        }
                    });
            addSubscription(loading);
        }

        @Override
        public void cancel() {
            unsubscribeSubscription(loading);
        }
    }
}
