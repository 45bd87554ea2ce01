/*
 * Loads and saves the in-part cache for the pay-type view. loadInPartCache clears the shared
 * InPartCacheHolder value, fetches the cache using the params' common parameters, stores the
 * result in the holder and then asks the view to restore its selection. saveInPartCache3 posts the
 * given params and tells the view when the save succeeds. Both requests show a loading indicator
 * when they start and dismiss it when they finish.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.objects.InPartCacheVO;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.error.BaseResponseHandler;

import rx.Subscription;

public interface InPartCachePresenter extends Presenter<InPartPayTypeView> {

    final class InPartCachePresenterImpl extends BasePresenter<InPartPayTypeView> implements InPartCachePresenter {

        public InPartCachePresenterImpl(InPartPayTypeView view) {
            super(view);
        }

        public void loadInPartCache(InPartParams inPartParams) {
            // Clearing the holder first means readers see null rather than an earlier cache while
            // this request is in flight, or after it fails.
            InPartCacheHolder.INSTANCE.setInPartCache(null);
            Subscription subscription = ServiceProvider.INSTANCE.create(GoodsService.class)
                    .getInPartCache(inPartParams.getCommonParams())
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler() {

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

                        protected void onResponse(DataResponse<InPartCacheVO> response) {
                            // The cache is stored before restoreSelection runs, so the view can
                            // already read the new value from the holder while it restores.
                            InPartCacheHolder.INSTANCE.setInPartCache(response.getData());
                            getView().restoreSelection();
                        }

                        @Override
                        public void onSuccess(Response response) {
                            // Same raw-handler cast as in BankListPresenter: the base Response is
                            // narrowed to DataResponse so onResponse can read the cache.
                            onResponse((DataResponse) response);
                        }
                    });
            addSubscription(subscription);
        }

        public void saveInPartCache3(Params inPartParams) {
            Subscription subscription = ServiceProvider.INSTANCE.create(GoodsService.class)
                    .saveInPartCache(inPartParams)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {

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
                        protected void onSuccess(Response response) {
                            // Only success is handled here. Any other outcome is left to
                            // BaseResponseHandler, so this class does not tell the view about it.
                            getView().onSaveSuccess();
                        }
                    });
            addSubscription(subscription);
        }
    }
}
