/*
 * Defines the presenter contract for the charging-record detail screen and its implementation,
 * which loads one record and passes it to ElectricDetailView. loadElectricDetail shows loading,
 * requests the detail through the base presenter's scheduler transformer, passes non-null data to
 * showDetail and dismisses the loading indicator in onFinish. The subscription is handed to
 * addSubscription so that the base presenter can manage it.
 */
package com.dortatec.iop.manager.electric;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.electric.ElectricService;
import com.dortatec.iop.api.services.electric.objects.ElectricDetail;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface ElectricDetailPresenter extends Presenter<ElectricDetailView> {

    final class ElectricDetailPresenterImpl extends BasePresenter<ElectricDetailView>
            implements ElectricDetailPresenter {

        public ElectricDetailPresenterImpl(ElectricDetailView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        /**
         * The parameter order is recordId then parkCode, but the service call takes parkCode
         * first.
         */
        public void loadElectricDetail(String recordId, String parkCode) {
            Intrinsics.checkParameterIsNotNull(recordId, "id");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");

            // Uses Kotlin's default-argument bridge. Mask 1 makes the first parameter take its
            // declared default, so the false passed here is ignored.
            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);

            final Subscription subscription = ServiceProvider.INSTANCE
                    .create(ElectricService.class)
                    .getElectricDetail(parkCode, recordId)
                    .compose(getSchedulerTransformer())
                    .subscribe(
                            new BaseResponseHandler<DataResponse<ElectricDetail>>() {

                                @Override
                                protected void onSuccess(DataResponse<ElectricDetail> response) {
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    ElectricDetail data = response.getData();
                                    // Null data shows nothing; onFinish still dismisses the
                                    // loading indicator.
                                    if (null != data) {
                                        ElectricDetailPresenterImpl.this.getView().showDetail(data);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Runs from onFinish, so the loading indicator is dismissed
                                    // whether or not data was shown.
                                    ElectricDetailPresenterImpl.this.getView().dismissLoading2();
                                }

                            }
                    );

            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }
    }
}
