/*
 * Hosts a ParkingChannelFragment for one parking lot. start puts the parking code into the intent
 * under PARKING_CODE, and onCreate reads it back and hands it to the fragment factory.
 */
package com.dortatec.iop.manager.parking.channel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class ParkingChannelActivity : GeneralToolbarActivity() {

    companion object {
        const val PARKING_CODE = "parking_code"

        fun start(context: Context, parkingCode: String) {
            val intent = Intent(context, ParkingChannelActivity::class.java)
            intent.putExtra(PARKING_CODE, parkingCode)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceS: Bundle?) {
        super.onCreate(savedInstanceS)
        setContentView(R.layout.activity_common_fragment_bar)
        title = "通道信息"
        enableLeftBackAction()
        // getStringExtra yields null when the extra is missing, and that value is passed to
        // newInstance unchanged.
        val parkingCode = intent.getStringExtra(PARKING_CODE)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, ParkingChannelFragment.FACTORY.newInstance(parkingCode)).commit()


    }
}
