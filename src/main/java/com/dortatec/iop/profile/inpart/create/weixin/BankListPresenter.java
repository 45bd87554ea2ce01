/*
 * Fetches the bank list for InPartBankView. loadBankList creates the user service, requests the
 * list with empty params, applies the presenter's scheduler transformer and hands the response
 * data to the view's showBankList. The subscription is registered with the presenter through
 * addSubscription, as every request in this package is.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.objects.BankVO;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.error.BaseResponseHandler;

import java.util.ArrayList;

import rx.Subscription;

public interface BankListPresenter extends Presenter<InPartBankView> {

    final class BankListPresenterImpl extends BasePresenter<InPartBankView> implements BankListPresenter {

        public BankListPresenterImpl(InPartBankView view) {
            super(view);
        }

        public void loadBankList() {
            Subscription subscription = ServiceProvider.INSTANCE.create(UserService.class)
                    .getBankList(new Params())
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler() {
                        protected void onResponse(DataResponse<ArrayList<BankVO>> response) {
                            getView().showBankList(response.getData());
                        }

                        @Override
                        public void onSuccess(Response response) {
                            // The handler is raw, so onSuccess only sees the base Response type;
                            // the cast lets the typed onResponse unwrap the list, and a response
                            // that is not a DataResponse would throw ClassCastException here.
                            onResponse((DataResponse) response);
                        }
                    });
            addSubscription(subscription);
        }


    }
}
