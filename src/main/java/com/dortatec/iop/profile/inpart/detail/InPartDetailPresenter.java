/*
 * Loads one in-part detail record by id and hands it to the view. fetchDetail builds request
 * parameters from the record id, calls the goods service through the scheduler transformer, and
 * subscribes with a handler. That handler shows loading in onStart, passes non-null data to
 * bindDetail and dismisses loading in onFinish. The resulting subscription goes to addSubscription
 * on the base presenter.
 */
package com.dortatec.iop.profile.inpart.detail;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.InPartDetail;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

public interface InPartDetailPresenter extends Presenter<InPartDetailView> {

  public final static class InPartDetailPresenterImpl extends Presenter.BasePresenter<InPartDetailView> implements
      InPartDetailPresenter {

    public InPartDetailPresenterImpl(InPartDetailView view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }


    public void fetchDetail(String recordId) {
      Intrinsics.checkParameterIsNotNull(recordId, "recordId");

      Subscription it = ServiceProvider.Companion
          .create(GoodsService.class)
          .getInPartDetail(ParamModules.INSTANCE.createInPartDetail(recordId))
          .compose(getSchedulerTransformer())
          .subscribe((Subscriber) new BaseResponseHandler() {
            @Override
            public void onStart() {
              super.onStart();
              InPartDetailPresenterImpl.this.getView().showLoading2(R.string.requesting);
            }

            protected void handleResponse(DataResponse<InPartDetail> response) {
              Intrinsics.checkParameterIsNotNull(response, "response");
              // Null data binds nothing, so the view keeps whatever it showed before.
              if (response.getData() != null) {
                InPartDetailPresenterImpl.this.getView().bindDetail(response.getData());
              }

            }

            @Override
            public void onFinish() {
              super.onFinish();
              InPartDetailPresenterImpl.this.getView().dismissLoading2();
            }

            @Override
            public void onResponse(Response response) {
              // The cast expects a DataResponse carrying InPartDetail; any other Response subtype
              // throws ClassCastException here.
              handleResponse((DataResponse<InPartDetail>) response);
            }
          });

      Intrinsics.checkExpressionValueIsNotNull(it, "it");
      addSubscription(it);
    }
  }
}
