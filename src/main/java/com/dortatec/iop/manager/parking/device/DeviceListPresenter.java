/*
 * Loads the device list of a parking code and hands it to a DeviceListView. loadDevices builds a
 * ParkService request, applies the scheduler transformer and subscribes a response handler. On
 * success the handler passes the records to showItems; on error or failure it calls
 * onLoadComplete(true). The subscription is registered with addSubscription so that unsubscribeAll
 * can cancel it.
 */
package com.dortatec.iop.manager.parking.device;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkingDeviceList;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

/**
 * 设备信息
 *
 */
public interface DeviceListPresenter extends Presenter<DeviceListView> {
  void loadDevices(boolean isFirst, String parkingCode);

  public static final class DeviceListPresenterImpl extends Presenter.BasePresenter<DeviceListView> implements DeviceListPresenter {

    public DeviceListPresenterImpl(DeviceListView view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }

    @Override
    public void loadDevices(boolean isFirst, String parkingCode) {
      Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
      Subscription subscription = ServiceProvider.INSTANCE.create(ParkService.class)
          .getParkingDevice(parkingCode)
          .compose(this.getSchedulerTransformer())
          .subscribe(new BaseResponseHandler() {
            @Override
            public void onError(Throwable t) {
              Intrinsics.checkParameterIsNotNull(t, "t");
              // Runs the base error handling, then ends the view's loading state with
              // onLoadComplete(true); onFailure below does the same.
              super.onError(t);
              DeviceListPresenterImpl.this.getView().onLoadComplete(true);
            }

            @Override
            public void onSuccess(Response response) {
              // The response is cast to DataResponse so handleDataResponse can read its data.
              handleDataResponse((DataResponse) response);
            }

            @Override
            protected void onFailure(int code, String message) {
              Intrinsics.checkParameterIsNotNull(message, "message");
              super.onFailure(code, message);
              DeviceListPresenterImpl.this.getView().onLoadComplete(true);
            }

            protected void handleDataResponse(DataResponse<ParkingDeviceList> response) {
              Intrinsics.checkParameterIsNotNull(response, "response");
              DeviceListView view = DeviceListPresenterImpl.this.getView();
              ParkingDeviceList data = (ParkingDeviceList) response.getData();
              // A response with no data still calls showItems, passing a null list instead of
              // skipping the call.
              view.showItems(data != null ? data.getRecords() : null, true);
            }
          });
      Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
      // Registering it lets the fragment's onDestroyView cancel this request through
      // unsubscribeAll.
      this.addSubscription(subscription);
    }
  }
}
