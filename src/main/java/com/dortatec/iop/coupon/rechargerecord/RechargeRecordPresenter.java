/*
 * Loads pages of recharge records for a list view and remembers the number of the last page that
 * loaded successfully. Each call cancels earlier requests, asks CouponService for page 1 on
 * refresh or for the page after the last one otherwise, with thirty records per page, and passes
 * the result to showItems along with the refresh flag. pageIndex only advances when a page
 * arrives, so a failed load asks for the same page again next time.
 */
package com.dortatec.iop.coupon.rechargerecord;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.PageData2;
import com.dortatec.iop.api.services.coupon.CouponService;
import com.dortatec.iop.api.services.coupon.objects.RechargeRecord;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface RechargeRecordPresenter extends Presenter<RechargeRecordView> {

    /**
     * 加载记录
     *
     * @param parkCode      停车场编号
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param isRefresh     是否是刷新页面
     */
    void loadRecords(String parkCode, String startTime, String endTime, String cltID, String hid, String typeId, boolean isRefresh);

    final class RechargeRecordPresenterImpl extends BasePresenter<RechargeRecordView> implements RechargeRecordPresenter {

        /**
         * Starts at 1, so a first load without refresh requests page 2.
         */
        private int pageIndex = 1;

        public RechargeRecordPresenterImpl(RechargeRecordView view) {
            super(view);
        }

        @Override
        public void loadRecords(String parkCode, String startTime, String endTime,
                                String cltID, String hid, String typeId, boolean isRefresh) {
            // Cancels earlier loads so that their results no longer reach the view once this
            // request has started.
            unsubscribeAll();

            // 刷新时从第一页开始，否则加载下一页
            int nextPageIndex = isRefresh ? 1 : pageIndex + 1;
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(CouponService.class)
                    .rechargeRecords(parkCode, startTime, endTime,
                            cltID, hid, typeId, nextPageIndex, 30)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<PageData2<RechargeRecord>>>() {

                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().onLoadComplete(isRefresh);
                        }

                        @Override
                        protected void onSuccess(DataResponse<PageData2<RechargeRecord>> response) {

                            // Missing data passes null items to the view; after page 3, for
                            // example, a refresh requests page 1 and on success resets pageIndex
                            // to 1.
                            getView().showItems(response.getData() == null ? null :
                                    response.getData().getList(), isRefresh);
                            pageIndex = nextPageIndex;
                        }

                        @Override
                        public void onError(Throwable t) {

                            super.onError(t);
                            // A transport error reports completion with false, whatever isRefresh
                            // was.
                            getView().onLoadComplete(false);
                        }
                    });
            addSubscription(subscription);
        }


    }

}
