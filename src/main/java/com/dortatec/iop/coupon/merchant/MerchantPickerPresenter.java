/*
 * Fetches a park's merchants for the picker view used by ChooseMerchantFragment. The single
 * request is kept among the presenter's subscriptions and shows a loading indicator while running.
 * The result goes to the view with an "all" entry placed first, along with the id that should
 * start checked.
 */
package com.dortatec.iop.coupon.merchant;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.coupon.CouponService;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.ArrayList;

public interface MerchantPickerPresenter extends Presenter<MerchantPickerView> {

    final class MerchantPickerPresenterImpl extends Presenter.BasePresenter<MerchantPickerView>
            implements MerchantPickerPresenter {
        public MerchantPickerPresenterImpl(MerchantPickerView view) {
            super(view);
        }


        /**
         * ChooseMerchantFragment calls this with its arguments, using empty strings when absent.
         * An empty parkCode is still sent to the service as is.
         */
        public void loadMerchants(String parkCode, final String selectedId) {
            // The fragment's onDestroyView cancels this through unsubscribeAll.
            addSubscription(
                    ServiceProvider.instance.create(CouponService.class)
                            .getMerchants(parkCode)
                            .compose(getSchedulerTransformer())
                            .subscribe(new BaseResponseHandler() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // Dismissed again in onFinish.
                                    getView().showLoading2(R.string.requesting);
                                }

                                protected void onResponse(DataResponse<ArrayList<Merchant>> response) {
                                    ArrayList<Merchant> list = response.getData();
                                    // An absent payload is replaced by an empty list so the "all"
                                    // entry can still be inserted and shown.
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                    // 额外增加一个“全部”的选项
                                    list.add(0, Merchant.Companion.getALL());
                                    getView().showMerchants(list, selectedId);
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    getView().dismissLoading2();
                                }

                                @Override
                                public void handleResponse(Response response) {
                                    // Assumes the response for this endpoint is a DataResponse
                                    // with a merchant list.
                                    onResponse((DataResponse) response);
                                }
                            }));
        }
    }
}
