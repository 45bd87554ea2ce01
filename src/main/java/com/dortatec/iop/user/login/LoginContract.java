/*
 * Drives the login screen through a presenter that talks to UserService and reports back to a
 * LoginView. requestUserPhone looks up the phone bound to an account and opens phone verification.
 * Login is two chained requests: submitLogin fetches a secret key, RSA-encrypts the password with
 * it, then calls login2, which posts username, password and the encrypted key. A full-user reply
 * is written into UserConfig, AppConfig and the park database, and a skin is applied before the
 * view hears of success. A partial reply sends the view to park configuration. Each request's
 * Subscription is handed to addSubscription on the base presenter.
 */
package com.dortatec.iop.user.login;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.api.services.user.objects.UserPart;
import com.dortatec.iop.api.services.user.objects.UserPhone;
import com.dortatec.iop.api.services.user.params.LoginParams;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.GlobalConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.home.JpushSetAliasEvent;
import com.dortatec.iop.support.RsaEncrypter;
import com.dortatec.iop.support.skin.SkinHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

import solid.ren.skinlibrary.SkinLoaderListener;

/**
 * Contract type that is itself the presenter interface; its only implementation is nested inside.
 */
public interface LoginContract extends Presenter<LoginView> {


    /**
     * Every callback runs through getSchedulerTransformer before subscribing, so view calls in the
     * handlers follow that transformer's scheduling.
     */
    public static final class LoginPresenter extends Presenter.BasePresenter<LoginView> implements LoginContract {

        public LoginPresenter(LoginView view) {
            super(view);
        }

