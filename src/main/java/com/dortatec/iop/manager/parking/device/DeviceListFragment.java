/*
 * Shows the devices of one parking code as a list. The Factory stores the code in the arguments
 * bundle under "parking_code", and onViewCreated copies it into parkingCode before the base class
 * sets up the list. One anonymous listener serves as both the presenter's view and the list view
 * the base class uses. Its first-page request calls presenter.loadDevices with the stored code.
 * When the view is destroyed, pending requests are dropped and cached views are cleared.
 */
package com.dortatec.iop.manager.parking.device;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.park.objects.ParkingDeviceList;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;

import java.util.HashMap;

/**
 * 设备信息
 *
 */
public final class DeviceListFragment extends RecyclerFragment<ParkingDeviceList.ParkingDevice> {

  /**
   * Shared factory; the null marker argument only chains to the private constructor.
   */
  public static final Factory FACTORY = new Factory(null);

  // The name the device screen creates the list by
  public static DeviceListFragment create(String parkingCode) {
    return FACTORY.newInstance(parkingCode);
  }

  private final DeviceListView.DeviceListViewImpl listener = new DeviceListView.DeviceListViewImpl() {

    @Override
    public void requestPage(boolean isFirst) {
      // Only the first page starts a load; requests for later pages do nothing.
      if (isFirst) {
        presenter.loadDevices(isFirst, parkingCode);
      }
    }

    @Override
    public void onDeviceSelected(ParkingDeviceList.ParkingDevice record) {
      Intrinsics.checkParameterIsNotNull(record, "record");
    }
  };
  private final DeviceListPresenter presenter;
  /**
   * Map from view id to found view, created on the first lookup and emptied in onDestroyView.
   */
  private HashMap viewCache;

  private final PageListView<ParkingDeviceList.ParkingDevice> listView;

  private String parkingCode;

  @Override
  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override
  public View getCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View findViewById = (View) viewCache.get(Integer.valueOf(id));
    if (findViewById == null) {
      View viewObject = getView();
      // With no fragment view yet, this returns null and caches nothing, so a later call searches
      // again.
      if (viewObject == null) {
        return null;
      }
      findViewById = viewObject.findViewById(id);
      viewCache.put(id, findViewById);
    }
    return findViewById;
  }

  @Override
  protected PageListView<ParkingDeviceList.ParkingDevice> getListView() {
    return this.listView;
  }

  @Override
  public void onDestroyView() {
    // Cancels the presenter's subscriptions before the base class tears the view down.
    this.presenter.unsubscribeAll();
    super.onDestroyView();
    this.clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    String parkCode;
    // Without arguments, parkingCode keeps its initial empty string; either way it is set before
    // super.onViewCreated runs.
    if (getArguments() != null) {
      Bundle bundle = getArguments();
      if (bundle == null) {
        Intrinsics.throwNpe();
      }
      parkCode = bundle.getString("parking_code");
      // Throws if the bundle holds no "parking_code" string.
      Intrinsics.checkExpressionValueIsNotNull(parkCode, "arguments!!.getString(PARKING_CODE)");
      this.parkingCode = parkCode;
    }
    super.onViewCreated(view, savedInstanceState);
  }

  public static final class Factory {

    private Factory() {
    }

    public Factory(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    public final DeviceListFragment newInstance(String parkingCode) {
      Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
      DeviceListFragment fragment = new DeviceListFragment();
      Bundle args = new Bundle();
      args.putString("parking_code", parkingCode);
      fragment.setArguments(args);
      return fragment;
    }
  }

  {
    // Runs after the listener field initializer, which is declared earlier, so listener is already
    // set here.
    this.presenter = (DeviceListPresenter) (new DeviceListPresenter.DeviceListPresenterImpl((DeviceListView) listener));
    this.listView = (PageListView) listener;
    this.parkingCode = "";
  }
}
