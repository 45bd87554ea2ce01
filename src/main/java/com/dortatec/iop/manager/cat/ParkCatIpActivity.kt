/*
 * Screen that sends network settings to the park-cat device over the shared Bluetooth link. The
 * settings view hands its params to submitConfig, which sends "set_net" at once if the link is up,
 * or shows loading and reconnects. The event 13 from the EventBus subscription then sends the
 * stored params. A successful reply shows the submitting state and schedules the heartbeat with
 * the device's sn 20 seconds later. onCreate registers the EventBus subscriber and the discovery
 * receiver, and onDestroy releases them together with any pending heartbeat.
 */
package com.dortatec.iop.manager.cat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.google.gson.JsonObject
import com.dortatec.iop.R
import com.dortatec.iop.api.services.park.objects.BtGetMsg
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 停车猫IP配置
 */
class ParkCatIpActivity : GeneralToolbarActivity() {

    /**
     * Holds the last submitted params, so a reconnect that finishes later can still send them.
     */
    private var mParams: HashMap<String, String>? = null
    /**
     * Set from the intent extra in onCreate; the heartbeat task reads its sn.
     */
    lateinit var btGetMsg: BtGetMsg
    lateinit var mReceiver: BroadcastReceiver
    private var mView: NetworkSettingView = object : NetworkSettingView.AbstractNetworkSettingView() {
        override fun getActivity(): BaseActivity {
            return this@ParkCatIpActivity
        }

        override fun submitConfig(params: HashMap<String, String>) {
            this@ParkCatIpActivity.mParams = params
            if (CatBluetoothManager.isConnected()) {
                sendNetConfig()
            } else {
                showLoading()
                CatBluetoothManager.reconnect()
            }
        }
    }
    /**
     * This initializer uses mView, so mView must stay declared above it.
     */
    private val heartbeat: HeartbeatSender = HeartbeatSender.HeartbeatSenderFactory(mView)
    private val mHandler = Handler()
    private val mHeartbeatTask = Runnable { heartbeat.start(btGetMsg.sn) }

    /**
     * MAIN mode lets this touch views even though the connect thread posts the events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBluetooth(event: BluetoothEvent) {
        when (event.type) {
            // connection failed
            12 -> {
                dismissLoading()
                ToastManager.showText("蓝牙连接失败")
            }
            // connection succeeded
            13 -> {
                dismissLoading()
                ToastManager.showText("蓝牙连接成功")
                // Every event 13 sends again; if nothing has been submitted yet, sendNetConfig
                // only shows a warning.
                sendNetConfig()
            }
            // connecting
            11 -> {
                showLoading("正在重新蓝牙连接")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_park_cat_ip)
        title = "停车猫网络配置"
        enableLeftBackAction()

        // createIntent stores this extra; opening the screen without it leaves btGetMsg unset.
        btGetMsg = intent.getParcelableExtra(DATA_BTGETMSG)
        mView.initViews(window.decorView)
        mView.showDeviceInfo(btGetMsg)
        EventBus.getDefault().register(this)

        // Register the BroadcastReceiver
        mReceiver = CatBluetoothManager.createReceiver()
        registerReceiver(mReceiver, CatBluetoothManager.createDiscoveryFilter())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending heartbeat so it cannot start after the screen is gone.
        mHandler.removeCallbacks(mHeartbeatTask)
        unregisterReceiver(mReceiver)
        EventBus.getDefault().unregister(this)
    }

    private fun sendNetConfig() {
        if (mParams == null) {
            ToastManager.showWarning("蓝牙配置参数异常，请返回上页重试")
            return
        }

        CatBluetoothManager.send("set_net", mParams!!, object : CatBluetoothManager.CatResponseListener {
            override fun onFailure(msg: String) {
                runOnUiThread {
                    ToastManager.showWarning(msg)
                }
            }

            override fun onSuccess(data: JsonObject?) {
                // A success reply without data produces no feedback at all.
                if (data == null)
                    return
                runOnUiThread {
                    mView.showSubmitting()
                    // Clearing first means repeated successes leave one pending start, 20 000 ms
                    // after the latest reply.
                    mHandler.removeCallbacks(mHeartbeatTask)
                    mHandler.postDelayed(mHeartbeatTask, 20 * 1000)
                }
            }
        })
    }

    companion object {
        const val DATA_BTGETMSG = "data_btgetmsg"

        // The name the park-cat configuration screen opens this one by
        fun newIntent(context: Context, btGetMsg: BtGetMsg): Intent = createIntent(context, btGetMsg)

        fun createIntent(context: Context, btGetMsg: BtGetMsg): Intent {
            val intent = Intent(context, ParkCatIpActivity::class.java)
            intent.putExtra(DATA_BTGETMSG, btGetMsg)
            return intent
        }
    }

}
