/*
 * Sends parking registration and edit requests and loads parking types and group users for the
 * registration screen, reporting each outcome to a ParkingRegisterView. Every method builds a
 * request on the UserService from ServiceProvider, applies the presenter's scheduler transformer
 * and subscribes with a BaseResponseHandler whose onStart shows a loading indicator and whose
 * onFinish dismisses it. Successful results go to a matching view method, and each returned
 * Subscription is added to the presenter through addSubscription. The view passed to the
 * constructor is the one all these callbacks reach through getView().
 */
package com.dortatec.iop.user.register;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.GroupUser;
import com.dortatec.iop.api.services.user.objects.ParkingType;
import com.dortatec.iop.api.services.user.objects.RegisterUser;
import com.dortatec.iop.api.services.user.params.ParamModules;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Map;

public interface RegisterPresenter extends Presenter<ParkingRegisterView> {

    final class RegisterPresenterImpl extends BasePresenter<ParkingRegisterView> implements RegisterPresenter {
        public RegisterPresenterImpl(ParkingRegisterView view) {
            super((BaseView) view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        /**
         * Registers a new lot; the view later receives the name passed in here, not one read from
         * the response, together with the RegisterUser the server returned. position, user and
         * userPhone must be non-null, while picture and address are not checked.
         */
        public void registerParking(String token, String name, int area, int type, int operate, JsonObject position, JsonObject picture, String user, String userPhone, String address) {
            Intrinsics.checkParameterIsNotNull(token, "token");
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(position, "position");
            Intrinsics.checkParameterIsNotNull(user, "user");
            Intrinsics.checkParameterIsNotNull(userPhone, "userPhone");

            Subscription it = ServiceProvider.INSTANCE.create(UserService.class)
                    .registerParking(ParamModules.INSTANCE.createRegisterParkingParam(token, name, area, type, operate, position, picture, user, userPhone, address))
                    .compose(this.getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<RegisterUser>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // mask 1: the flag takes its default value
                            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);
                        }

                        @Override
                        protected void onSuccess(DataResponse<RegisterUser> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            RegisterUser data = response.getData();
                            if (data == null) {
                                // A successful response without data throws a NullPointerException
                                // here, so registerUser is never called with null.
                                Intrinsics.throwNpe();
                            }
                            getView().registerUser(name, data);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // Tracked by the presenter together with the other requests it has started.
            this.addSubscription(it);
        }

        /**
         * Edits an existing lot identified by parkCode; the response body is ignored, and success
         * only asks the view to refresh its parking data.
         */
        public void editParking(String token, String name, int area, int type, int operate, Integer availableSpaces, Integer totalSpaces, int status, JsonObject position, JsonObject picture, String user, String userPhone, String parkCode, String address) {
            Intrinsics.checkParameterIsNotNull(token, "token");
            Intrinsics.checkParameterIsNotNull(name, "name");
            Intrinsics.checkParameterIsNotNull(position, "position");
            Intrinsics.checkParameterIsNotNull(user, "user");
            Intrinsics.checkParameterIsNotNull(userPhone, "userPhone");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");

            Subscription it = ServiceProvider.INSTANCE.create(UserService.class)
                    .editParking(ParamModules.INSTANCE.createEditParkingParam(token, name, area, null, null, status, position, picture, user, userPhone, parkCode, null, address))
                    .compose(this.getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // mask 1: the flag takes its default value
                            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            getView().refreshParkingView();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            this.addSubscription(it);
        }

        /**
         * Loads the parking type table. The data is a JSON object keyed by numeric strings, so
         * {"1":"A","2":"B"} becomes [ParkingType(1,"A"), ParkingType(2,"B")] in the order the
         * object holds its entries; shouldRefresh is passed to the view unchanged.
         */
        public void loadParkingTypes(String token, boolean shouldRefresh) {
            Intrinsics.checkParameterIsNotNull(token, "token");

            Subscription it = ServiceProvider.INSTANCE.create(UserService.class)
                    .getParkingTypes(token).compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Unlike register and edit, this loading indicator shows the
                            // requesting text.
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<JsonObject> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // With no data the view receives no list, but onFinish still dismisses
                            // the loading indicator.
                            if (response.getData() != null) {
                                ArrayList<ParkingType> list = new ArrayList<>();
                                for (Map.Entry<String, JsonElement> en : response.getData().entrySet()) {
                                    // A key that is not a decimal integer makes parseInt throw
                                    // NumberFormatException, and then no list reaches the view
                                    // because it is only shown after the loop.
                                    int code = Integer.parseInt(en.getKey());
                                    String typeName = en.getValue().getAsString();
                                    Intrinsics.checkExpressionValueIsNotNull((Object) typeName, "en.value.asString");
                                    list.add(new ParkingType(code, typeName));
                                }
                                getView().showParkingTypes(list, shouldRefresh);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            this.addSubscription(it);
        }

        /**
         * Loads group users with the token and a fixed type of "1"; a null data list is not
         * forwarded, and shouldRefresh is passed to the view as given.
         */
        public void loadGroupUsers(String token, boolean shouldRefresh) {
            Intrinsics.checkParameterIsNotNull(token, "token");
            Params params = new Params();
            params.put("token", token);
            params.put("type", "1");
            Subscription it = ServiceProvider.INSTANCE.create(UserService.class).getGroupUser(params)
                    .compose(this.getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<GroupUser>>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<ArrayList<GroupUser>> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // Empty data still reaches the view here; only null is filtered out,
                            // and the loading indicator is dismissed in onFinish either way.
                            if (response.getData() != null) {
                                getView().showGroupUsers(response.getData(), shouldRefresh);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            this.addSubscription(it);
        }
    }
}
