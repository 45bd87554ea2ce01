/*
 * Presenter that fetches banks for a given bank code from UserService and pushes the result into a
 * BankListView. searchBanks builds the request params and shows a loading state. It then
 * subscribes through the presenter's scheduler transformer and registers the subscription with
 * addSubscription. Loading is dismissed in onFinish.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.text.TextUtils;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.objects.BankVO;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

import rx.Subscription;

public interface BankSearch extends Presenter <BankListView>{

    void searchBanks(String bank_no, String key);

    final class BankSearchPresenter extends BasePresenter<BankListView> implements BankSearch {
        public BankSearchPresenter(@NotNull BankListView view) {
            super(view);
        }

        @Override
        public void searchBanks(@NotNull String bank_no, @NotNull String key_word) {
            Params params = new Params();
            params.put("bank_code", bank_no);
            // keywords is sent only when non-empty, so an empty key searches by bank code alone.
            if (!TextUtils.isEmpty(key_word)) {
                params.put("keywords", key_word);
            }
            // Shown before subscribing, using the default arguments of showLoading.
            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);
            Subscription it = ServiceProvider.INSTANCE.create(UserService.class)
                    .getBankFetchList(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<BankVO>>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Switches the loading indicator to the requesting text once the
                            // subscription starts.
                            getView().showLoading(R.string.requesting);
                        }

                        @Override
                        protected void onResponse(@NotNull DataResponse<ArrayList<BankVO>> response) {
                            // Response data goes to showBanks as is; a null list is treated there
                            // as empty.
                            getView().showBanks(response.getData());
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading();
                        }
                    });
            addSubscription(it);
        }
    }
}
