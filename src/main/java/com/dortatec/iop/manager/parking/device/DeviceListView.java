/*
 * Defines the device list view and a base implementation that builds its adapter and row binding.
 * createAdapter goes through buildAdapter, which creates a DeviceAdapter for item_parking_device
 * and forwards each row click to the abstract onDeviceSelected. DeviceAdapter.bindItem fills one
 * row's serial number, network state and detail fields from a ParkingDevice. addDivider adds a
 * space divider and then top padding to the RecyclerView.
 */
package com.dortatec.iop.manager.parking.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.ParkingDeviceList;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.DetailItemView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public interface DeviceListView extends PageListView<ParkingDeviceList.ParkingDevice> {

  public abstract static class DeviceListViewImpl extends PageListView.BasePageListView<ParkingDeviceList.ParkingDevice> implements DeviceListView {

    public abstract void onDeviceSelected(ParkingDeviceList.ParkingDevice device);

    @Override
    public BaseDataAdapter createAdapter(Context context, LayoutInflater inflater) {
      // Subclasses can override buildAdapter to change the adapter; this method only casts its
      // result.
      return (BaseDataAdapter) this.buildAdapter(context, inflater);
    }

    protected DataClickableAdapter<ParkingDeviceList.ParkingDevice> buildAdapter(Context context, LayoutInflater inflater) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      DeviceListViewImpl.DeviceAdapter adapter = new DeviceListViewImpl.DeviceAdapter(inflater, inflater, R.layout.item_parking_device);
      adapter.setOnItemClickListener(new Function2<Integer, ParkingDeviceList.ParkingDevice, Unit>() {
        @Override
        public Unit invoke(Integer position, ParkingDeviceList.ParkingDevice data) {
          Intrinsics.checkParameterIsNotNull(data, "data");
          DeviceListViewImpl.this.onDeviceSelected(data);
          return Unit.INSTANCE;
        }
      });
      return (DataClickableAdapter) adapter;
    }

    /**
     * Binds one ParkingDevice per row; click handling comes from DataClickableAdapter through
     * setOnItemClickListener.
     */
    public static final class DeviceAdapter extends DataClickableAdapter<ParkingDeviceList.ParkingDevice> {

      @Override
      public void bindItem(ItemViewHolder holder, int position, ParkingDeviceList.ParkingDevice record) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(record, "record");
        // Each detail row is looked up by id in the holder on every bind.
        final DetailItemView dv_model = (DetailItemView) holder.findView(R.id.dv_model);
        final DetailItemView dv_chanel_num_th = (DetailItemView) holder.findView(R.id.dv_chanel_num_th);
        final DetailItemView dv_chanel_num_real = (DetailItemView) holder.findView(R.id.dv_chanel_num_real);
        final DetailItemView dv_ip = (DetailItemView) holder.findView(R.id.dv_ip);
        final DetailItemView dv_role = (DetailItemView) holder.findView(R.id.dv_role);
        final DetailItemView dv_device_used = (DetailItemView) holder.findView(R.id.dv_device_used);
        // The serial number is prefixed with "SN：", which uses a full-width colon.
        holder.setText(R.id.tv_sn, "SN：" + record.getSn());
        // A net_status of 1 shows "异常" (abnormal); any other value, including 0, shows "正常"
        // (normal).
        holder.setText(R.id.tv_wlan, record.getNet_status() == 1 ? "异常" : "正常");
        dv_model.setTextWithDefault(record.getModel());
        dv_chanel_num_th.setTextWithDefault(record.getChanel_num_th());
        dv_chanel_num_real.setTextWithDefault(record.getChanel_num_real());
        dv_ip.setTextWithDefault(record.getIp());
        dv_role.setTextWithDefault(record.getRole());
        // The usage value is divided by 100 before it goes to formatCapped with the two-decimal
        // percent format.
        dv_device_used.setTextWithDefault(MoneyFormatter.INSTANCE.formatCapped(MoneyFormatter.INSTANCE.getPercentFormat2dp(), record.getDevice_used() / 100));
      }

      DeviceAdapter(LayoutInflater inflater, LayoutInflater itemInflater, int layoutId) {
        super(itemInflater, layoutId, null, 4, null);
      }
    }

    @Override
    protected void addDivider(Context context, RecyclerView recyclerView) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
      this.addSpaceDivider(context, recyclerView);
      this.setTopPadding(context, recyclerView);
    }
  }
}
