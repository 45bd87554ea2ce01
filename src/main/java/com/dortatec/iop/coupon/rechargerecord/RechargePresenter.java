/*
 * Drives the coupon recharge screen: it fetches the merchants, a merchant's coupon types and the
 * available parks for the pickers, and submits self or fixed recharges. Each method creates a
 * CouponService call, switches threads with the base presenter's scheduler transformer and
 * registers the subscription so the base presenter can cancel it. Every handler shows the
 * requesting indicator on start and dismisses it on finish. Loader results go to the matching
 * dialog method of the view, and recharge results end in showRechargeSuccess or onRechargeFailed.
 */
package com.dortatec.iop.coupon.rechargerecord;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.coupon.CouponService;
import com.dortatec.iop.api.services.coupon.objects.CouponDetail;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public interface RechargePresenter extends Presenter<CouponRechargeView> {

    final class RechargePresenterImpl extends Presenter.BasePresenter<CouponRechargeView>
            implements RechargePresenter {


        public RechargePresenterImpl(CouponRechargeView view) {
            super(view);
        }


        /**
         * Loads the merchants of the given park and opens the merchant picker with them.
         */
        public void loadMerchants(String parkCode) {
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(CouponService.class)
                    .getMerchants(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<Merchant>>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<ArrayList<Merchant>> response) {
                            ArrayList<Merchant> merchants = response.getData();
                            // A missing list becomes an empty one, so the merchant dialog still
                            // opens rather than receiving null.
                            if (merchants == null) {
                                merchants = new ArrayList<>();
                            }
                            getView().showMerchantDialog(merchants);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * Submits a self recharge; params are passed straight to selfRecharge, so the caller
         * builds the whole request.
         */
        public void selfRecharge2(Params params) {
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(CouponService.class)

                    .selfRecharge(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        // Whenever the base handler calls log with a code and message, it logs as
                        // usual and then tells the view the recharge failed.
                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().onRechargeFailed();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // The indicator is hidden here as well as in onFinish, before the
                            // success message is shown.
                            getView().dismissLoading2();
                            getView().showRechargeSuccess();
                        }
                    });
            addSubscription(subscription);
        }

        public void removeUnsubscribed() {

        }

        /**
         * Same flow as selfRecharge2 but posts the params to fixRecharge; success and failure
         * reach the view through the same callbacks.
         */
        public void fixRecharge2(Params params) {
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(CouponService.class)
                    .fixRecharge(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().onRechargeFailed();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            getView().dismissLoading2();
                            getView().showRechargeSuccess();
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * Loads a merchant's coupon detail and offers its type list in the type picker.
         */
        public void loadShopDetail(String merchantId) {
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(CouponService.class)
                    .getShopDetail(merchantId)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<CouponDetail>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<CouponDetail> response) {

                            // Unlike the other loaders, a missing detail opens no dialog at all;
                            // only the indicator is dismissed in onFinish.
                            if (response.getData() != null) {
                                getView().showTypeDialog(response.getData().getTypeList());
                            }

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * Loads the parks where coupons can be used, for the park picker.
         */
        public void loadAvailableParks() {
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(CouponService.class)
                    .getAvailableParks()
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<List<CouponPark>>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<List<CouponPark>> response) {

                        // A null list is replaced by an empty one, so the park dialog opens either
                        // way.
                        if (response.getData() != null) {

                            getView().showParkDialog(response.getData());
                        }else {
                            getView().showParkDialog(new ArrayList<>());
                        }

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }
    }
}
