/*
 * Finds and connects a Bluetooth device, reads its current message, then moves on to IP and park
 * configuration. onCreate registers a discovery receiver from CatBluetoothManager, subscribes to
 * EventBus and requests Bluetooth and location permissions. Once permission is granted,
 * checkBluetooth tells the presenter whether the adapter is enabled. BluetoothEvent types then
 * drive the flow: found devices go to the presenter, a successful connection triggers getMessage,
 * and the parsed BtGetMsg is handed to btListener. The inner BluetoothActivityListener acts as the
 * presenter and calls back into the activity to enable Bluetooth, scan, connect and open the next
 * screens.
 */
package com.dortatec.iop.manager.cat

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dortatec.iop.R
import com.dortatec.iop.api.services.park.objects.BtGetMsg
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.cat.BluetoothView as BluetoothPresenter
import com.dortatec.iop.user.ParkConfigActivity
import com.dortatec.iop.widgets.ConfirmDialog
import com.dortatec.permission.annotation.PermissionGranted
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ParkCatConfigActivity : GeneralToolbarActivity() {
    /**
     * Created with the activity instance, before onCreate; its view is attached later in onCreate.
     */
    private val presenter: BluetoothPresenter = BluetoothActivityListener(this)
    private val btListener: BluetoothListener

    /**
     * Set only by checkBluetooth when a default adapter exists. Every method that reads it throws
     * UninitializedPropertyAccessException if called before that.
     */
    lateinit var bluetoothAdapter: BluetoothAdapter

    /**
     * A device picked while a scan was running; it is connected on the next type 2 event.
     */
    private var mConnectDevice: BluetoothDevice? = null

    lateinit var mReceiver: BroadcastReceiver

    init {
        btListener = BluetoothListener.BindCheckPresenterImpl(presenter)
    }

    private fun checkBluetooth() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // With no adapter the user gets a toast, bluetoothAdapter stays unset and the presenter is
        // not told anything.
        if (adapter == null) {
            ToastManager.showText("当前设备不支持蓝牙")
            return
        }
        bluetoothAdapter = adapter
        if (bluetoothAdapter.isEnabled) {
            presenter.onBluetoothEnabled()
        } else {
            presenter.onBluetoothDisabled()
        }
    }

    internal fun requestEnableBluetooth() {
        if (!bluetoothAdapter.isEnabled) {
            // 请求打开蓝牙
            val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            // The user's answer comes back through onActivityResult with REQUEST_ENABLE_BT.
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT)
        }
    }

    /**
     * 开始搜索
     */
    internal fun startDiscovery() {
        // A scan already in progress is left alone rather than restarted.
        if (bluetoothAdapter.isDiscovering) {
            return
        }
        // 开始扫描
        bluetoothAdapter.startDiscovery()
    }

    internal fun cancelDiscovery() {
        // 停止扫描
        if (bluetoothAdapter.isDiscovering) {
            bluetoothAdapter.cancelDiscovery()
        }
    }

    /**
     * 获取当前MSG
     */
    internal fun getMessage() {
        // Sends "get_msg" with no parameters. Both callbacks switch to the UI thread before
        // touching btListener or showing a toast.
        CatBluetoothManager.instance.send("get_msg", HashMap<String, String>(), object : CatBluetoothManager.CatResponseListener {
            override fun onSuccess(data: JsonObject?) {
                // A success with no data is dropped without any message to the user.
                if (data == null) {
                    return
                }
                runOnUiThread {
                    // The JsonObject is turned back into text and parsed by Gson into BtGetMsg.
                    val result = Gson().fromJson(data.toString(), BtGetMsg::class.java)
                    btListener.onMessage(result)
                }
            }

            override fun onFailure(msg: String) {
                runOnUiThread { ToastManager.showWarning(msg) }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK notifies the presenter; a refusal leaves it in the state set by
        // onBluetoothDisabled.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            presenter.onBluetoothEnabled()
        }
    }

    /**
     * Handled on the main thread, and not sticky, so events posted before register in onCreate are
     * not delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onBluetooth(event: BluetoothEvent) {
        when (event.type) {
            // A type 1 event without a device is ignored.
            1 -> event.device?.let { presenter.onBluetoothDevice(it) }
            2 -> {
                presenter.onDisconnected()
                // Connects the device stored by onDeviceSelected. It is cleared here, so later
                // type 2 events do not select it again.
                mConnectDevice?.let {
                    mConnectDevice = null
                    CatBluetoothManager.instance.selectDevice(it)
                }
            }
            11 -> showLoading("正在连接蓝牙")
            // Type 11 shows loading, and types 12 and 13 close it again, so a connect attempt is
            // expected to end with one of those two.
            12 -> {
                dismissLoading()
                ConfirmDialog.Builder(this)
                        .setContent("蓝牙连接失败或选择设备不正确，请重新操作! ")
                        .build().show()
            }
            13 -> {
                dismissLoading()
                ToastManager.showText("蓝牙连接成功")
                // Once the connection succeeds, the device's message is fetched right away.
                getMessage()
            }
        }
    }

    /**
     * Called by the permission library for PERMISSION_BLUETOOTH_CODE, and only then is the adapter
     * checked.
     */
    @PermissionGranted(requestCode = PERMISSION_BLUETOOTH_CODE)
    fun onBluetoothPermissionGranted() {
        checkBluetooth()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_park_cat_config)
        title = "停车猫网络配置"
        enableLeftBackAction()

        // Attached after setContentView, so the presenter gets the inflated layout through the
        // decor view.
        presenter.attachView(window.decorView)
        mReceiver = CatBluetoothManager.instance.createReceiver()
        registerReceiver(mReceiver, CatBluetoothManager.instance.createDiscoveryFilter())
        EventBus.getDefault().register(this)
        requestPermission(PERMISSION_BLUETOOTH_CODE, arrayOf(Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION))
    }

    /**
     * Reverses onCreate: the receiver and the EventBus subscription are removed, and the Bluetooth
     * connection is closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mReceiver)
        CatBluetoothManager.instance.disconnect()
        EventBus.getDefault().unregister(this)
    }

    private class BluetoothActivityListener(private val activity: ParkCatConfigActivity) : BluetoothPresenter.BluetoothViewImpl() {

        override fun getActivity(): BaseActivity {
            return activity
        }

        /**
         * During a scan the device is stored and the scan is cancelled, and the type 2 handler
         * then connects it. With no scan running, an existing connection to it only refetches the
         * message; otherwise a connection is started.
         */
        override fun onDeviceSelected(device: BluetoothDevice) {
            if (activity.bluetoothAdapter.isDiscovering) {
                activity.mConnectDevice = device
                activity.cancelDiscovery()
            } else {
                // 检查连接
                if (CatBluetoothManager.instance.isConnectedTo(device)) {
                    ToastManager.showText("当前蓝牙已连接")
                    activity.getMessage()
                } else {
                    // 连接蓝牙
                    CatBluetoothManager.instance.selectDevice(device)
                }
            }
        }

        override fun onMsgReceived(btGetMsg: BtGetMsg) {
            // 跳转IP设置
            activity.startActivityForOkResult(ParkCatIpActivity.newIntent(activity, btGetMsg)) { data ->
                val path = data?.getStringExtra("extra-data") ?: ""
                // 跳转停车配置
                ParkConfigActivity.Companion.start(activity, false, "", path)
                activity.finish()
            }
        }

        override fun requestEnableBluetooth() {
            activity.requestEnableBluetooth()
        }

        override fun startDiscovery() {
            activity.startDiscovery()
        }

        override fun cancelDiscovery() {
            // Clearing the stored device first means a cancel made here never leads to connecting
            // an earlier selection.
            activity.mConnectDevice = null
            activity.cancelDiscovery()
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult to recognise the enable-Bluetooth answer.
         */
        const val REQUEST_ENABLE_BT = 15

        const val PERMISSION_BLUETOOTH_CODE = 12
    }
}
