/*
 * Keeps one Bluetooth RFCOMM link to a chosen device and exchanges JSON commands over it.
 * selectDevice or reconnect starts a connect thread that creates and connects the socket, then
 * starts a reader thread, posting progress as BluetoothEvent codes on EventBus. send writes one
 * JSON command and stores its listener under the command name. The reader joins incoming text
 * until it parses as a CatBtResponse, then calls the listener stored under the reply's cmd. The
 * device, socket and listener map are shared by the caller's thread, the connect thread and the
 * reader thread.
 */
package com.dortatec.iop.manager.cat

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.dortatec.iop.api.services.park.objects.CatBtResponse
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object CatBluetoothManager {
    // The name the park-cat screens reach this object by
    val instance: CatBluetoothManager get() = this
    /**
     * The device last passed to selectDevice; reconnect reuses it, and isConnected needs it to be
     * non-null.
     */
    private var device: BluetoothDevice? = null
    private var socket: BluetoothSocket? = null
    /**
     * Holds one listener per command name, so a second send of the same cmd replaces the first
     * listener; the reader does not remove entries after it delivers a reply.
     */
    private val listeners = ConcurrentHashMap<String, CatResponseListener>()

    fun getDevice(): BluetoothDevice? {
        return device
    }

    /**
     * Closes the old socket and drops its listeners before connecting; the connect runs on another
     * thread, so this returns before the new socket exists.
     */
    fun selectDevice(device: BluetoothDevice) {
        this.device = device
        socket?.close()
        socket = null
        listeners.clear()
        connectSocket()
    }

    /**
     * Example: cmd "set_net" with params {ip=x} gives {"cmd":"set_net","guid":<current
     * millis>,"data":{"ip":"x"}}; the key order inside data follows HashMap iteration.
     */
    private fun buildJson(cmd: String, params: HashMap<String, String>): String {
        var json = JsonObject()
        json.addProperty("cmd", cmd)
        json.addProperty("guid", System.currentTimeMillis())
        val data = JsonObject()
        for (k in params.keys) {
            data.addProperty(k, params[k])
        }
        json.add("data", data)
        return json.toString()
    }

    /**
     * When there is no connection this returns without calling the listener, so callers get no
     * failure callback; check isConnected first or wait for event 13.
     */
    fun send(cmd: String, params: HashMap<String, String>, listener: CatResponseListener) {
        if (socket?.isConnected != true) {
            return
        }

        // The listener is stored before the write, so a fast reply can already find it.
        listeners[cmd] = listener
        try {
            val json = buildJson(cmd, params)
            Thread()
            val stream = socket!!.outputStream
            // Writes the raw JSON bytes with no length prefix or delimiter. The reader joins reads
            // until they parse as one whole reply.
            stream.write(json.toByteArray())
            stream.flush()
        } catch(e: Exception) {
            e.printStackTrace()
            // The two-argument remove only deletes the entry if it is still this listener, leaving
            // any listener a later send stored.
            listeners.remove(cmd, listener)
            listener.onFailure(e.message ?: e.toString())
        }
    }

    fun createDiscoveryFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        return filter
    }

    fun isConnectedTo(device: BluetoothDevice): Boolean {
        return this.device != null && socket?.isConnected == true && this.device?.address == device.address
    }

    /**
     * The receiver only turns discovery broadcasts into EventBus events; the caller registers it
     * with createDiscoveryFilter's filter and unregisters it itself.
     */
    fun createReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action ?: return
                when (action) {
                    BluetoothDevice.ACTION_FOUND -> {
                        // 获取发现的蓝牙设备
                        val device = intent?.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                        // 1: device found
                        EventBus.getDefault().post(BluetoothEvent(1, device))
                    }
                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                        // 2: discovery finished
                        EventBus.getDefault().post(BluetoothEvent(2))
                    }
                }
            }
        }
    }

    fun isConnected(): Boolean {
        return device != null && socket?.isConnected == true
    }

    fun reconnect() {
        if (device == null)
            return

        connectSocket()
    }

    /**
     * Keeps device, so reconnect can reopen the link; closing the socket makes the reader's
     * blocked read throw IOException, which ends its loop.
     */
    fun disconnect() {
        socket?.close()
        listeners.clear()
    }

    private fun connectSocket() {
        Thread(ConnectRunnable).start()
    }

    private object ConnectRunnable : Runnable {
        /**
         * Any failure, in socket creation or in connect, posts 12; after a connect failure the
         * socket is closed and set to null so isConnected stays false, and 13 is posted only after
         * the reader thread has started.
         */
        override fun run() {
            try {
                // 11: connecting
                EventBus.getDefault().post(BluetoothEvent(11))
                socket = device?.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"))
            } catch (e: IOException) {
                e.printStackTrace()
                // 12: connection failed
                EventBus.getDefault().post(BluetoothEvent(12))
                return
            }
            try {  // Start the thread to manage the connection and perform transmissions
                socket?.connect()
                spawnReader()
            } catch (e: IOException) {
                e.printStackTrace()
                try {
                    socket?.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
                socket = null
                EventBus.getDefault().post(BluetoothEvent(12))
                return
            }
            // 13: connection succeeded
            EventBus.getDefault().post(BluetoothEvent(13))
        }
    }

    private fun spawnReader() {
        Thread(ReaderRunnable).start()
    }

    private object ReaderRunnable : Runnable {
        override fun run() {
            // Each read takes at most 4 KB, so a longer reply comes in over several reads.
            val buffer = ByteArray(1024 * 4)
            val pending = StringBuilder()
            if (socket == null || socket?.isConnected != true)
                return

            val stream = socket!!.inputStream
            try {
                while (true) {
                    if (socket == null || socket?.isConnected != true)
                        break

                    val byteCount = stream.read(buffer)
                    if (byteCount > 0) {
                        val arr = buffer.copyOf(byteCount)
                        // Each chunk is added to pending and the whole text is parsed again; a
                        // parse error means the reply is not complete yet, so the text is kept for
                        // the next read. Example: '{"cmd":"set' fails, then '_net","code":0}'
                        // completes it.
                        val json = pending.append(String(arr)).toString()
                        val response = try {
                            Gson().fromJson(json, CatBtResponse::class.java)
                        } catch (e: JsonParseException) {
                            continue
                        }
                        pending.setLength(0)
                        // A reply whose cmd has no listener is dropped; listeners run on this
                        // reader thread, so UI work must switch threads.
                        val listener = listeners[response.cmd]
                        if (listener != null) {
                            // Code 0 means success; any other code passes err_msg to onFailure.
                            if (response.code == 0) {
                                listener.onSuccess(response.data)
                            } else {
                                listener.onFailure(response.err_msg)
                            }
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    stream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * These callbacks may run on the reader thread (replies) or on the thread that called send
     * (write errors).
     */
    interface CatResponseListener {
        fun onFailure(msg: String)
        fun onSuccess(data: JsonObject?)
    }

}
