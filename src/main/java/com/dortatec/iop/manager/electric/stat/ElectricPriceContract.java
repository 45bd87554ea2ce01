/*
 * Declares a presenter contract for loading a park's electricity prices and an abstract presenter
 * that fetches them for a PullRefreshBase view. loadElectricPrice requests the list from
 * ElectricService and passes non-null data to showElectricPrices, which concrete subclasses
 * implement. The view's refreshComplete is called from onFinish, so the pull-to-refresh indicator
 * is released.
 */
package com.dortatec.iop.manager.electric.stat;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.electric.ElectricService;
import com.dortatec.iop.api.services.electric.objects.ElectricPrice;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.summary.PullRefreshBase;

import java.util.ArrayList;

/**
 * 价格信息
 */
public interface ElectricPriceContract extends Presenter<PullRefreshBase> {

  void loadElectricPrice(String parkCode);

  void showElectricPrices(ArrayList<ElectricPrice> records);

  abstract class ElectricPricePresenter extends BasePresenter<PullRefreshBase>
      implements ElectricPriceContract {

    public ElectricPricePresenter(PullRefreshBase view) {
      super(view);
    }

    @Override
    public void loadElectricPrice(String parkCode) {
      addSubscription(ServiceProvider.INSTANCE.create(ElectricService.class).getElectricPrice(parkCode)
          .compose(getSchedulerTransformer())
          .subscribe(
              new BaseResponseHandler<DataResponse<ArrayList<ElectricPrice>>>() {

                @Override
                protected void onResponse(DataResponse<ArrayList<ElectricPrice>> response) {
                  // Null data skips showElectricPrices and leaves the view unchanged, but onFinish
                  // still ends the refresh.
                  if (response.getData() != null) {
                    showElectricPrices(response.getData());
                  }

                }

                @Override
                public void onFinish() {
                  super.onFinish();
                  // Runs after the base handler's own finish step, which ends the pull-to-refresh
                  // on the PullRefreshBase view.
                  getView().refreshComplete();
                }
              }));
    }


  }
}
