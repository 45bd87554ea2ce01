/*
 * Hosts the device list for one parking lot. start() puts the lot code into the intent, and
 * onCreate reads it back and places a DeviceListFragment built from it into the shared fragment
 * container.
 */
package com.dortatec.iop.manager.parking.device

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class ParkingDeviceActivity : GeneralToolbarActivity() {

    companion object {
        const val PARKING_CODE = "parking_code"

        fun start(context: Context, parkingCode: String) {
            context.startActivity(Intent(context, ParkingDeviceActivity::class.java).apply {
                putExtra(PARKING_CODE, parkingCode)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_fragment_bar)
        setTitle("车场设备")
        enableLeftBackAction()

        // Read under the same key that start() writes, and passed to the fragment unchanged.
        val parkingCode = intent.getStringExtra(PARKING_CODE)
        val fragment = DeviceListFragment.create(parkingCode)
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
    }
}
