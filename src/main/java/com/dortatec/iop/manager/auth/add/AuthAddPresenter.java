/*
 * Holds the presenter that loads a park's authorization config and vehicle plate types, and
 * submits a new authorization. A config request that succeeds starts the plate-type request and
 * tells the view whether to hide the name field. addAuth flattens AddNestingParams into a request
 * map, where each nesting entry becomes a JSON object, and reports progress, success and logged
 * errors to the view. Every subscription is registered with addSubscription so the base presenter
 * can cancel it.
 */
package com.dortatec.iop.manager.auth.add;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.PageData2;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.ParkAuthConfig;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public interface AuthAddPresenter extends Presenter<AddNestingView> {

    public final class AuthAddPresenterImpl extends Presenter.BasePresenter<AddNestingView> implements AuthAddPresenter {

        public AuthAddPresenterImpl(final AddNestingView view) {
            super(view);
        }

        /**
         * Plate types load only after the config succeeds. If the response carries no data, the
         * name field stays visible, because false is passed.
         */
        public void loadParkAuthConfig(final String parkCode) {
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(AuthService.class)
                    .parkAuthConfig(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ParkAuthConfig>>() {
                        @Override
                        protected void onSuccess(DataResponse<ParkAuthConfig> response) {
                            loadVplTypes(parkCode);

                            AddNestingView view = getView();
                            ParkAuthConfig data = response.getData();
                            view.setNameHidden(data != null ? data.isShareAccount() : false);
                        }
                    });
            // Registered so that unsubscribing the presenter cancels the request.
            addSubscription(subscription);
        }

        /**
         * The view is updated only when both the page data and its list are non-null; otherwise
         * the call is silent.
         */
        public void loadVplTypes(String parkCode) {
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(AuthService.class)
                    .getOriginalVplTypes(ParkCodeKt.withParkCode(new ParkParams(), parkCode))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<PageData2<VplType>>>() {
                        @Override
                        protected void onSuccess(DataResponse<PageData2<VplType>> response) {
                            AddNestingView view = getView();
                            PageData2<VplType> data = response.getData();
                            if (data != null) {
                                List<VplType> list = data.getList();
                                if (list != null) {
                                    view.showParkings(list);
                                }
                            }
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * The request is filled through its Map view. Top-level keys come straight from
         * inPartParams, and the array fields are built below.
         */
        public void addAuth(final AddNestingParams inPartParams) {
            Params request = new Params();
            Map<String, Object> params = (Map) request;
            params.put("park_code", inPartParams.getParkingCode());
            params.put("username", inPartParams.getUsername());
            params.put("amount", inPartParams.getParkingSpaces());
            params.put("phone", inPartParams.getPhone());
            params.put("address", inPartParams.getAddress());
            params.put("memo", inPartParams.getMemo());
            params.put("extra", inPartParams.getExtra());
            // Always sent as the string "1", whatever the input.
            params.put("pay_type", "1");
            params.put("is_account_sharing", inPartParams.getMode());// 是否是账号共享
            // A null car list still sends an empty vpl_number array.
            JsonArray vplNumbers = new JsonArray();
            List<String> carNos = inPartParams.getCarNos();
            if (carNos != null) {
                for (String vpl : carNos) {
                    vplNumbers.add(vpl);
                }
            }
            params.put("vpl_number", vplNumbers);
            // One JSON object is built per nesting entry. park_code, park_location and share_park
            // come from the outer params, so they repeat in every entry.
            JsonArray nesting_info = new JsonArray();
            ArrayList<AddNestingParams.NestingInfoParams> param = inPartParams.getNestingInfos();
            if (param != null) {
                for (AddNestingParams.NestingInfoParams mParams : param) {
                    JsonObject serialize = new JsonObject();
                    serialize.addProperty("auth_type", mParams.getAuthType());
                    serialize.addProperty("park_code", inPartParams.getParkingCode());
                    serialize.addProperty("park_location", inPartParams.getParkLocation());
                    serialize.addProperty("validbtime", mParams.getStartTime());
                    serialize.addProperty("validetime", mParams.getEndTime());
                    serialize.addProperty("recharge", (Number) mParams.getTimeSlotId());
                    serialize.addProperty("depot_id", mParams.getDepotId());
                    serialize.addProperty("share_park", Integer.valueOf(inPartParams.getValidDays()));
                    // The amount key is left out when the interval is 0 or negative.
                    if (mParams.getInterval() > 0) {
                        serialize.addProperty("amount", Integer.valueOf(mParams.getInterval()));
                    }
                    // Null days give an empty week_type array rather than no key.
                    JsonArray week_type = new JsonArray();
                    ArrayList<Integer> days = mParams.getDays();
                    if (days != null) {
                        for (Integer day : days) {
                            week_type.add(Integer.valueOf(day.intValue()));
                        }
                    }
                    serialize.add("week_type", week_type);
                    // Always two elements: the start slot, then the end slot.
                    JsonArray time_range = new JsonArray();
                    time_range.add(mParams.getStartTimeSlot());
                    time_range.add(mParams.getEndTimeSlot());
                    serialize.add("time_range", time_range);
                    nesting_info.add(serialize);
                }
            }
            params.put("nesting_info", nesting_info);
            // The loading view is shown in onStart and hidden in onFinish, and every call to log
            // records the add event before delegating.
            Subscription subscription = AuthApi.INSTANCE.addOldAuth(request)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LoadingView.LoadingViewDefaults.showLoading3(getView(), false, 1, null);
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            getView().onAddSuccess();
                        }

                        @Override
                        protected void log(int code, String message) {
                            getView().trackAddEvent();
                            super.log(code, message);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().hideLoading();
                        }
                    });
            addSubscription(subscription);
        }
    }
}
