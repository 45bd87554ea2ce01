/*
 * Loads per-merchant coupon issue and use stats for one park and date range and hands them to the
 * view. loadStats calls the coupon service, applies the base presenter's scheduler transformer,
 * and passes the response data to showStats.
 */
package com.dortatec.iop.coupon.merchantstat;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.coupon.CouponService;
import com.dortatec.iop.api.services.coupon.objects.MerchantStat;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

import java.util.List;

/**
 * 优惠券统计 - 商户优惠券统计信息
 */
public interface MerchantStatPresenter extends Presenter<MerchantStatView> {

    void loadStats(String parkCode, String startDate, String endDate);

    final class MerchantStatPresenterImpl extends Presenter.BasePresenter<MerchantStatView> implements MerchantStatPresenter {

        public MerchantStatPresenterImpl(MerchantStatView view) {
            super(view);
        }

        @Override
        public void loadStats(String parkCode, String startDate, String endDate) {
            // Only onResponse is overridden, so other outcomes are left to BaseResponseHandler.
            // The data may be null, and showStats passes null through.
            final Subscription subscription = ServiceProvider.instance.create(CouponService.class).merchantIssueStat(parkCode, startDate, endDate).compose(getSchedulerTransformer()).subscribe(new BaseResponseHandler<DataResponse<List<MerchantStat>>>() {
                @Override
                public void onResponse(DataResponse<List<MerchantStat>> response) {
                    ((MerchantStatView) MerchantStatPresenterImpl.this.getView()).showStats(response.getData());
                }
            });
            // Each call adds its own subscription to the base presenter, so repeated loads add one
            // each rather than replacing the last.
            addSubscription(subscription);
        }
    }
}
