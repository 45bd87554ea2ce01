/*
 * A shared Runnable that calls LoginActivity.Companion.start(). It is posted with runOnUiThread so
 * the login screen opens on the main thread.
 */
package com.dortatec.iop.user;

import com.dortatec.iop.user.login.LoginActivity;

final class LoginRunnable implements Runnable {
    public static final LoginRunnable instance;

    @Override
    public final void run() {
        LoginActivity.Companion.start();
    }

    static {
        LoginRunnable runnable = new LoginRunnable();
        instance = runnable;
    }
}
