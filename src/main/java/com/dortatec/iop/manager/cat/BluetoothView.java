/*
 * View contract for the Bluetooth scan screen, plus an abstract activity-backed implementation
 * that owns the widgets, the found-device list and a searching flag. The interface pairs
 * page-level calls with the screen's own hook names. Default methods and the implementation's
 * overrides forward one set to the other, leaving onDeviceSelected, onMsgReceived,
 * requestEnableBluetooth, startDiscovery and cancelDiscovery for a subclass. bindViews must run
 * before any page method, because it looks up every widget and creates the adapter the other
 * methods dereference. showParkStatus chooses between a warning dialog, a connected dialog, or
 * opening the device page directly.
 */
package com.dortatec.iop.manager.cat;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.BtGetMsg;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.user.ParkConfigActivity;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface BluetoothView extends LoadingView {

    /**
     * 点击蓝牙设备
     */
    void onDeviceClick(BluetoothDevice device);

    /**
     * 开启蓝牙
     */
    void openBluetooth();

    /**
     * 开始搜索
     */
    void startSearch();

    /**
     * 停止搜索
     */
    void stopSearch();

    /**
     * 添加蓝牙设备
     */
    void addDevice(BluetoothDevice device);

    /**
     * 显示初始页
     */
    void showStartPage();

    /**
     * 显示蓝牙禁用
     */
    void showBtDisabled();

    /**
     * 蓝牙配网页
     */
    void showDevice(BtGetMsg msg);

    /**
     * 完成搜索
     */
    void finishSearch();

    /**
     * 显示绑定状态
     */
    void showParkStatus(String parkCode, boolean iotStatus, BtGetMsg msg);

    /**
     * The names the park-cat screen gives the steps above: a device tapped, the device's message
     * received, and the requests to enable Bluetooth and to start or cancel discovery.
     */
    void onDeviceSelected(BluetoothDevice device);

    void onMsgReceived(BtGetMsg msg);

    void requestEnableBluetooth();

    void startDiscovery();

    void cancelDiscovery();

    /**
     * The screen's names for the pages above: Bluetooth on or off, a device found, the scan
     * finished, and the views bound.
     */
    default void onBluetoothEnabled() {
        showStartPage();
    }

    default void onBluetoothDisabled() {
        showBtDisabled();
    }

    default void onBluetoothDevice(BluetoothDevice device) {
        addDevice(device);
    }

    default void onDisconnected() {
        // A disconnect is handled as the end of a search: the list button's label resets and the
        // searching flag clears.
        finishSearch();
    }

    /**
     * Each attach runs the full bindViews setup again, rewiring listeners and creating a fresh
     * adapter for the new root view.
     */
    default void attachView(View view) {
        bindViews(view);
    }

    /**
     * 蓝牙列表 视图层接口
     *
     */
    abstract class BluetoothViewImpl extends LoadingView.BaseActivityLoadingView implements BluetoothView {

        /**
         * Each page-level override below forwards to the matching hook, which a concrete subclass
         * must implement; that is why this class stays abstract.
         */
        @Override
        public void onDeviceClick(BluetoothDevice device) {
            onDeviceSelected(device);
        }

        @Override
        public void showDevice(BtGetMsg msg) {
            onMsgReceived(msg);
        }

        @Override
        public void openBluetooth() {
            requestEnableBluetooth();
        }

        @Override
        public void startSearch() {
            startDiscovery();
        }

        @Override
        public void stopSearch() {
            cancelDiscovery();
        }

        /**
         * These widget fields are filled by bindViews and are null until then, so any page method
         * called earlier throws a NullPointerException.
         */
        public Button openBtButton;
        public Button searchButton;
        public Button listSearchButton;
        public TextView centerTipView;
        public LinearLayout startLayout;
        public LinearLayout listLayout;
        public RecyclerView recyclerView;
        public TextView tipView;

        /**
         * True from showSearching until finishSearch. The list search button reads it to choose
         * between cancelling discovery and starting a new scan.
         */
        private boolean searching;

        private DataClickableAdapter<BluetoothDevice> deviceAdapter;

        /**
         * Backing list of found devices. It is cleared at each new scan and never filtered for
         * duplicates, so a device reported twice appears twice.
         */
        private ArrayList<BluetoothDevice> devices = new ArrayList<>();


        /**
         * Resets the list for a new scan by clearing the found devices and pushing the empty list
         * to the adapter. It then sets searching, so the list button's next tap cancels instead of
         * restarting.
         */
        private void showSearching() {
            this.tipView.setText("正在搜索附近蓝牙...");
            TextView textView = this.listSearchButton;
            textView.setText("");
            this.devices.clear();
            DataClickableAdapter<BluetoothDevice> dataClickableAdapter = this.deviceAdapter;
            dataClickableAdapter.setItems(this.devices);
            this.searching = true;
        }

        /**
         * Swaps the start layout out for the device list; nothing swaps it back in this class.
         */
        public void showListPage() {
            this.listLayout.setVisibility(View.VISIBLE);
            this.startLayout.setVisibility(View.GONE);
        }

        /**
         * Looks up each widget by id, wires three click listeners, builds the device adapter and
         * attaches it to the recycler view. The casts assume the layout's ids carry exactly these
         * widget types.
         */
        @Override
        public void bindViews(View view) {
            View child = view.findViewById(R.id.btn_open_bt);
            this.openBtButton = (Button) child;
            child = view.findViewById(R.id.btn_search);
            this.searchButton = (Button) child;
            child = view.findViewById(R.id.ll_start);
            this.startLayout = (LinearLayout) child;
            child = view.findViewById(R.id.ll_list);
            this.listLayout = (LinearLayout) child;
            child = view.findViewById(R.id.rc_list);
            this.recyclerView = (RecyclerView) child;
            child = view.findViewById(R.id.tv_tip);
            this.tipView = (TextView) child;
            child = view.findViewById(R.id.tv_center_tip);
            this.centerTipView = (TextView) child;
            child = view.findViewById(R.id.btn_list_search);
            this.listSearchButton = (Button) child;
            Button button = this.openBtButton;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BluetoothViewImpl.this.openBluetooth();
                }
            });
            button = this.searchButton;
            // The list is cleared and shown before discovery is asked to start, so devices
            // arriving through addDevice land in an empty, visible list.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    BluetoothViewImpl.this.showSearching();
                    BluetoothViewImpl.this.showListPage();
                    BluetoothViewImpl.this.startSearch();
                }
            });
            TextView textView = this.listSearchButton;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // While searching, a tap only cancels discovery; searching stays true until
                    // finishSearch runs. Otherwise the tap starts a fresh scan without switching
                    // pages, since the list is already visible.
                    if (BluetoothViewImpl.this.searching) {
                        BluetoothViewImpl.this.stopSearch();
                    } else {
                        BluetoothViewImpl.this.showSearching();
                        BluetoothViewImpl.this.startSearch();
                    }
                }
            });
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            this.deviceAdapter = new DataClickableAdapter<BluetoothDevice>(inflater, R.layout.item_park_cat_device, null, 4, null) {
                @Override
                public void bindItem(ItemViewHolder holder, int position, BluetoothDevice record) {
                    // Each row shows the device's name and hardware address.
                    holder.setText(R.id.tv_name, record.getName());
                    holder.setText(R.id.tv_ip, record.getAddress());
                }
            };
            DataClickableAdapter<BluetoothDevice> dataClickableAdapter = this.deviceAdapter;
            dataClickableAdapter.setOnItemClickListener(new Function2<Integer, BluetoothDevice, Unit>() {
                @Override
                public Unit invoke(Integer position, BluetoothDevice data) {
                    onItemClick(position, data);
                    return Unit.INSTANCE;
                }

                public void onItemClick(int position, BluetoothDevice data) {
                    BluetoothViewImpl.this.onDeviceClick(data);
                }
            });
            RecyclerView recyclerView = this.recyclerView;
            view = recyclerView.getRootView();
            Context context = view.getContext();
            // The 1 here is LinearLayoutManager.VERTICAL, giving a non-reversed vertical list. Its
            // context comes from the recycler view's root view.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            view = recyclerView.getRootView();
            context = view.getContext();
            DividerItemDecoration divider = new DividerItemDecoration(context, 1);
            divider.setDrawable2(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            recyclerView.addItemDecoration(divider);
            recyclerView = this.recyclerView;
            dataClickableAdapter = this.deviceAdapter;
            recyclerView.setAdapter(dataClickableAdapter);
        }

        /**
         * A non-empty park code means a park already uses the device, so configuration is gated
         * behind a verification code. With no park code but connected, a dialog offers network
         * setup or configuring a new park. Otherwise, for example ("", false), the device page
         * opens at once with no dialog.
         */
        @Override
        public void showParkStatus(final String parkCode, boolean connected, final BtGetMsg btGetMsg) {
            MessageDialogFragment.Builder dialogBuilder;
            if (!TextUtils.isEmpty(parkCode)) {
                // The button wired through create gets the no-op listener, so tapping it runs no
                // code of this class.
                dialogBuilder = com.dortatec.iop.widgets.dialog.MessageDialogFragment.Builder.create(com.dortatec.iop.widgets.dialog.MessageDialogFragment.Companion.newBuilder(getActivity()).setTitle("").setMessage("当前设备已被车场使用，更换网络配置会影响车场进出车，请谨慎操作！"), "", null, NoOpClickListener.INSTANCE, 2, null);
                Function1<View, Unit> verifyListener = new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View it) {
                        // The device page opens only after the verify-code dialog, built from this
                        // park code and serial, reports success.
                        VerifyCodeDialog.FACTORY.create(parkCode, btGetMsg.getSn(), new VerifyCodeDialog.OnVerifiedListener() {
                            @Override
                            public void onVerified() {
                                showDevice(btGetMsg);
                            }
                        }).showDialog(BluetoothViewImpl.this.getActivity().getSupportFragmentManager());
                        return Unit.INSTANCE;
                    }
                };
                dialogBuilder = dialogBuilder.setPositiveButton("", verifyListener);
            } else if (connected) {
                dialogBuilder = com.dortatec.iop.widgets.dialog.MessageDialogFragment.Builder.create(
                        MessageDialogFragment.Companion.newBuilder(getActivity()).setTitle("")
                                .setMessage("当前设备已连接平台，可配置新车场或更改网络配置！"), "", null, new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View it) {
                        showDevice(btGetMsg);
                        return Unit.INSTANCE;
                    }
                }, 2, null);
                MessageDialogFragment.Builder builder = dialogBuilder;
                Function1<View, Unit> configListener = new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View it) {
                        // The positive button starts park configuration for this device's serial
                        // number.
                        ParkConfigActivity.Companion.startDefault(ParkConfigActivity.Companion, getActivity(), false, null, btGetMsg.getSn(), 6, null);
                        return Unit.INSTANCE;
                    }
                };
                dialogBuilder = builder.setPositiveButton("", configListener);
            } else {
                showDevice(btGetMsg);
                // Returning here skips the show step below, since no dialog builder was created in
                // this branch.
                return;
            }
            // Both dialog branches reach this point and are shown through the activity's support
            // fragment manager.
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            dialogBuilder.show(supportFragmentManager);
        }

        @Override
        public void addDevice(BluetoothDevice device) {
            // The whole list is handed to the adapter again after each append.
            this.devices.add(device);
            DataClickableAdapter<BluetoothDevice> dataClickableAdapter = this.deviceAdapter;
            dataClickableAdapter.setItems(this.devices);
        }

        /**
         * Bluetooth on: the open button hides, search becomes available, and both tip texts are
         * cleared.
         */
        @Override
        public void showStartPage() {
            this.tipView.setText("");
            TextView textView = this.centerTipView;
            textView.setText("");
            Button button = this.openBtButton;
            button.setVisibility(View.GONE);
            button = this.searchButton;
            button.setVisibility(View.VISIBLE);
        }

        /**
         * Bluetooth off: this is the mirror of showStartPage. The open button shows, search hides,
         * and the centre tip asks the user to turn Bluetooth on.
         */
        @Override
        public void showBtDisabled() {
            this.tipView.setText("");
            TextView textView = this.centerTipView;
            textView.setText("请先开启手机蓝牙，允许大掌柜使用蓝牙");
            Button button = this.openBtButton;
            button.setVisibility(View.VISIBLE);
            button = this.searchButton;
            button.setVisibility(View.GONE);
        }

        @Override
        public void finishSearch() {
            this.tipView.setText("");
            TextView textView = this.listSearchButton;
            textView.setText("");
            // Clearing the flag makes the list button's next tap start a new scan rather than
            // cancel.
            this.searching = false;

        }
    }
}
