package com.dortatec.iop.core.auth.presenter;

import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.ModifyPasswordParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.core.auth.view.UpdatePwdView;
import com.dortatec.iop.user.login.PasswordValidator;

import rx.Subscription;

/**
 * Checks the change-password form of the other version and sends the change. The rules are the current
 * change-password screen's (profile/modifypassword/ModifyPasswordView), checked in its order: the new
 * password must pass PasswordValidator (strength above 0: 8-16 characters of at least two kinds), must
 * differ from the old one, and the repeat must match it. The change goes over the same call as that
 * screen's presenter: UserService.modifyPassword with ModifyPasswordParams.password(old, new).
 */
public class UpdatePwdPresenter extends Presenter.BasePresenter<UpdatePwdView> {

    public UpdatePwdPresenter(UpdatePwdView view) {
        super(view);
    }

    /**
     * oldPassword may be null (the screen copies it only when the new-password field gains focus).
     */
    public void validateNewPassword(String newPassword, String oldPassword) {
        if (PasswordValidator.INSTANCE.getPasswordStrength(newPassword) == 0) {
            // The view shows its own fixed message.
            getView().showNewPwdError(null);
        } else if (newPassword.equals(oldPassword)) {
            getView().showSameAsOldError();
        } else {
            getView().clearNewPwdError2();
        }
    }

    /**
     * A repeat that differs from the new password is an error. A matching one makes the form valid only
     * if the new password itself passes; otherwise the new password's own error stands and nothing changes.
     */
    public void validateAgainPassword(String againPassword) {
        String newPassword = getView().getNewPassword();
        if (!TextUtils.equals(againPassword, newPassword)) {
            getView().showAgainPwdError();
        } else if (PasswordValidator.INSTANCE.getPasswordStrength(newPassword) != 0
                && !newPassword.equals(getView().getOldPassword())) {
            getView().showValidState();
        }
    }

    public void updatePassword() {
        final UpdatePwdView view = getView();
        ModifyPasswordParams params = new ModifyPasswordParams().password(view.getOldPassword(), view.getNewPassword());
        Subscription subscription = ServiceProvider.instance.create(UserService.class).modifyPassword(params)
                .compose(this.<Response>getSchedulerTransformer())
                .subscribe(new BaseResponseHandler<Response>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        view.onLoadingShow();
                    }

                    @Override
                    protected void onSuccess(Response response) {
                        view.onUpdateSuccess(response.getMessage());
                    }

                    @Override
                    protected void onFailure(int code, String message) {
                        view.showUserError(message);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.onLoadingHide();
                    }
                });
        addSubscription(subscription);
    }

    public void detach() {
        unsubscribeAll();
    }
}
