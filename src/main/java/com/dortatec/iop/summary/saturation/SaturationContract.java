/*
 * Presenter that requests ParkInside data for a park code from the stat service and passes it to
 * its SaturationView. The request runs through the base presenter's scheduler transformer and
 * reports to a BaseResponseHandler. The subscription is registered with the presenter, so it is
 * cancelled along with the presenter's other subscriptions. When the handler finishes, the view is
 * unbound.
 */
package com.dortatec.iop.summary.saturation;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.stat.StatService;
import com.dortatec.iop.api.services.stat.objects.ParkInside;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;

public interface SaturationContract extends Presenter<SaturationView> {

    public final class SaturationPresenter extends Presenter.BasePresenter<SaturationView> implements SaturationContract {
        public void loadParkInside(String parkCode) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Subscription subscription = ServiceProvider.instance.create(StatService.class).parkInside(parkCode).compose(this.getSchedulerTransformer()).subscribe((rx.Subscriber) (new BaseResponseHandler() {
                protected void _onSuccess(DataResponse<ParkInside> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");

                    SaturationView view = SaturationPresenter.this.getView();
                    ParkInside inside = response.getData();
                    // A response without data leaves the view unchanged.
                    if (inside != null) {

                        view.showInfo(inside);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // super.onFinish runs first, then the view is released.
                    SaturationPresenter.this.getView().unbind();
                }

                @Override
                public void onSuccess(Response response) {
                    // Entry point from the handler: the response is cast to DataResponse and
                    // handled as ParkInside data.
                    _onSuccess((DataResponse) response);
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            // Registering the subscription lets the presenter cancel this request together with
            // its other subscriptions.
            this.addSubscription(subscription);
        }

        public SaturationPresenter(SaturationView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
