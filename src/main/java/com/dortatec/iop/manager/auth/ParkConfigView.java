/*
 * Receives a loaded park authorisation config for display and exposes the host's fragment manager.
 */
package com.dortatec.iop.manager.auth;

import android.support.v4.app.FragmentManager;

import com.dortatec.iop.api.services.auth.objects.ParkAuthConfig;
import com.dortatec.iop.base.mvp.BaseView;

public interface ParkConfigView extends BaseView {
    void showParkConfig(ParkAuthConfig config);

    FragmentManager getHostFragmentManager();
}
