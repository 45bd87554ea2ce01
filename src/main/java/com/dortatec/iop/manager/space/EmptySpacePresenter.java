/*
 * Loads the parking spaces of a park and submits corrected empty counts, driving an EmptySpaceView
 * through start, result and finish callbacks. Each call creates a ParkService request, applies the
 * presenter's scheduler transformer and subscribes a BaseResponseHandler. In that handler, onStart
 * shows a loading message, onFinish dismisses it, and onSuccess hands the result to the view.
 */
package com.dortatec.iop.manager.space;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkSpace;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.error.BaseResponseHandler;

import java.util.ArrayList;

public interface EmptySpacePresenter extends Presenter<EmptySpaceView> {

    void submitEmptySpace(Params params);

    void loadSpaces(String parkCode);

    final class EmptySpacePresenterImpl extends BasePresenter<EmptySpaceView> implements EmptySpacePresenter {

        public EmptySpacePresenterImpl(EmptySpaceView view) {
            super(view);
        }

        /**
         * onStart resets the view before the loading indicator appears, so a reload begins from a
         * cleared screen; a null data list is replaced by an empty one so showSpaces always
         * receives a list.
         */
        private void querySpace2(String parkCode) {
            ServiceProvider.INSTANCE.create(ParkService.class)
                    .querySpace(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<ParkSpace>>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().reset();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<ArrayList<ParkSpace>> response) {
                            ArrayList<ParkSpace> data = response.getData();
                            ((EmptySpaceView) getView()).showSpaces(data == null ? new ArrayList<>() : data);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
        }

        @Override
        public void submitEmptySpace(Params params) {
            ServiceProvider.INSTANCE.create(ParkService.class)
                    .modifyEmptySpace(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.submitting);
                        }

                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().trackSelectEvent();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            getView().selectAll();
                        }
                    });
        }

        @Override
        public void loadSpaces(String parkCode) {
            querySpace2(parkCode);
        }
    }
}
