/*
 * Sends a tag add or remove for a parking code to the server and reflects the result in
 * ParkingTagView. editTag builds the request with ParamModules and shows a loading indicator from
 * start to finish. On success it calls updateTag with the same tag and mode, so the view's list
 * changes only after the server accepts. The subscription is tracked for cancellation.
 */
package com.dortatec.iop.manager.parking.tag;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.park.ParamModules;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

public interface TagPresenter extends Presenter<ParkingTagView> {

  public static final class TagPresenterImpl extends Presenter.BasePresenter<ParkingTagView> implements TagPresenter {


    public TagPresenterImpl(ParkingTagView view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }

    /**
     * mode travels unchanged into the request and back to updateTag, so it must be
     * ParkingTagView's 1 for add or 2 for remove to change the list.
     */
    public void editTag(String parkCode, final String tag, final int mode) {
      Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
      Intrinsics.checkParameterIsNotNull(tag, "tag");
      Subscription subscription = ServiceProvider.INSTANCE.create(ParkService.class)
          .editParkingTag(ParamModules.INSTANCE.editParkingTag(parkCode, tag, mode))
          .compose(this.getSchedulerTransformer())
          .subscribe(new BaseResponseHandler<Response>() {

            @Override
            public void onStart() {
              super.onStart();
              // The indicator shown here is dismissed in onFinish.
              TagPresenterImpl.this.getView().showLoading(R.string.requesting);
            }

            @Override
            public void onFinish() {
              super.onFinish();
              TagPresenterImpl.this.getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Response response) {
              Intrinsics.checkParameterIsNotNull(response, "response");
              // Errors and failures are left to the base handler, so the view's list stays as it
              // was.
              TagPresenterImpl.this.getView().updateTag(tag, mode);
            }


          });
      Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
      this.addSubscription(subscription);
    }
  }

}
