/*
 * Sends an edited nesting authorization and loads the park's vehicle types for the edit form.
 * submitNesting builds the request map by hand from AddNestingParams: owner fields go at the top
 * level, plates go in a JSON array, and each nesting entry becomes one JSON object. It then posts
 * the map with the old-auth edit call and reports success to AuthEditView2. loadVplTypes passes
 * the park's type list to the view when the response carries one.
 */
package com.dortatec.iop.manager.auth.edit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.manager.auth.add.AddNestingParams;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface NestingEditPresenter extends Presenter<AuthEditView2> {

    public static final class NestingEditPresenterImpl extends Presenter.BasePresenter<AuthEditView2> implements NestingEditPresenter {
        public NestingEditPresenterImpl(AuthEditView2 view) {
            super(view);
        }

        public void submitNesting(AddNestingParams inPartParams) {
            Params params = new Params();
            // Params is used as a Map here, so each top-level field is written under its wire
            // name.
            Map<String, Object> map = (Map<String, Object>) params;
            map.put("park_code", inPartParams.getParkingCode());
            map.put("username", inPartParams.getUsername());
            map.put("phone", inPartParams.getPhone());
            map.put("address", inPartParams.getAddress());
            map.put("memo", inPartParams.getMemo());
            map.put("extra", inPartParams.getExtra());

            JsonArray vplNumbers = new JsonArray();
            List<String> carNos = inPartParams.getCarNos();
            // A null plate list still sends vpl_number, as an empty array.
            if (carNos != null) {
                for (String carNo : carNos) {
                    vplNumbers.add(carNo);
                }
            }

            map.put("vpl_number", vplNumbers);

            // Holds one object per nesting entry; a null entry list sends an empty nesting_info
            // array.
            JsonArray nestingInfos = new JsonArray();
            ArrayList<AddNestingParams.NestingInfoParams> infoList = inPartParams.getNestingInfos();
            if (infoList != null) {
                for (AddNestingParams.NestingInfoParams info : infoList) {
                    JsonObject item = new JsonObject();
                    item.addProperty("auth_type", info.getAuthType());
                    // Park code, location, auth id and share_park come from the outer params and
                    // are repeated in every entry. Only type, dates, depot, days and time slots
                    // vary from entry to entry.
                    item.addProperty("park_code", inPartParams.getParkingCode());
                    item.addProperty("park_location", inPartParams.getParkLocation());
                    item.addProperty("validbtime", info.getStartTime());
                    item.addProperty("validetime", info.getEndTime());
                    item.addProperty("depot_id", info.getDepotId());
                    item.addProperty("auth_id", inPartParams.getAuthId());
                    // share_park is filled from getValidDays of the outer params.
                    item.addProperty("share_park", (Number) Integer.valueOf(inPartParams.getValidDays()));
                    JsonArray weekTypes = new JsonArray();
                    ArrayList<Integer> days = info.getDays();
                    if (days != null) {
                        // Weekday numbers are copied as integers; a null day list gives an empty
                        // week_type array.
                        for (Number day : days) {
                            weekTypes.add((Number) Integer.valueOf(day.intValue()));
                        }
                    }

                    item.add("week_type", (JsonElement) weekTypes);
                    JsonArray timeRange = new JsonArray();
                    // time_range is always a two-element array, start slot first and end slot
                    // second.
                    timeRange.add(info.getStartTimeSlot());
                    timeRange.add(info.getEndTimeSlot());
                    item.add("time_range", (JsonElement) timeRange);
                    nestingInfos.add((JsonElement) item);
                }
            }

            map.put("nesting_info", nestingInfos);
            // Loading is shown when the call starts and dismissed in onFinish; onModifySuccess
            // runs only on success.
            Subscription subscription = AuthApi.INSTANCE.editOldAuth(params).compose(this.getSchedulerTransformer()).subscribe((Subscriber) (new BaseResponseHandler<Response>() {
                @Override
                protected void onSuccess(Response response) {
                    NestingEditPresenterImpl.this.getView().onModifySuccess();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    LoadingView.LoadingDefaults.showLoading3((AuthEditView2) NestingEditPresenterImpl.this.getView(), false, 1, null);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    NestingEditPresenterImpl.this.getView().dismissLoading();
                }
            }));
            this.addSubscription(subscription);
        }

        public void loadVplTypes(String parkCode) {
            Subscription subscription = ServiceProvider.instance.create(AuthService.class).getOriginalVplTypes(ParkCodeKt.withParkCode(new ParkParams(), parkCode)).compose(this.getSchedulerTransformer()).subscribe((Subscriber) (new BaseResponseHandler() {
                protected void onResponse(DataResponse<PageData2<VplType>> response) {
                    AuthEditView2 view = NestingEditPresenterImpl.this.getView();
                    PageData2<VplType> data = response.getData();
                    // If either the data or its list is missing the view is not called, so any
                    // previously bound types stay in place.
                    if (data != null) {
                        List<VplType> list = data.getList();
                        if (list != null) {
                            view.bindVplTypes(list);
                        }
                    }
                }

                @Override
                public void onSuccess(Response response) {
                    onResponse((DataResponse<PageData2<VplType>>) response);
                }
            }));
            this.addSubscription(subscription);
        }
    }
}
