/*
 * Presenter contract and base implementation for loading goods grouped into categories.
 * loadGoodsList chooses request parameters from the name and calls GoodsService.goodsList through
 * the presenter's scheduler transformer. It reports progress to the LoadingView passed to the
 * constructor. Results go to the abstract showGoodsLists, which the goods screen's subclass
 * implements to build its tabs, and the subscription is registered with addSubscription.
 */
package com.dortatec.iop.manager.goods;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.GoodsList;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;

/**
 * showGoodsLists is declared on the presenter itself, so results reach a presenter subclass rather
 * than the LoadingView.
 */
public interface GoodsListView2 extends Presenter<LoadingView> {

    void showGoodsLists(ArrayList<GoodsList> goodsLists);

    public static abstract class GoodsListPresenterImpl extends BasePresenter<LoadingView> implements GoodsListView2 {

        public GoodsListPresenterImpl(LoadingView view) {
            super(view);
        }

        // 商品列表 查询
        public void loadGoodsList(@NonNull String name) {
            // An empty name sends plain Params with nothing set; any other name, for example
            // "tea", goes through ParamModules.createGoodsList to build parameters that carry it.
            final Params params = TextUtils.isEmpty(name) ? new Params() : ParamModules.INSTANCE
                    .createGoodsList(name);
            final Subscription request =
                    ServiceProvider.INSTANCE.create(GoodsService.class)
                            .goodsList(params)
                            .compose(getSchedulerTransformer())
                            .subscribe((Subscriber) new BaseResponseHandler<DataResponse<ArrayList<GoodsList>>>() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // The indicator, with the requesting text, appears when the
                                    // subscription starts, before any response arrives.
                                    getView().showLoading2(R.string.requesting);
                                }

                                @Override
                                public void onSuccess(DataResponse<ArrayList<GoodsList>>
                                                                  response) {
                                    // When the response carries null data, showGoodsLists is not
                                    // called and the existing tabs stay as they were.
                                    if (response.getData() != null) {
                                        showGoodsLists(response.getData());
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Closes the indicator opened in onStart.
                                    getView().dismissLoading2();
                                }
                            });
            addSubscription(request);
        }
    }
}
