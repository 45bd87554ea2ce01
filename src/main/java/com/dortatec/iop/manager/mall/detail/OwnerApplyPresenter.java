/*
 * Loads a vehicle owner application's detail and submits an approve or reject decision with an
 * optional reason, driving an OwnerDetailView. loadDetail fetches by id. approve and reject both
 * go through submitReview, which builds a Params map and sends it with the id to modifyOwnerApply.
 * On success a MallEvent is posted, the view's onApprove or onReject runs, and loadDetail reloads
 * the same application so the view shows its new state. Unlike ApplyRecordPresenter, there is no
 * list to move through; the view stays on the current application.
 */
package com.dortatec.iop.manager.mall.detail;

import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.objects.OwnerDetail;
import com.dortatec.iop.api.services.mall.objects.OwnerStatus;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.manager.mall.MallEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 车主申请的详情处理。参考[ApplyRecordPresenter].
 *
 */
public interface OwnerApplyPresenter extends Presenter<OwnerDetailView> {

    void loadDetail(String id);

    void approve(String id, String reason);

    void reject(String id, String reason);

    final class OwnerApplyPresenterImpl extends BasePresenter<OwnerDetailView>
            implements OwnerApplyPresenter {

        public OwnerApplyPresenterImpl(OwnerDetailView view) {
            super(view);
        }

        @Override
        public void loadDetail(final String id) {
            // Unlike ApplyRecordPresenter, the raw id goes straight to queryOwnerDetail without a
            // params wrapper.
            final Subscription it = ServiceProvider.INSTANCE
                    .create(MallService.class)
                    .queryOwnerDetail(id)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<OwnerDetail>>() {
                        @Override
                        public void onStart() {
                            getView().showLoading2(R.string.loading);
                            super.onStart();
                        }

                        @Override
                        protected void onResponseSuccess(DataResponse<OwnerDetail> response) {
                            final OwnerDetail data = response.getData();
                            // A successful response without data skips showDetail and leaves the
                            // current detail in place.
                            if (null != data) {
                                getView().showDetail(data);
                            }
                        }

                        @Override
                        public void onFinish() {
                            getView().dismissLoading2();
                            super.onFinish();
                        }
                    });
            addSubscription(it);
        }

        @Override
        public void approve(final String id, final String reason) {
            // ADOPT is the approve status here; the callback runs only from onResponseSuccess,
            // after the server reports success.
            submitReview(id, reason, OwnerStatus.ADOPT, new Function1<Unit, Unit>() {
                @Override
                public Unit invoke(Unit it) {
                    getView().onApprove(id);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public void reject(final String id, final String reason) {
            submitReview(id, reason, OwnerStatus.REJECT, new Function1<Unit, Unit>() {
                @Override
                public Unit invoke(Unit it) {
                    getView().onReject(id);
                    return Unit.INSTANCE;
                }
            });
        }

        /**
         * 改变车主申请状态
         *
         * @param id     申请ID
         * @param reason 操作原因
         * @param status 状态
         */
        private void submitReview(final String id, final String reason, OwnerStatus status, final Function1<? super Unit, Unit> action) {
            // apply_status carries the status's getValue rather than the enum itself.
            final Params params = new Params();
            params.put("apply_status", status.getValue());
            // A null or empty reason leaves review_instructions out entirely instead of sending an
            // empty field; TextUtils.isEmpty treats both cases the same.
            if (!TextUtils.isEmpty(reason)) {
                params.put("review_instructions", reason);
            }
            final Subscription it = ServiceProvider.INSTANCE
                    .create(MallService.class)
                    .modifyOwnerApply(id, params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            getView().showLoading3(false);
                            super.onStart();
                        }

                        @Override
                        public void onFinish() {
                            getView().dismissLoading2();
                            super.onFinish();
                        }

                        // After posting MallEvent and running the callback, the same application
                        // is fetched again with loadDetail, which shows loading once more and
                        // replaces the detail with the server's updated state.
                        @Override
                        protected void onResponseSuccess(Response r) {
                            EventBus.getDefault().post(MallEvent.INSTANCE);
                            action.invoke(Unit.INSTANCE);
                            loadDetail(id);
                        }
                    });
            addSubscription(it);
        }
    }
}
