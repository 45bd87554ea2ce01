/*
 * Drives the old login screen's form. attemptLogin checks the typed account and password and, when
 * both are present, tells the view it is ready. The screen then calls doLogin, which runs two
 * requests in order. First it fetches a key from getPasswordKey and encrypts the password with it.
 * Then it sends the username, password and encrypted key to login and, on an accepted status,
 * stores the user's token, permissions, ids and parks before notifying the view. Each request's
 * subscription is kept so detach can cancel whatever is still running.
 */
package com.dortatec.iop.core.auth.login;

import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.api.services.user.objects.UserPart;
import com.dortatec.iop.api.services.user.params.LoginParams;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.support.RsaEncrypter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import rx.Subscription;

/**
 * The old login screen's presenter: checks the form, then logs in over UserService as the current
 * login screen does (the password key, the RSA-encrypted password, LoginParams).
 */
public interface LoginPresenter extends Presenter<LoginListener> {

    /** Checks the form; when it passes, the listener is told it is ready to log in. */
    void attemptLogin();

    void doLogin();

    void detach();

    class LoginPresenterImpl extends Presenter.BasePresenter<LoginListener> implements LoginPresenter {

        public LoginPresenterImpl(LoginListener listener) {
            super(listener);
        }

        @Override
        public void attemptLogin() {
            // Only the first failing check is shown, with the account checked before the password.
            // The adapter trims the account, so an account of spaces counts as empty.
            if (TextUtils.isEmpty(getView().getAccount())) {
                getView().showAccountError("请输入账号");
            } else if (TextUtils.isEmpty(getView().getPassword())) {
                getView().showPasswordError("请输入密码");
            } else {
                getView().onReadyToLogin();
            }
        }

        @Override
        public void doLogin() {
            // Both values are read once, before the key request, and captured by the handlers
            // below. Edits made while the requests run do not change this login.
            final String username = getView().getAccount();
            final String password = getView().getPassword();
            Subscription subscription = ServiceProvider.INSTANCE.create(UserService.class)
                    .getPasswordKey()
                    .compose(this.<DataResponse<JsonObject>>getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {

                        @Override
                        protected void onResponse(DataResponse<JsonObject> response) {
                            JsonObject obj = response.getData();
                            // When the reply has no data or no "secret_key", the key used for
                            // encryption is the empty string.
                            JsonElement keyElement = obj != null ? obj.get("secret_key") : null;
                            String secretKey = keyElement != null ? keyElement.getAsString() : "";
                            String key = RsaEncrypter.INSTANCE.encrypt(password, secretKey);
                            // A null result from encrypt is sent as an empty key, so LoginParams
                            // always gets a non-null key.
                            login(username, password, key != null ? key : "");
                        }
                    });
            // Kept so detach can cancel this request. The login request below is kept the same
            // way.
            addSubscription(subscription);
        }

        private void login(String username, String password, String key) {
            Subscription subscription = ServiceProvider.INSTANCE.create(UserService.class)
                    .login(new LoginParams(username, password, key))
                    .compose(this.<DataResponse<JsonObject>>getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {

                        @Override
                        protected void onResponse(DataResponse<JsonObject> response) {
                            // A reply without data ends the attempt without telling the view.
                            if (response.getData() == null) {
                                return;
                            }
                            int status = response.getData().get(UserPart.STATUS_KEY).getAsInt();
                            // Statuses 3 and 2 carry the full user; the old screen has no step for
                            // a user still to be set up, so any other status stays here.
                            if (status != 3 && status != 2) {
                                return;
                            }
                            // The same data object that held the status is parsed as the full
                            // User.
                            User user = new Gson().fromJson(response.getData(), User.class);
                            UserConfig.INSTANCE.savePermissions(user.getPermissions());
                            UserConfig.INSTANCE.setToken(user.getToken());
                            UserConfig.INSTANCE.setCid(user.getCid());
                            UserConfig.INSTANCE.setPhone(user.getPhone() == null ? "" : user.getPhone());
                            UserConfig.INSTANCE.setUtype(user.getUtype());
                            UserConfig.INSTANCE.setUserId(user.getId());
                            // The park list is passed to DatabaseManager twice: once as the cached
                            // parks and once to replaceAll for the User.ParkInfo type.
                            DatabaseManager.INSTANCE.setCachedParks(user.getParkInfoList());
                            DatabaseManager.INSTANCE.replaceAll(user.getParkInfoList(), User.ParkInfo.class);
                            // The numeric id is handed over as text. For example, id 42 becomes
                            // "42".
                            getView().onLoginSuccess(user.getUsername(), String.valueOf(user.getId()));
                        }
                    });
            addSubscription(subscription);
        }

        @Override
        public void detach() {
            // Cancels the key and login requests if they are still pending, so neither handler
            // reaches the view after the screen is gone.
            unsubscribeAll();
        }
    }
}
