/*
 * Shows one unhealthy car's plate, type text, time and memo, read from the parcelable under the
 * intent's "extra-data" key.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.detail

import com.dortatec.iop.R

import android.os.Bundle
import android.widget.TextView
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class UnhealthyCarDetailActivity : GeneralToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unhealthy_car_detail)
        enableLeftBackAction()

        setTitle(R.string.title_unhealthy_car_detail)
        // The elvis finish() runs only when the intent or that extra is null, because apply
        // returns its non-null receiver; the screen then closes instead of showing blank fields.
        intent?.getParcelableExtra<UnhealthyCar?>("extra-data")?.apply {
            findViewById<TextView>(R.id.plate).text = this.plate
            findViewById<TextView>(R.id.type).text = this.type?.text
            findViewById<TextView>(R.id.time).text = this.time
            findViewById<TextView>(R.id.memo).text = this.memo
        } ?: finish()
    }

}
