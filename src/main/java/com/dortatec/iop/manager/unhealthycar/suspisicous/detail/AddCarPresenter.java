/*
 * Sends the request that moves a suspicious car into the unhealthy-car list. submit builds the
 * request parameters from the park code and form values and calls the service's addCar. It shows
 * the view's loading indicator from start to finish. On success it hands the submitted plate back
 * to the view. The subscription is registered with the presenter so it can be cancelled along with
 * its other work.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.detail;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.unhealthy.UnhealthyCarService;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.unhealthy.params.AddUnhealthyCarParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;

/**
 * 将可疑车辆转入不健康车辆表。
 */
public interface AddCarPresenter extends Presenter<AddCarView> {

    /**
     * Owns no state besides what BasePresenter holds; each submit adds one more tracked
     * subscription.
     */
    final class AddCarPresenterImpl extends BasePresenter<AddCarView> implements AddCarPresenter {

        public AddCarPresenterImpl(AddCarView view) {
            super(view);
        }

        public void submit(@NotNull String id, @NotNull String parkCode, @NotNull final String plate,
                           @NotNull UnhealthyCar.Type type, @NotNull String memo) {
            // withParkCode returns its base type, so the result is cast back before the chained
            // setters add the suspicious id, plate, type and memo.
            AddUnhealthyCarParams params = ((AddUnhealthyCarParams) ParkCodeKt.withParkCode(new AddUnhealthyCarParams(), parkCode))
                    .suspicisousId(id).plate(plate).type(type).memo(memo);

            // The scheduler transformer decides which threads the request and callbacks run on, so
            // the view callbacks below must not be moved ahead of it.
            Subscription subscription = ServiceProvider.INSTANCE.create(UnhealthyCarService.class)
                    .addCar(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // 使用 showLoading 的默认参数
                            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);
                        }

                        @Override
                        public void onFinish() {
                            // Hides the loading indicator shown in onStart, so the two calls must
                            // stay paired.
                            super.onFinish();
                            getView().dismissLoading();
                        }

                        @Override
                        protected void onSuccess(@NotNull Response response) {
                            // Reports the plate the caller submitted, not a value taken from the
                            // response, which is not read.
                            getView().showAddedPlate(plate);
                        }
                    });
            // Tracked so the presenter can cancel the request instead of letting it call a view
            // that is gone.
            addSubscription(subscription);
        }
    }
}
