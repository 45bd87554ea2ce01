package com.dortatec.iop.core.carpark.view;

/** What CarparkPresenter reports to its screen; onDataLoaded gets a ParkListResult of ParkItem. */
public interface CarparkListener {

    void onLoadStart(Object tag);

    void onLoadError(String msg);

    void onDataLoaded(Object object);

    void onRefreshStart();

    void onRefreshEnd();
}
