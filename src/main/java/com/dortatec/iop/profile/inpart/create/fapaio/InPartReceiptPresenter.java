/*
 * Sends the completed invoice form to the server and reacts to the result. submit copies the
 * fields of InPartParams into a nested JSON object and calls GoodsService.inPartInvoice. It shows
 * a loading indicator while the call runs and, on success, asks the view to open the list screen.
 */
package com.dortatec.iop.profile.inpart.create.fapaio;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

public interface InPartReceiptPresenter extends Presenter<InPartReceiptView> {

    final class InPartReceiptPresenterImpl extends Presenter.BasePresenter<InPartReceiptView>
            implements InPartReceiptPresenter {

        public InPartReceiptPresenterImpl(InPartReceiptView view) {
            super(view);
        }

        // 添加开票板块参数
        public void submit(InPartParams inPartParams) {
            // Rejects a null argument before anything is built.
            Intrinsics.checkParameterIsNotNull(inPartParams, "inPartParams");
            Params params = new Params();
            // process_id goes at the top level of the request; every other field is placed inside
            // the inpart_list object built below.
            params.put("process_id", inPartParams.getProcess_id());
            JsonObject inPart = new JsonObject();
            inPart.addProperty("invoicing_name", inPartParams.getInvoicing_name());
            inPart.addProperty("ti_number", inPartParams.getTi_number()) ;
            inPart.addProperty("seller_address", inPartParams.getSeller_address());
            inPart.addProperty("seller_telephone", inPartParams.getSeller_telephone());
            // Optional fields are left out of the JSON entirely when null or empty, matching the
            // form screen where they may be blank. Required fields are added without a check.
            if(!TextUtils.isEmpty(inPartParams.getSeller_bank())){
                inPart.addProperty("seller_bank", inPartParams.getSeller_bank());
            }
            if(!TextUtils.isEmpty(inPartParams.getSeller_bank_account())){
                inPart.addProperty("seller_bank_account", inPartParams.getSeller_bank_account());
            }
            if(!TextUtils.isEmpty(inPartParams.getPayee())){
                inPart.addProperty("payee", inPartParams.getPayee());
            }
            if(!TextUtils.isEmpty(inPartParams.getReviewer())){
                inPart.addProperty("reviewer", inPartParams.getReviewer());
            }
            inPart.addProperty("drawer", inPartParams.getDrawer());
            inPart.addProperty("tax_rate", inPartParams.getTax_rate()) ;
            if(!TextUtils.isEmpty(inPartParams.getTax_code())){
                inPart.addProperty("tax_code", inPartParams.getTax_code()) ;
            }
            inPart.addProperty("receipter", inPartParams.getReceipter()) ;
            inPart.addProperty("receipt_address", inPartParams.getReceipt_address()) ;
            inPart.addProperty("receipt_phone", inPartParams.getReceipt_phone());
            inPart.addProperty("park_code", inPartParams.getPark_code());
            // The flag is sent as the string 1 or 0, not as a JSON boolean.
            inPart.addProperty("is_copy", inPartParams.is_copy() ? "1" : "0");
            // The copy park code and topic id are sent only when copying; otherwise they are
            // omitted from the request.
            if(inPartParams.is_copy()){
                inPart.addProperty("copy_park_code", inPartParams.getCopy_park_code());
                inPart.addProperty("topic_id", inPartParams.getTopic_id());
            }
            inPart.addProperty("process_tab", inPartParams.getProcess_tab());
            params.put("inpart_list", inPart);
            // The request runs on the schedulers supplied by the base presenter, and the resulting
            // subscription is registered with addSubscription so the base class can manage it.
            Subscription it = ServiceProvider.instance
                    .create(GoodsService.class)
                    .inPartInvoice(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Loading is shown when the call starts and dismissed again in
                            // onFinish.
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // Dismisses the loading indicator before navigating; onFinish
                            // dismisses it a second time.
                            getView().dismissLoading2();
                            getView().openInPartList();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }
    }
}
