package com.dortatec.iop.core.realtime.view;

import com.dortatec.iop.base.mvp.BaseView;

/** What RealtimePresenter reports to the today's-charges screen. */
public interface RealtimeView extends BaseView {

    /** A page came: a ChargeResponse of a ParkListResult of ChargeItem. */
    void onSuccess(Object object);

    void onFailure(String message);

    void showLoading();

    void hideLoading();
}
