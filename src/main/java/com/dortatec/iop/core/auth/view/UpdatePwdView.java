package com.dortatec.iop.core.auth.view;

import com.dortatec.iop.base.mvp.BaseView;

/**
 * The change-password screen of the other version (UpdatePwdActivity), as UpdatePwdPresenter sees it:
 * the two passwords it sends, the states its checks show, the request's loading and its outcome.
 */
public interface UpdatePwdView extends BaseView {

    String getOldPassword();

    String getNewPassword();

    /** The new password breaks the password rule. */
    void showNewPwdError(String msg);

    /** The new password is the old one. */
    void showSameAsOldError();

    /** The new password passes. */
    void clearNewPwdError2();

    void clearAgainPwdError();

    /** The repeated password differs from the new one. */
    void showAgainPwdError();

    /** New and repeated password pass: submit may be pressed. */
    void showValidState();

    void onLoadingShow();

    void onLoadingHide();

    void onUpdateSuccess(String msg);

    /** The server refused the change; msg is its message. */
    void showUserError(String msg);
}
