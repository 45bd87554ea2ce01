/*
 * Loads one goods item's details for the detail screen. loadGoodsDetail builds the request from
 * the goods id through ParamModules and shows the requesting message when the call starts. It
 * passes a non-null GoodsDetail to showGoodsDetail, hides the loader at finish, and registers the
 * subscription with the base presenter.
 */
package com.dortatec.iop.manager.goods.detail;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

/**
 * 商品详情接口
 */
public interface GoodsDetailPresenter extends Presenter<GoodsDetailView> {

    final class GoodsDetailPresenterImpl extends BasePresenter<GoodsDetailView> implements GoodsDetailPresenter {

        public GoodsDetailPresenterImpl(GoodsDetailView view) {
            super(view);
        }


        public void loadGoodsDetail(String goodsId) {
            // A null id throws before any request is sent.
            Intrinsics.checkParameterIsNotNull(goodsId, "goodsId");

            Subscription it = ServiceProvider.INSTANCE
                    .create(GoodsService.class)
                    .getGoodsDetail(ParamModules.INSTANCE.createGoodsDetail(goodsId))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<GoodsDetail>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loader shown here is hidden again in onFinish below.
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<GoodsDetail> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // A response whose data is null leaves the screen unchanged apart from
                            // the loader being hidden.
                            if (response.getData() != null) {
                                GoodsDetailView view = getView();
                                GoodsDetail data = response.getData();
                                if (data == null) {
                                    Intrinsics.throwNpe();
                                }
                                // The parsed detail object is passed to the view whole, with no
                                // field checks here.
                                view.showGoodsDetail(data);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // Hands the subscription to the base presenter so the request is tracked together with
            // its other subscriptions.
            addSubscription(it);
        }
    }
}
