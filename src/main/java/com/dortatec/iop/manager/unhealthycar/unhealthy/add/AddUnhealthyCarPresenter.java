/*
 * Sends an add-unhealthy-car request and drives the view from the response. addUnhealthyCar packs
 * park code, plate, type and memo into AddUnhealthyCarParams, calls UnhealthyCarService.addCar and
 * registers the subscription with addSubscription. The handler shows the loading indicator in
 * onStart, dismisses it in onFinish and calls the view's finishWithSuccess from onSuccess.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.add;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.unhealthy.UnhealthyCarService;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.unhealthy.params.AddUnhealthyCarParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

public interface AddUnhealthyCarPresenter extends Presenter<AddUnhealthyCarView> {

    final class AddUnhealthyCarPresenterImpl extends BasePresenter<AddUnhealthyCarView> implements AddUnhealthyCarPresenter {

        public AddUnhealthyCarPresenterImpl(AddUnhealthyCarView view) {
            super(view);
        }

        @Override
        public void addUnhealthyCar(String parkCode, String plate, UnhealthyCar.Type type, String memo) {

            // withParkCode hands back a more general params type, so the result is cast back to
            // AddUnhealthyCarParams before the plate, type and memo setters are chained.
            AddUnhealthyCarParams params = ((AddUnhealthyCarParams) ParkCodeKt.withParkCode(new AddUnhealthyCarParams(), parkCode))
                    .plate(plate)
                    .type(type)
                    .memo(memo);

            addSubscription(ServiceProvider.INSTANCE.create(UnhealthyCarService.class).addCar(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            // The super calls are kept so the base handler's own start and finish
                            // work still runs alongside the loading indicator.
                            super.onStart();
                            // Shows the loading indicator with the interface's default argument
                            LoadingView.DefaultImpls.showLoading$default(AddUnhealthyCarPresenterImpl.this.getView(), false, 1, null);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            AddUnhealthyCarPresenterImpl.this.getView().dismissLoading();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // Within this handler, finishWithSuccess is reached only from
                            // onSuccess; the start and finish callbacks only toggle the loading
                            // indicator.
                            AddUnhealthyCarPresenterImpl.this.getView().finishWithSuccess();
                        }
                    }));
        }
    }

    void addUnhealthyCar(String parkCode, String plate, UnhealthyCar.Type type, String memo);
}