        /**
         * Sends the username as the single "username" parameter; on success the returned UserPhone
         * goes straight to openPhoneVerify.
         */
        public void requestUserPhone(String username) {
            Params param = new Params();
            param.put("username", username);
            Subscription subscription = ServiceProvider.INSTANCE.create(UserService.class)
                    .getUserPhone(param)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<UserPhone>>() {

                        @Override protected void onResponse(DataResponse<UserPhone> response) {
                            getView().openPhoneVerify(response.getData());
                        }

                        // Known codes get their own UI: 1045 shows an account-not-found dialog,
                        // 1046 an account-without-phone dialog, and 10201/10202 show the server
                        // message as a tip. Anything else falls back to the base handler's
                        // logging.
                        @Override protected void log(int code, String message) {
                            switch (code) {
                                case 1045:
                                    getView().showDialog("账号不存在", "输入账号不存在，请重新输入后，再尝试！");
                                    break;
                                case 1046:
                                    getView().showDialog("账号未绑定手机",
                                            "该账号暂未绑定手机号，无法通过手机找回密码，请联系管理员重置密码 ！");
                                    break;
                                case 10201:
                                case 10202:
                                    getView().showErrorTip(message);
                                    break;
                                default:
                                    super.log(code, message);
                                    break;
                            }
                        }

                        @Override public void onStart() {
                            super.onStart();
                            // The mask 1 marks the first argument as defaulted, so the callee's
                            // Kotlin default value is used and the false passed here is ignored.
                            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);
                        }

                        @Override public void onFinish() {
                            super.onFinish();
                            getView().hideLoading();
                        }
                    });
            // Registering the subscription lets the base presenter track it after the call
            // returns.
            addSubscription(subscription);
        }

        /**
         * Shows no loading indicator while the key is fetched; the spinner appears only once
         * login2 starts its own request.
         */
        public void submitLogin(final String username, final String password) {
            Subscription subscription = ServiceProvider.INSTANCE.create(UserService.class)
                    .getPasswordKey()
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {

                        @Override protected void onResponse(DataResponse<JsonObject> response) {
                            final JsonObject obj = response.getData();
                            // Null-safe chain: a missing data object, missing "secret_key" or null
                            // value each end in an empty key string instead of an exception here.
                            final JsonElement keyElement = obj != null ? obj.get("secret_key") : null;
                            final String keyValue = keyElement != null ? keyElement.getAsString() : null;
                            final String secretKey = keyValue != null ? keyValue : "";
                            final String key = RsaEncrypter.INSTANCE.encrypt(password, secretKey);
                            // The encrypted value replaces null with "", and the plain password is
                            // still passed along because LoginParams takes both.
                            login2(username, password, key != null ? key : "");
                        }
                    });
            addSubscription(subscription);
        }

        /**
         * Private second step, meant to run only after submitLogin has produced the encrypted key.
         */
        private void login2(final String username, final String password, String key) {
            final LoginParams params = new LoginParams(username, password, key);
            Subscription subscription = ServiceProvider.INSTANCE.create(UserService.class)
                    .login(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {

                        @Override protected void onResponse(DataResponse<JsonObject> response) {
                            // Username is stored before the null-data check, so it is remembered
                            // even when the reply carries no data.
                            GlobalConfig.INSTANCE.setUsername(username);

                            if (response.getData() == null) {
                                return;
                            }

                            final JsonElement element = response.getData()
                                    .get(UserPart.STATUS_KEY);
                            final int status = element.getAsInt();

                            // statuses 3 and 2 carry the full user object, any other only partial user info
                            if (status == 3 || status == 2) {

                                // The same JSON object whose status was read is deserialized in
                                // full as a User.
                                final Gson gson = new Gson();
                                final User user = gson.fromJson(response.getData(),
                                        User.class);

                                final String token = user.getToken();

                                UserConfig.INSTANCE
                                        .savePermissions(user.getPermissions());

                                UserConfig.INSTANCE.setToken(token);
                                UserConfig.INSTANCE.setCid(user.getCid());

                                UserConfig.INSTANCE.setTheme(user.getTheme());
                                // A null phone is stored as an empty string, unlike the
                                // config-item fields below, which stay null when getConfigItem()
                                // is null.
                                UserConfig.INSTANCE.setPhone(user.getPhone() == null ? "" : user.getPhone());
                                UserConfig.INSTANCE.setNewUser(user.isNewUser()); // 是否是新用户

                                UserConfig.INSTANCE.setNeedBindPhone(user.isNeedBind()); // 是否需要绑定手机号

                                UserConfig.INSTANCE.setCommonAgreement(user.getConfigItem() != null ? user.getConfigItem().getAgreement() : null); // 通用协议
                                UserConfig.INSTANCE.setCommonPhone(user.getConfigItem() != null ? user.getConfigItem().getTelephone() : null); // 通用服务热线
                                UserConfig.INSTANCE.setCommonOfficialUrl(user.getConfigItem() != null ? user.getConfigItem().getOfficialUrl() : null); // 通用板端官网
                                UserConfig.INSTANCE.setUtype(user.getUtype()); // 用户类型
                                UserConfig.INSTANCE.setUserId(user.getId()); // 用户id
                                UserConfig.INSTANCE.setReleaseChannel(user.getRelease_channel() != null ? user.getRelease_channel() : ""); // 渠道

                                 // Removing the old sticky event before posting ensures only the
                                 // newest one is held, and subscribers that register later still
                                 // receive it.
                                 EventBus.getDefault().removeStickyEvent(JpushSetAliasEvent.class);
                                 EventBus.getDefault().postSticky(new JpushSetAliasEvent());

                                // Park preferences are cleared only when the account changes;
                                // e.g., stored id 5 and login id 7 clears them and stores 7, while
                                // logging in again as 5 keeps them.
                                if (user.getId() != AppConfig.INSTANCE.getNowUserId()) {
                                    ParkRepository.INSTANCE.clearPreference();
                                    AppConfig.INSTANCE.setNowUserId(user.getId());
                                }
                                // The same park list goes both to the cached parks and to
                                // replaceAll for User.ParkInfo rows.
                                DatabaseManager.INSTANCE.setCachedParks(user.getParkInfoList());
                                DatabaseManager.INSTANCE
                                        .replaceAll(user.getParkInfoList(), User.ParkInfo.class);

                                // apply theme
                                SkinHelper.INSTANCE.applySkin(user.getTheme(), new SkinLoaderListener() {

                                    @Override public void onStart() {
                                    }

                                    @Override public void onFailed(String s) {
                                        // A failed skin load still reports success, so login never
                                        // depends on the theme loading.
                                        getView().onLoginSuccess(user, password);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        getView().onLoginSuccess(user, password);
                                    }
                                });

                            } else {
                                final Gson gson = new Gson();
                                // Any status other than 2 or 3, e.g. 1, is parsed only as UserPart
                                // and handed to openParkConfig. No token or config is stored on
                                // this path.
                                final UserPart userInfo = gson.fromJson(response.getData(),
                                        UserPart.class);
                                getView().openParkConfig(userInfo);
                            }
                        }

                        // Code 1014 becomes onLoginFailed and 499 passes the server message to
                        // onAccountLocked. Other codes use the base logging.
                        @Override protected void log(int code, String message) {
                            if (code == 1014) {
                                getView().onLoginFailed();
                            } else if (code == 499) {
                                getView().onAccountLocked(message);
                            } else {
                                super.log(code, message);
                            }
                        }

                        @Override public void onStart() {
                            super.onStart();
                            // Same defaulted-argument call as in requestUserPhone, so the loading
                            // indicator spans only the login request.
                            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);
                        }

                        @Override public void onFinish() {
                            super.onFinish();
                            getView().hideLoading();
                        }
                    });
            addSubscription(subscription);
        }

    }
}
