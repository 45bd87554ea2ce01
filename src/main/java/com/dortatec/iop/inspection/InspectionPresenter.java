/*
 * Drives the inspection detail screen. loadDetail fetches one inspection by id and hands it to the
 * view, and submitEvaluation posts a score with an optional comment. Both requests go through
 * UserService with the presenter's scheduler transformer and register their subscription with the
 * presenter. Both pair showLoading2 with dismissLoading2 on the view. A successful load, or an
 * accepted evaluation, also posts an InspectionRefreshEvent on the default EventBus.
 */
package com.dortatec.iop.inspection;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.feedback.objects.InspectionDetail;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.feedback.event.InspectionRefreshEvent;
import com.dortatec.iop.support.Logger;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Subscription;

public interface InspectionPresenter extends Presenter<InspectionView> {

    final class InspectionPresenterImpl extends Presenter.BasePresenter<InspectionView> implements InspectionPresenter {

        public InspectionPresenterImpl(@NotNull InspectionView view) {
            super(view);
        }

        public void submitEvaluation(long id, int score, @Nullable String content) {
            // evaluate_points is always sent. evaluate_describe is added only for a non-null
            // comment, so an empty string is still sent but null is omitted.
            final Params params = new Params();
            params.put("evaluate_points", score);
            if (content != null) {
                params.put("evaluate_describe", content);
            }
            final Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .evaluateInspection(id, params)
                    .compose(getSchedulerTransformer()).subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(@NotNull Response response) {
                            // The server message is toasted as a success whatever the status. Only
                            // status 1 counts as accepted and triggers the refresh event and
                            // onEvaluateSuccess.
                            ToastManager.INSTANCE.showSuccess(response.getMessage());
                            if (response.getStatus() == 1) {
                                EventBus.getDefault().post(new InspectionRefreshEvent(1));
                                getView().onEvaluateSuccess();
                            }
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }

        public void loadDetail(long id, boolean firstLoad) {
            // Only the first load shows the loading dialog, and later reloads run quietly. Every
            // path below still calls dismissLoading2.
            if (firstLoad){
                getView().showLoading2(R.string.requesting);
            }
            final Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .getInspectionDetail(id).compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler() {
                        @Override
                        protected void log(int state, @NotNull String message) {
                            getView().dismissLoading2();
                            super.log(state, message);
                        }

                        // The refresh event is posted on every successful response, even one whose
                        // data is null; showDetail runs only when data is present.
                        protected void handleDetail(@NotNull DataResponse<InspectionDetail> response) {
                            Logger.log(response.getMessage());
                            getView().dismissLoading2();
                            EventBus.getDefault().post(new InspectionRefreshEvent(1));
                            if (response.getData() != null) {
                                getView().showDetail(response.getData());
                            }
                        }

                        @Override
                        public void onError(@NotNull Throwable t) {
                            super.onError(t);
                            getView().dismissLoading2();
                        }

                        // The handler is raw-typed, so the response arrives as Response and is
                        // cast to DataResponse here. A response of any other runtime type would
                        // throw ClassCastException.
                        @Override
                        public void onSuccess(@NotNull Response response) {
                            handleDetail((DataResponse) response);
                        }
                    });
            addSubscription(subscription);
        }
    }
}
