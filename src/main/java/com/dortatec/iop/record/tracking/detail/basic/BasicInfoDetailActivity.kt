/*
 * Shows the details of one vehicle record. start() packs a VehicleBasicInfo into the intent under
 * "basic_info", and onCreate reads it back and hosts a BasicInfoFragment built from it in the
 * child container.
 */
package com.dortatec.iop.record.tracking.detail.basic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class BasicInfoDetailActivity : GeneralToolbarActivity() {

    companion object {
        fun start(context: Context, park: VehicleBasicInfo) {
            val intent = Intent(context, BasicInfoDetailActivity::class.java)
            intent.putExtra("basic_info", park)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_info_detail)
        title = "记录详情"
        enableLeftBackAction()
        val basicInfo: VehicleBasicInfo = intent.getParcelableExtra("basic_info");
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a second copy over it.
        if (savedInstanceState == null) supportFragmentManager
                ?.beginTransaction()
                ?.add(R.id.child_fragment_container, BasicInfoFragment.newInstance(basicInfo))
                ?.commit()
    }
}
