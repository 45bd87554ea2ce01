/*
 * Submits a rating for one work order and drives the evaluation screen while the request runs.
 * submitEvaluate builds the request parameters, calls UserService.evaluate through the shared
 * ServiceProvider, and subscribes with a BaseResponseHandler whose callbacks show and hide the
 * loading dialog on the view. The success path and the log path both show the server message, post
 * a WorkOrderRefreshEvent on the default EventBus, and close the view.
 */
package com.dortatec.iop.feedback.evaluate;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.feedback.event.WorkOrderRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 评价
 */

public interface EvaluatePresenter {

    final class EvaluatePresenterImpl extends Presenter.BasePresenter<EvaluateView> implements EvaluatePresenter {
        public EvaluatePresenterImpl(EvaluateView view) {
            super(view);
        }

        /**
         * wd_id selects the work order; points is sent as given, with no range check in this
         * method.
         */
        public void submitEvaluate(long wd_id, int points, String describe) {
            final Params params = new Params();
            params.put("evaluate_points", points);
            // A null description leaves the key out entirely, while an empty string is still sent
            // as evaluate_describe.
            if (describe != null) {
                params.put("evaluate_describe", describe);
            }
            Subscription s = ServiceProvider.INSTANCE.create(UserService.class)
                    .evaluate(wd_id, params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        // When the handler routes a code and message here, the user sees the
                        // message as a warning and the screen still refreshes and closes, just as
                        // on success.
                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            ToastManager.INSTANCE.showWarning(message);
                            EventBus.getDefault().post(new WorkOrderRefreshEvent(3));
                            getView().close();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response result) {
                            ToastManager.INSTANCE.showSuccess(result.getMessage());
                            EventBus.getDefault().post(new WorkOrderRefreshEvent(3));
                            getView().close();
                            getView().dismissLoading2();
                        }
                    });
            // Registering the subscription with the base presenter lets it be tracked with the
            // presenter's other subscriptions.
            addSubscription(s);
        }
    }
}
