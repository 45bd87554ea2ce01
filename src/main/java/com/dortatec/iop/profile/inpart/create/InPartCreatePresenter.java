/*
 * Backs the in-part creation screen with four independent requests: loading the process types,
 * loading the parkings and the copy-source parkings for a chosen process, and submitting the new
 * in-part. Each request shows the view's loading indicator in onStart and dismisses it in
 * onFinish. Results go to InPartCreateView through showTypes, showParks, showCopyParks or, after a
 * successful submit, finishPage. This class only adds the subscriptions and cancels none of them,
 * so a second load can run while an earlier one is still pending.
 */
package com.dortatec.iop.profile.inpart.create;

import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.InPartParams;
import com.dortatec.iop.api.services.goods.objects.InPartPark;
import com.dortatec.iop.api.services.goods.objects.InPartType;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.ArrayList;

public interface InPartCreatePresenter extends Presenter<InPartCreateView> {

    final class InPartCreatePresenterImpl extends BasePresenter<InPartCreateView>
            implements InPartCreatePresenter {

        public InPartCreatePresenterImpl(InPartCreateView view) {
            super(view);
        }

        /**
         * Builds a body with process_id at the top level and the in-part fields nested as a JSON
         * object under inpart_list, then posts it with inPartInvoice.
         */
        @SuppressWarnings("Convert2Lambda")
        public void submitInPart(InPartParams inPartParams) {
            Params params = new Params();
            params.put("process_id", inPartParams.getProcess_id());
            JsonObject list = new JsonObject();
            list.addProperty("park_code", inPartParams.getPark_code());
            // The copy flag is sent as the string "1" or "0", not as a JSON boolean.
            list.addProperty("is_copy", inPartParams.is_copy()? "1":"0");
            // The source parking and topic are only sent when copying
            if (inPartParams.is_copy()){
                list.addProperty("copy_park_code", inPartParams.getCopy_park_code());
                list.addProperty("topic_id", inPartParams.getTopic_id());
            }
            // process_tab is added in both cases, after the optional copy fields.
            list.addProperty("process_tab", inPartParams.getProcess_tab());
            params.put("inpart_list", list);

            addSubscription(ServiceProvider.INSTANCE.create(GoodsService.class)
                    .inPartInvoice(params).compose(getSchedulerTransformer())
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
                        protected void onResponse(Response response) {
                            // On success the indicator is dismissed before the page closes;
                            // onFinish also dismisses it.
                            getView().dismissLoading2();
                            getView().finishPage();
                        }
                    }));
        }

        /**
         * Loads the parkings available for the given process. It uses the same parameter builder
         * as the copy-parking load and differs only in the endpoint and in the view method that
         * receives the result.
         */
        @SuppressWarnings("Convert2Lambda")
        public void loadInPartParks(String process) {
            addSubscription(ServiceProvider.INSTANCE.create(GoodsService.class)
                    .getInPartParks(ParamModules.INSTANCE.createInPartParks(process)).compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<InPartPark>>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onResponse(DataResponse<ArrayList<InPartPark>> response) {
                            if (response.getData() != null) {
                                getView().showParks(response.getData());
                            } else {
                                getView().showParks(new ArrayList<InPartPark>());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                    }));
        }

        /**
         * Loads the parkings an in-part can be copied from for the given process and passes them
         * to showCopyParks, again replacing a null body with an empty list.
         */
        @SuppressWarnings("Convert2Lambda")
        public void loadInPartCopyParks(String process) {
            addSubscription(ServiceProvider.INSTANCE.create(GoodsService.class)
                    .getInPartCopyParks(ParamModules.INSTANCE.createInPartParks(process)).compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<InPartPark>>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onResponse(DataResponse<ArrayList<InPartPark>> response) {
                            if (response.getData() != null) {
                                getView().showCopyParks(response.getData());
                            } else {
                                getView().showCopyParks(new ArrayList<InPartPark>());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    }));
        }

        /**
         * Requests the process types with empty parameters; it is the only load here that needs no
         * process argument.
         */
        @SuppressWarnings("Convert2Lambda")
        public void loadInPartFlow() {
            addSubscription(ServiceProvider.INSTANCE.create(GoodsService.class)
                    .getInPartFlow(new Params()).compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<InPartType>>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onResponse(DataResponse<ArrayList<InPartType>> response) {
                            // Unlike the two parking loads, a null data body does not reach the
                            // view at all, instead of being passed on as an empty list.
                            if (response.getData() != null) {
                                getView().showTypes(response.getData());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    }));
        }
    }

}
