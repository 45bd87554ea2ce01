/*
 * Loads an application record's detail and sets its status to approved or rejected through
 * MallService, driving an ApplyDetailView. Each request is composed with the presenter's scheduler
 * transformer and subscribed with a BaseResponseHandler whose onStart and onFinish show and
 * dismiss loading on the view; the subscription then goes to addSubscription. approve and reject
 * both go through modifyStatus and differ only in the ApplyStatus sent and the view callback run.
 * After a successful change the presenter shows the record after the changed one in the caller's
 * list, after half a second, or asks the view to refresh when there is no later record.
 */
package com.dortatec.iop.manager.mall.detail;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.objects.ApplyDetail;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.objects.ApplyStatus;
import com.dortatec.iop.api.services.mall.params.ModifyParams;
import com.dortatec.iop.api.services.mall.params.ParamModules;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.error.ErrorSubscriber;
import com.dortatec.iop.manager.mall.MallEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 审核处理。
 *
 */
public interface ApplyRecordPresenter extends Presenter<ApplyDetailView> {

    void loadDetail(String id);

    void approve(String id, List<ApplyRecord> records);

    void reject(String id, List<ApplyRecord> records);

    /**
     * The class has no fields of its own; every request is built from ServiceProvider's
     * MallService and reports to the view passed to the constructor.
     */
    final class ApplyRecordPresenterImpl extends BasePresenter<ApplyDetailView>
            implements ApplyRecordPresenter {

        public ApplyRecordPresenterImpl(ApplyDetailView view) {
            super(view);
        }

        @Override
        public void loadDetail(final String id) {
            // The id is wrapped by ParamModules.createApplyDetailParam before the query, and
            // loading is shown in onStart and dismissed in onFinish around the request.
            final Subscription it = ServiceProvider.INSTANCE
                    .create(MallService.class)
                    .queryApplyRecordDetail(ParamModules.INSTANCE.createApplyDetailParam(id))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ApplyDetail>>() {
                        @Override
                        public void onStart() {
                            getView().showLoading2(R.string.loading);
                            super.onStart();
                        }

                        @Override
                        public void onFinish() {
                            getView().dismissLoading2();
                            super.onFinish();
                        }

                        @Override
                        protected void onResponseSuccess(DataResponse<ApplyDetail> response) {
                            final ApplyDetail data = response.getData();
                            // A successful response carrying no data skips showDetail, so the view
                            // keeps whatever it showed before.
                            if (null != data) {
                                getView().showDetail(data);
                            }
                        }
                    });

            addSubscription(it);
        }

        @Override
        public void approve(final String id, final List<ApplyRecord> list) {
            // The callback runs from onResponseSuccess, so onApprove follows the server's success
            // response rather than the button press.
            modifyStatus(list, id, ApplyStatus.APPROVED, new Function1<Unit, Unit>() {
                @Override
                public Unit invoke(Unit r) {
                    getView().onApprove(id);
                    return Unit.INSTANCE;
                }
            });
        }

        @Override
        public void reject(final String id, final List<ApplyRecord> list) {
            // Same path as approve, with BE_REJECTED and onReject; the same list is used to pick
            // the next record.
            modifyStatus(list, id, ApplyStatus.BE_REJECTED, new Function1<Unit, Unit>() {
                @Override
                public Unit invoke(Unit it) {
                    getView().onReject(id);
                    return Unit.INSTANCE;
                }
            });
        }

        /**
         * Sends the id and target status through ModifyParams to modifyApply; list is carried only
         * to choose the next record once the change succeeds, and is not modified.
         */
        private void modifyStatus(final List<ApplyRecord> list, final String id,
                                  ApplyStatus applyStatus, final Function1<? super Unit, Unit> action) {
            final Subscription it;
            final ModifyParams params = new ModifyParams()
                    .id(id)
                    .applyStatus(applyStatus);
            it = ServiceProvider.INSTANCE
                    .create(MallService.class)
                    .modifyApply(params)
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

                        @Override
                        protected void onResponseSuccess(Response response) {
                            // The steps run in a fixed order: MallEvent goes to the default
                            // EventBus first, then the caller's view callback, then the move to
                            // the next record, so subscribers hear of the change before the detail
                            // view moves on.
                            EventBus.getDefault().post(MallEvent.INSTANCE);
                            action.invoke(Unit.INSTANCE);
                            showNextRecord(list, id);
                        }
                    });
            addSubscription(it);
        }


        /**
         * Looks up id in list by comparing it with each record's getId; index stays -1 when no
         * record matches.
         */
        private void showNextRecord(List<ApplyRecord> list, final String id) {
            if (null != list) {
                // 查找ID的索引
                int index = -1;
                for (int i = 0, len = list.size(); i < len; i++) {
                    if (id.equals(list.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
                // 不是最后一个时显示下一个记录；未找到时显示第一个
                if (index < CollectionsKt.getLastIndex(list)) {
                    // Example: with three records and id at index 1, getLastIndex is 2, so index
                    // becomes 2 and the third record is shown. Id at index 2, or an empty list,
                    // fails the test and refreshes, while an unmatched id gives -1 and shows index
                    // 0.
                    index = index + 1;
                    final ApplyRecord record = list.get(index);
                    // 延迟0.5秒后执行加载下个记录详情
                    final Subscription it = Observable.just(record)
                            .delay(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorSubscriber<ApplyRecord>() {
                                // delay emits on RxJava's computation scheduler, so observeOn
                                // moves delivery to the main thread before showRecord touches the
                                // view.
                                @Override
                                public void onNext(ApplyRecord record) {
                                    getView().showRecord(record);
                                }
                            });
                    addSubscription(it);
                    // Returning here skips the refresh below; only a null list or having no later
                    // record reaches it.
                    return;
                }
            }
            // 否则刷新列表
            getView().refresh();
        }


    }
}
