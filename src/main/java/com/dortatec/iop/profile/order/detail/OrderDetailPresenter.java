/*
 * Declares the order detail presenter and a final implementation that sends two GoodsService
 * requests and passes the results to OrderDetailView. Each request is built by ParamModules and
 * sent through the base scheduler transformer. It is subscribed with a BaseResponseHandler that
 * shows a loading indicator on start and dismisses it both on success and on finish. Every
 * Subscription is handed to addSubscription so the base presenter holds it. A successful
 * close-or-delete call either reports closure to the view or reloads the detail.
 */
package com.dortatec.iop.profile.order.detail;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.OrderDetail;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

/**
 * 订单详情Presenter
 */
public interface OrderDetailPresenter extends Presenter<OrderDetailView> {

  final class OrderDetailPresenterImpl extends BasePresenter<OrderDetailView> implements OrderDetailPresenter {

    public OrderDetailPresenterImpl(OrderDetailView view) {
      super(view);
    }

    /**
     * Fetches the order by number. Only a non-null data payload reaches showDetail, so a response
     * without data just dismisses the loading indicator and leaves the screen as it was.
     */
    public void loadOrderDetail(String orderno) {
      Subscription it = ServiceProvider.INSTANCE.create(GoodsService.class)
              .getOrderDetail(ParamModules.INSTANCE.createGetOrderDetail(orderno))
              .compose(getSchedulerTransformer())
              .subscribe(new BaseResponseHandler<DataResponse<OrderDetail>>() {
                @Override
                public void onStart() {
                  super.onStart();
                  getView().showLoading2(R.string.requesting);
                }

                @Override
                protected void onSuccess(DataResponse<OrderDetail> response) {
                  getView().dismissLoading2();
                  if (response.getData() != null) {
                    getView().showDetail(response.getData());
                  }
                }

                @Override
                public void onFinish() {
                  super.onFinish();
                  getView().dismissLoading2();
                }
              });
      addSubscription(it);
    }

    /**
     * The same action code picks both the request parameters and what happens on success.
     */
    public void closeOrDeleteOrder(String orderno, int action) {
      Subscription it = ServiceProvider.INSTANCE.create(GoodsService.class)
              .delOrClose(ParamModules.INSTANCE.createDelOrClose(orderno, action))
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
                  getView().dismissLoading2();
                  // Action 2, which the view's delete button passes, ends in onOrderClosed. Any
                  // other action, such as 1 from the close button, refetches the order so the new
                  // status and buttons are rendered.
                  if (action == 2) {
                    getView().onOrderClosed();
                  } else {
                    loadOrderDetail(orderno);
                  }
                }
              });
      addSubscription(it);
    }
  }

}
