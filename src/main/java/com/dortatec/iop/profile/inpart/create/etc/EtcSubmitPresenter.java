/*
 * Submits the ETC channel form for EtcChannelView. submitEtc sends the Params through
 * GoodsService.inPartETC on the schedulers from getSchedulerTransformer and shows a loading state
 * on start. On success it hides the loading state and calls onSubmitSuccess, which opens the
 * in-part list. The subscription goes through addSubscription, so it is held with the presenter's
 * others.
 */
package com.dortatec.iop.profile.inpart.create.etc;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface EtcSubmitPresenter extends Presenter<EtcChannelView> {
    final class EtcSubmitPresenterImpl extends BasePresenter<EtcChannelView> implements EtcSubmitPresenter {
        public EtcSubmitPresenterImpl(EtcChannelView view) {
            super(view);
        }

        /**
         * params should already hold process_tab and the inpart_list object built by
         * EtcChannelViewImpl; this method adds nothing to it.
         */
        public void submitEtc(Params params) {
            Subscription subscription = com.dortatec.iop.api.ServiceProvider.INSTANCE
                    .create(GoodsService.class)
                    .inPartETC(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(final Response response) {
                            getView().dismissLoading2();
                            getView().onSubmitSuccess();
                        }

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
                    });
            addSubscription(subscription);
        }
    }
}
