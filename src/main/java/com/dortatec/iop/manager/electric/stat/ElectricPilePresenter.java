/*
 * Loads a park's pile data through ElectricService.getElectricPile and passes non-null data to
 * showElectricData, which a concrete subclass supplies. The handler tells the PullRefreshBase view
 * that refreshing is complete once it finishes. The subscription is stored with addSubscription so
 * it can be cancelled with the presenter's other subscriptions.
 */
package com.dortatec.iop.manager.electric.stat;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.electric.ElectricService;
import com.dortatec.iop.api.services.electric.objects.ElectricData;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.summary.PullRefreshBase;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

public interface ElectricPilePresenter extends Presenter<PullRefreshBase> {
    /**
     * Called only from loadElectricPile's success path, and only with non-null data.
     */
    void showElectricData(ElectricData electricData);

    void loadElectricPile(String park_code);

    abstract class ElectricPilePresenterImpl extends Presenter.BasePresenter<PullRefreshBase> implements ElectricPilePresenter {

        public ElectricPilePresenterImpl(PullRefreshBase view) {
            super(view);
        }

        @Override
        public void loadElectricPile(String parkCode) {
            // A null park code throws here, before any request is made.
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");

            Subscription s = ServiceProvider.instance.create(ElectricService.class).getElectricPile(parkCode).compose(getSchedulerTransformer()).subscribe(new BaseResponseHandler<DataResponse<ElectricData>>() {
                @Override
                protected void onSuccess(DataResponse<ElectricData> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    ElectricData data = response.getData();
                    // A response without data ends quietly, with nothing shown.
                    if (data != null) {
                        ElectricPilePresenterImpl.this.showElectricData(data);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Clears the pull-to-refresh indicator after the request finishes, whatever
                    // onSuccess did.
                    ElectricPilePresenterImpl.this.getView().refreshComplete();
                }
            });
            // Confirms the subscription is non-null before it is stored.
            Intrinsics.checkExpressionValueIsNotNull(s, "it");
            addSubscription(s);
        }
    }
}
