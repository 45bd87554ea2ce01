/*
 * Presenter for entering and editing group information. It creates a group, loads the current
 * user's group detail and saves edits, each by calling the user service and registering the
 * subscription with the base presenter. All three calls show the view's loading indicator on start
 * and dismiss it on finish. Register and load pass the returned data to the view only when it is
 * non-null, while a successful edit clears the form through resetForm. The register call takes its
 * token from the caller, whereas load and edit read it from UserConfig, so those two need a
 * session already stored there.
 */
package com.dortatec.iop.user.register;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.GroupDetail;
import com.dortatec.iop.api.services.user.objects.RegisterUser;
import com.dortatec.iop.api.services.user.params.ParamModules;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

/**
 * 录入集团信息接口
 * <p>
 */
public interface GroupPresenter extends Presenter<GroupEditView> {

    final class GroupPresenterImpl extends BasePresenter<GroupEditView>
            implements GroupPresenter {

        public GroupPresenterImpl(GroupEditView view) {
            super(view);
        }

        /**
         * 创建集团信息
         *
         * @param name  集团名
         * @param type  业务类型
         * @param user  录入人
         * @param token token编号
         */
        public void registerGroup2(String name, String type, String user, String token) {
            // The response data is a RegisterUser, which is handed to showRegisterResult. A
            // success with no data dismisses the loading indicator and otherwise leaves the view
            // unchanged.
            Subscription sub = ServiceProvider.instance.create(UserService.class)
                    .registerGroup(ParamModules.INSTANCE.createRegisterGroupParam(name, type, user, token))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<RegisterUser>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Calls showLoading2 through LoadingView's DefaultImpls helper, the
                            // static form that Kotlin generates for interface methods with bodies,
                            // passing the view as the first argument.
                            LoadingView.DefaultImpls.showLoading2(getView(), false, 1, null);
                        }

                        @Override
                        protected void onSuccess(DataResponse<RegisterUser> response) {
                            if (response.getData() != null) {
                                getView().showRegisterResult(response.getData());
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
         * 获取集团详细信息
         */
        public void loadGroup() {
            // Both the token and the cid are read from UserConfig at call time, so this loads the
            // group for whichever session is saved when the method is called.
            Subscription sub = ServiceProvider.instance.create(UserService.class)
                    .getGroup(ParamModules.INSTANCE.createGetGroupParam(UserConfig.INSTANCE.getToken(),
                            UserConfig.INSTANCE.getCid()))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<GroupDetail>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LoadingView.DefaultImpls.showLoading2(getView(), false, 1, null);
                        }

                        @Override
                        protected void onSuccess(DataResponse<GroupDetail> response) {
                            if (response.getData() != null) {
                                getView().showGroupDetail(response.getData());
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
         * 编辑集团详细信息
         *
         * @param name      集团名
         * @param type      业务类型
         * @param user      录入人
         * @param groupCode 集团编号
         */
        public void editGroup2(String name, String type, String user, String groupCode) {
            // Only the token comes from UserConfig. The group code that identifies the group to
            // change is passed in by the caller.
            Subscription sub = ServiceProvider.instance.create(UserService.class)
                    .editGroup(ParamModules.INSTANCE.createEditGroupParam(name, type, user, UserConfig.INSTANCE.getToken(),
                            groupCode))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LoadingView.DefaultImpls.showLoading2(getView(), false, 1, null);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // No data from the edit response is used; the only sign of success the
                            // view gets is the cleared form.
                            getView().resetForm();
                        }
                    });
            add(sub);
        }
    }
}
