/*
 * Handles the last steps of login and registration. fetchRegistStatus looks up registration
 * progress for a temporary token and hands any returned RegisterUser to onRegistered.
 * loginWithToken exchanges a token for the full user, stores the session and settings in
 * UserConfig, replaces the stored park list, applies the user's theme skin and then calls
 * navigateHome. onRegistered and navigateHome are left to subclasses, which decide where the
 * screen goes next. Both requests show the view's loading indicator and are registered with the
 * base presenter through add.
 */
package com.dortatec.iop.user.register;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.RegisterUser;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.support.skin.SkinHelper;

import rx.Subscription;
import solid.ren.skinlibrary.SkinLoaderListener;

public interface LoginPresenter extends Presenter<LoadingView> {

    /**
     * 注册完成， 可能任务没有完成
     *
     * @param response 登陆返回的数据
     */
    void onRegistered(RegisterUser response);

    /**
     * 导航到主界面
     */
    void navigateHome();

    abstract class LoginPresenterImpl extends BasePresenter<LoadingView>
            implements LoginPresenter {

        public LoginPresenterImpl(LoadingView view) {
            super(view);
        }

        /**
         * 查询注册情况
         *
         * @param token 临时token,
         */
        public void fetchRegistStatus(String token) {
            // The token is sent as it is. When the response holds no data, onRegistered is not
            // called and only the loading indicator is dismissed.
            Subscription sub = ServiceProvider.instance.create(UserService.class)
                    .getRegistStatus(token)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<RegisterUser>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Uses the requesting string resource as the loading message, unlike
                            // the other calls, which go through the DefaultImpls form of
                            // showLoading2.
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<RegisterUser> response) {
                            if (response.getData() != null) {
                                onRegistered(response.getData());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            add(sub);
        }

        /**
         * 使用token登陆, Token是Api登陆返回的数值
         *
         * @param token token
         */
        public void loginWithToken(String token) {
            // The request body holds a single entry under the key token.
            Params params = new Params();
            params.put("token", token);

            Subscription sub = ServiceProvider.instance.create(UserService.class)
                    .registerLogin(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LoadingView.DefaultImpls.showLoading2(getView(), false, 1, null);
                        }

                        // The data arrives as a raw JsonObject and Gson maps it onto User here.
                        // The local token read from the user shadows the method's parameter, so
                        // the token stored below is the one the server returned, not the one sent.
                        @Override
                        protected void onSuccess(DataResponse<JsonObject> response) {
                            if (response.getData() == null) {
                                return;
                            }
                            User user = new Gson().fromJson(response.getData(), User.class);
                            String token = user.getToken();

                            // All of these settings are saved before navigateHome runs, so the
                            // home screen can read the new session from UserConfig. A missing
                            // phone is stored as an empty string, while a missing config item
                            // stores null for the agreement, the telephone and the official URL.
                            UserConfig.INSTANCE.savePermissions(user.getPermissions());
                            UserConfig.INSTANCE.setToken(token);
                            UserConfig.INSTANCE.setCid(user.getCid());
                            UserConfig.INSTANCE.setTheme(user.getTheme());
                            UserConfig.INSTANCE.setPhone(user.getPhone() == null ? "" : user.getPhone());
                            UserConfig.INSTANCE.setNewUser(user.isNewUser());
                            UserConfig.INSTANCE.setNeedBindPhone(user.isNeedBind());
                            UserConfig.INSTANCE.setCommonAgreement(user.getConfigItem() == null ? null : user.getConfigItem().getAgreement());
                            UserConfig.INSTANCE.setCommonPhone(user.getConfigItem() == null ? null : user.getConfigItem().getTelephone());
                            UserConfig.INSTANCE.setCommonOfficialUrl(user.getConfigItem() == null ? null : user.getConfigItem().getOfficialUrl());
                            UserConfig.INSTANCE.setUtype(user.getUtype());
                            UserConfig.INSTANCE.setUserId(user.getId());

                            // The park list is written after the UserConfig values and before the
                            // skin change starts, so it is in place by the time navigateHome is
                            // reached.
                            DatabaseManager.instance.replaceAll(user.getParkInfoList(),
                                    User.ParkInfo.class);

                            // Both the success and the failure callback go to navigateHome, so a
                            // theme that cannot be loaded still completes the login. onStart needs
                            // no action.
                            SkinHelper.INSTANCE.changeSkin(user.getTheme(), new SkinLoaderListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onFailed(String s) {
                                    navigateHome();
                                }

                                @Override
                                public void onSuccess() {
                                    navigateHome();
                                }
                            });
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            add(sub);
        }
    }
}
