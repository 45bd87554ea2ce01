/*
 * Declares the presenter contract for the charging statistics screen and an abstract presenter
 * that loads parks and per-park statistics from ElectricService. loadParkList passes the supported
 * parks to showParkList, which subclasses implement. loadStatData fetches chart and park
 * statistics for one park code and pushes each to the ElectricStatView. ElectricStatPresenterImpl
 * adds nothing but a constructor that forwards the view.
 */
package com.dortatec.iop.manager.electric.stat;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.electric.ElectricService;
import com.dortatec.iop.api.services.electric.objects.ElectricPark;
import com.dortatec.iop.api.services.electric.objects.ElectricStatChart;
import com.dortatec.iop.api.services.electric.objects.ElectricStatPark;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.ArrayList;

public interface ElectricStatContract extends Presenter<ElectricStatView> {

  void loadParkList();

  void showParkList(ArrayList<ElectricPark> parks);

  void loadStatData(String parkCode);

  abstract class ElectricStatPresenter extends BasePresenter<ElectricStatView>
      implements ElectricStatContract {

    public ElectricStatPresenter(ElectricStatView view) {
      super(view);
    }

    /**
     * The name the statistics screen extends this presenter by.
     */
    public abstract static class ElectricStatPresenterImpl extends ElectricStatPresenter {
      public ElectricStatPresenterImpl(ElectricStatView view) {
        super(view);
      }
    }

    @Override
    public void loadStatData(String parkCode) {
      // concat subscribes to the park-statistics request only after the chart request completes,
      // so showChart is always called before showPark. One handler typed DataResponse<?> receives
      // both responses.
      rx.Observable.concat(ServiceProvider.INSTANCE.create(ElectricService.class)
              .getElectricStatChart(parkCode),
          ServiceProvider.INSTANCE.create(ElectricService.class)
              .getElectricStatPark(parkCode))
          .compose(getSchedulerTransformer())
          .subscribe(new BaseResponseHandler<DataResponse<?>>() {
            @Override
            protected void onResponse(DataResponse<?> response) {
              // The two independent instanceof checks route each response by its payload type;
              // null data or any other type is ignored.
              if (response.getData() instanceof ElectricStatChart) {
                getView().showChart(((ElectricStatChart) response.getData()));
              }
              if (response.getData() instanceof ElectricStatPark) {
                getView().showPark(((ElectricStatPark) response.getData()));
              }
            }

            @Override
            public void onFinish() {
              super.onFinish();
              // Once both requests have finished, the view's onResume is called after the base
              // handler's finish step.
              getView().onResume();
            }
          });


    }

    @Override
    public void loadParkList() {
      addSubscription(ServiceProvider.INSTANCE.create(ElectricService.class)
          .getSupportElectricPark()
          .compose(getSchedulerTransformer())
          .subscribe(new BaseResponseHandler<DataResponse<ArrayList<ElectricPark>>>() {

            // This override and onError below only delegate to the base handler and add no
            // behaviour.
            @Override
            protected void onFailure(int code, String message) {
              super.onFailure(code, message);
            }

            @Override
            protected void onResponse(DataResponse<ArrayList<ElectricPark>> response) {
              // Null data becomes an empty list, so showParkList always receives a non-null list.
              showParkList(response.getData() != null ? response.getData() : new ArrayList<>());
            }

            @Override
            public void onError(Throwable t) {
              super.onError(t);

            }
          }));
    }
  }
}
