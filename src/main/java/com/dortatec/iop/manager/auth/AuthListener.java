package com.dortatec.iop.manager.auth;

import com.dortatec.iop.base.mvp.BaseView;

/**
 * A view whose plates and dates AuthPresenter2 checks with the server. Each check answers through
 * onCheckFailed: the message is null when the check passed, and code is the one the caller gave
 * (a plate's position, or -1).
 */
public interface AuthListener extends BaseView {

    void onCheckFailed(String message, int code);
}
