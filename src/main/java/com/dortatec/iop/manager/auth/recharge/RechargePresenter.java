/*
 * Runs a recharge screen's two server calls: one asks for the valid end time for a given number of
 * months, and the other submits the recharge. Both read their inputs from the view's getters, show
 * a loading indicator in onStart, hide it in onFinish, and register their subscription with add.
 * The end-time query keeps its latest subscription in a field and removes the previous one before
 * starting, so only the newest query stays registered. Recharge submissions are not tracked this
 * way.
 */
package com.dortatec.iop.manager.auth.recharge;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.params.RechargeNewAuthParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface RechargePresenter extends Presenter<com.dortatec.iop.manager.auth.recharge.RechargeView> {
    void recharge(int givenMonth);
    void loadValidEndTime(int givenMonth);

    final class RechargePresenterImpl extends Presenter.BasePresenter<com.dortatec.iop.manager.auth.recharge.RechargeView> implements RechargePresenter {
        /**
         * The most recent end-time subscription; it is null until the first loadValidEndTime, and
         * that first call passes null to remove.
         */
        private Subscription subscription;

        public RechargePresenterImpl(com.dortatec.iop.manager.auth.recharge.RechargeView view) {
            super(view);
        }

        @Override
        public void loadValidEndTime(int givenMonth) {
            // Dropping the old query first means that quickly changing the month count leaves only
            // the latest request registered.
            remove(subscription);

            final Subscription tmpSubscription = ServiceProvider.INSTANCE
                    .create(AuthService.class)
                    .getValidEndTime(getView().getMallCardId(), givenMonth, getView().getEndTime(), getView().getParkCode())
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<String>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading(false);
                        }

                        @Override
                        protected void onSuccess(DataResponse<String> response) {
                            com.dortatec.iop.manager.auth.recharge.RechargeView view = getView();
                            String validEndTime = response.getData();
                            // A null answer leaves the end time already shown unchanged.
                            if (validEndTime != null) {
                                view.showEndTime(validEndTime);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().hideLoading();
                        }
                    });

            add(tmpSubscription);
            // Saved only after add, so the next call removes exactly this subscription.
            subscription = tmpSubscription;
        }

        @Override
        public void recharge(int givenMonth) {
            // Only card number, month count and park code are sent; the mall card id and the
            // current end time are used only by the end-time query.
            RechargeNewAuthParams params = new RechargeNewAuthParams()
                    .cardNumber(getView().getCardNo())
                    .count(givenMonth)
                    .parkCode(getView().getParkCode());
            // This local shadows the field, so loadValidEndTime never removes a running recharge.
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(AuthService.class)
                    .rechargeNewAuth(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading(false);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().hideLoading();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // Called only for a successful response; failures go to
                            // BaseResponseHandler's own handling.
                            getView().onRechargeSuccess();
                        }
                    });
            add(subscription);
        }
    }
}
