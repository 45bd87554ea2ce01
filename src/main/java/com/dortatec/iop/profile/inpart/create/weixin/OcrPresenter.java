/*
 * Runs ID-card and business-licence recognition for the OCR view and saves in-part data. Each
 * recognition first asks the server for signed OCR parameters for the image URL. It then flatMaps
 * into UserIdOcrCall or BizLicenseOcrCall to query the OCR service, and only after that applies
 * the scheduler transformer. The view gets a result only when the JSON holds a "Response" object
 * with no "Error" text in it; otherwise a warning toast asks the user to enter the fields by hand.
 * Every request shows a loading indicator on start, hides it on finish and registers its
 * subscription.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.objects.UserIdVO;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.error.ErrorSubscriber;
import com.dortatec.iop.base.ToastManager;

import rx.Subscription;

public interface OcrPresenter extends Presenter<OcrView> {

    final class OcrPresenterImpl extends BasePresenter<OcrView> implements OcrPresenter {

        public OcrPresenterImpl(OcrView view) {
            super(view);
        }

        /**
         * side and isFront play no part in the request; they are handed back unchanged to
         * onUserIdRecognized so the view can tell which capture the result belongs to.
         */
        public void recognizeUserId(int side, boolean isFront, String imageUrl) {
            final Params params = new Params();
            // The server expects the image URL under the key "img" when it signs the OCR
            // parameters.
            params.put("img", imageUrl);
            Subscription subscription = ServiceProvider.INSTANCE.create(GoodsService.class)
                    .getUserIdOCRParams(params)
                    .flatMap(new UserIdOcrCall())
                    .compose(getSchedulerTransformer())
                    .subscribe(new ErrorSubscriber<JsonObject>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.discern);
                        }

                        @Override
                        public void onResult(JsonObject t) {
                            // A missing "Response" or one containing "Error" means recognition failed
                            if (t == null || t.get("Response") == null
                                    || t.get("Response").getAsJsonObject().toString().contains("Error")) {
                                // The test matches "Error" anywhere in the serialized object, so a
                                // Response such as {"Error":{...}} ends here with the toast, and
                                // the view callback is never called.
                                ToastManager.INSTANCE.showWarning("识别失败，请手动输入相关字段");
                                return;
                            }
                            final Gson gson = new Gson();
                            // Gson maps the Response object onto UserIdVO by field name; fields
                            // missing from the JSON keep their default values.
                            final UserIdVO userIdVO = gson.fromJson(t.get("Response").getAsJsonObject().toString(), UserIdVO.class);
                            getView().onUserIdRecognized(side, isFront, userIdVO);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * Works like saveInPartCache3 in InPartCachePresenter: it posts the params and calls
         * onSaveSuccess on the view only when the save succeeds.
         */
        public void saveInPartCache2(Params inPartParams) {
            Subscription subscription = ServiceProvider.INSTANCE.create(GoodsService.class)
                    .saveInPartCache(inPartParams)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            getView().onSaveSuccess();
                        }
                    });
            addSubscription(subscription);
        }

        public void recognizeBizLicense(String imageUrl) {
            final Params params = new Params();
            params.put("img", imageUrl);
            Subscription subscription = ServiceProvider.INSTANCE.create(GoodsService.class)
                    .getBizLicenseOCRParams(params)
                    .flatMap(new BizLicenseOcrCall())
                    .compose(getSchedulerTransformer())
                    .subscribe(new ErrorSubscriber<JsonObject>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.discern);
                        }

                        @Override
                        public void onResult(JsonObject t) {
                            // A missing "Response" or one containing "Error" means recognition failed
                            if (t == null || t.get("Response") == null
                                    || t.get("Response").getAsJsonObject().toString().contains("Error")) {
                                ToastManager.INSTANCE.showWarning("识别失败，请手动输入相关字段");
                                return;
                            }
                            // Unlike the ID-card path, the Response object is not mapped to a
                            // class; the view receives the raw JsonObject and reads its fields
                            // itself.
                            getView().onBizLicenseRecognized(t.get("Response").getAsJsonObject());
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }
    }
}
