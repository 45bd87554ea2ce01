/*
 * Fetches a park's card configs and passes the list, or null when the response has no data, to the
 * view. The subscription is registered so the base presenter can cancel it.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.PageData2;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface CardConfigPresenter extends Presenter<CardConfigView> {

    void loadCardConfigs(String parkCode);

    public final class CardConfigPresenterImpl extends Presenter.BasePresenter<CardConfigView> implements CardConfigPresenter {

        public CardConfigPresenterImpl(final CardConfigView view) {
            super(view);
        }

        @Override
        public void loadCardConfigs(String parkCode) {
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(AuthService.class)
                    .getCardConfigs(ParkCodeKt.withParkCode(new ParkParams(), parkCode))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<PageData2<CardConfig>>>() {
                        @Override
                        protected void onSuccess(DataResponse<PageData2<CardConfig>> response) {
                            PageData2<CardConfig> data = response.getData();
                            // A missing data payload passes null, so showCardConfigs must accept
                            // null.
                            getView().showCardConfigs(data != null ? data.getList() : null);
                        }
                    });
            addSubscription(subscription);
        }
    }
}
