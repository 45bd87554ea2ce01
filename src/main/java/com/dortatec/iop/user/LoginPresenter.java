/*
 * Logs the user in with a token and stores the returned profile on the device. login posts the
 * token to the user service's registerLogin, and the view shows loading from the start of that
 * request until it finishes. On success the response data is parsed into a User and copied field
 * by field into UserConfig, the user's park list goes to the stored ParkInfo rows, and the user's
 * theme skin is applied. close, left to subclasses, is called once the skin has loaded or failed,
 * so login ends either way.
 */
package com.dortatec.iop.user;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.support.skin.SkinHelper;

import rx.Subscriber;
import rx.Subscription;

import kotlin.jvm.internal.Intrinsics;

public interface LoginPresenter extends Presenter<LoadingView> {
    /**
     * Called after the login data is saved and the skin step has ended, whether or not the skin
     * loaded.
     */
    void close();

    /**
     * Abstract because each subclass supplies close.
     */
    public abstract static class LoginPresenterImpl extends Presenter.BasePresenter<LoadingView> implements LoginPresenter {
        public void login(String token) {
            Intrinsics.checkParameterIsNotNull(token, "token");
            Params params = new Params();
            params.put("token", token);
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .registerLogin(params).compose(this.getSchedulerTransformer())
                    .subscribe((Subscriber) (new BaseResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Loading appears when the request starts and is hidden again in onFinish.
                    LoadingView.DefaultImpls.showLoading$default(LoginPresenterImpl.this.getView(), false, 1, null);
                }

                protected void onResponse(DataResponse<JsonObject> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    JsonObject data = response.getData();
                    // With no data nothing is stored and close is never reached, so the screen
                    // stays open.
                    if (data == null) {
                        return;
                    }

                    Gson gson = new Gson();

                    User user = gson.fromJson(data, User.class);
                    if (user == null) {
                        Intrinsics.throwNpe();
                    }

                    String userToken = user.getToken();
                    // The token, permissions, id, theme and other profile values all go into the
                    // UserConfig singleton, where the consent request later reads the user id and
                    // phone.
                    UserConfig.INSTANCE.savePermissions(user.getPermissions());
                    UserConfig.INSTANCE.setToken(userToken);
                    UserConfig.INSTANCE.setCid(user.getCid());
                    UserConfig.INSTANCE.setTheme(user.getTheme());
                    UserConfig userConfig = UserConfig.INSTANCE;
                    String phone = user.getPhone();
                    // A missing phone is stored as an empty string, while the missing config
                    // values below are stored as null.
                    if (phone == null) {
                        phone = "";
                    }

                    userConfig.setPhone(phone);
                    UserConfig.INSTANCE.setNewUser(user.isNewUser());
                    UserConfig.INSTANCE.setNeedBindPhone(user.isNeedBind());
                    // The config item may be absent; agreement, telephone and official URL each
                    // then fall back to null.
                    User.ConfigItem configItem = user.getConfigItem();
                    UserConfig.INSTANCE.setCommonAgreement(configItem != null ? configItem.getAgreement() : null);

                    configItem = user.getConfigItem();
                    UserConfig.INSTANCE.setCommonPhone(configItem != null ? configItem.getTelephone() : null);

                    configItem = user.getConfigItem();
                    UserConfig.INSTANCE.setCommonOfficialUrl(configItem != null ? configItem.getOfficialUrl() : null);

                    UserConfig.INSTANCE.setUtype(user.getUtype());
                    UserConfig.INSTANCE.setUserId(user.getId());
                    DatabaseManager.instance.replaceAll(user.getParkInfoList(), User.ParkInfo.class);
                    // Runs after every UserConfig write, so close only happens once the profile is
                    // stored; onFailed and onSuccess both call close, so a theme that fails to
                    // load does not block login.
                    SkinHelper.INSTANCE.applySkin(user.getTheme(), (solid.ren.skinlibrary.SkinLoaderListener) (new solid.ren.skinlibrary.SkinLoaderListener() {
                        @Override
                        public void onFailed(String message) {
                            LoginPresenterImpl.this.close();
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess() {
                            LoginPresenterImpl.this.close();
                        }
                    }));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    LoginPresenterImpl.this.getView().hideLoading();
                }

                @Override
                public void onSuccess(Response result) {
                    // The result is treated as a DataResponse so that its data can be read as a
                    // JSON object.
                    this.onResponse((DataResponse) result);
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(subscription, "");
            this.addSubscription(subscription);
        }

        public LoginPresenterImpl(LoadingView view) {
            super((BaseView) view);
        }
    }
}
