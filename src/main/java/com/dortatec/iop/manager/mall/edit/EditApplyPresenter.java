/*
 * Sends an edited application record to the mall service. submit reads the five form values from
 * the view, builds the request params with the record id, and subscribes on the presenter's
 * schedulers. The view shows loading when the request starts and dismisses it on completion. It
 * gets onEditSuccess only when the response is handled as a success.
 */
package com.dortatec.iop.manager.mall.edit;

import android.support.annotation.NonNull;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.params.ParamModules;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface EditApplyPresenter extends Presenter<EditApplyView> {

    final class EditApplyPresenterImpl extends BasePresenter<EditApplyView> implements EditApplyPresenter {

        public EditApplyPresenterImpl(EditApplyView view) {
            super(view);
        }

        public void submit(@NonNull String recordId) {
            // The argument order is id, parking number, owner name, mobile, address, email. Every
            // value is a String, so a swapped order would still compile while sending fields under
            // the wrong names.
            final Params params = ParamModules.INSTANCE.createApplyDetailEdit(
                    recordId,
                    getView().getParkingNo(),
                    getView().getOwnerName(),
                    getView().getMobile(),
                    getView().getAddress(),
                    getView().getEmail()
                    );
            final Subscription s = ServiceProvider.INSTANCE
                    .create(MallService.class)
                    .applyEdit(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Shows the loading state with its default argument
                            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            getView().dismissLoading();
                        }

                        @Override
                        protected void onSuccess(@NonNull Response response) {
                            getView().onEditSuccess();
                        }
                    });
            // The subscription is kept so that unsubscribeAll, called from the activity's
            // onDestroy, can cancel the request.
            addSubscription(s);
        }
    }
}
