/*
 * Shows one payment record passed as a Parcelable under "extra-data", together with a park code
 * under "extra-park-code". showRecord fills the vehicle section first and then the payment fields;
 * a null record leaves the layout unfilled. The plate area either shows an unlicensed label with
 * copying and tracking hidden, or the plate with a copy action and, when allowed, a tracking link
 * that opens the vehicle detail for this park.
 */
package com.dortatec.iop.record.payment.detail

import com.dortatec.iop.R

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.githang.android.snippet.app.AppManager
import com.dortatec.iop.api.services.bill.objects.PayListRecord
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.operation.OperationFunction
import com.dortatec.iop.record.RecordRouter.INSTANCE as RecordRouter
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity
import com.dortatec.iop.support.file.ClipboardUtils
import com.dortatec.iop.widgets.DetailItemView
import com.dortatec.iop.widgets.grounding.GroundingTextView

class PayDetailActivity : GeneralToolbarActivity() {

    /**
     * Most fields go through setTextWithDefault. The amount uses plain setText, and the charge
     * type and issue state are chosen here from the record's values.
     */
    private fun bindRecord(record: PayListRecord.PayRecord) {
        findViewById<DetailItemView>(R.id.in_time).setTextWithDefault(record.business.in_time)
        findViewById<DetailItemView>(R.id.out_time).setTextWithDefault(record.business.out_time)
        findViewById<DetailItemView>(R.id.payment_amount).setText(record.s_fee_value)
        findViewById<DetailItemView>(R.id.payment_channel).setTextWithDefault(record.s_channel)
        findViewById<DetailItemView>(R.id.payment_name).setTextWithDefault(record.s_pay_cid)
        // A null chargeType shows "-"; otherwise its nameId is displayed.
        if (record.chargeType == null) {
            findViewById<DetailItemView>(R.id.charge_type).setText("-")
        } else {
            findViewById<DetailItemView>(R.id.charge_type).setText(record.chargeType.nameId)
        }
        findViewById<DetailItemView>(R.id.pay_time).setTextWithDefault(record.payTime)
        findViewById<DetailItemView>(R.id.channel_order).setTextWithDefault(record.channelOrder)
        // isArmAck() selects has_issued when true and not_issued when false.
        findViewById<DetailItemView>(R.id.issue_state).setText(if (record.isArmAck()) R.string.has_issued else R.string.not_issued)
    }

    private fun showRecord(record: PayListRecord.PayRecord?, parkCode: String) {
        record?.let {
            bindVehicle(it, parkCode)
            bindRecord(it)
        }
    }

    private fun bindVehicle(record: PayListRecord.PayRecord, parkCode: String) {

        // When the plate fails ClipboardUtils.isInvalidLength, the unlicensed label replaces it
        // and the copy and tracking controls are hidden, since neither has a plate to act on.
        if (ClipboardUtils.isInvalidLength(record.vehicle)){
            findViewById<TextView>(R.id.plate).setText(R.string.unlicensed_car)
            findViewById<TextView>(R.id.copy_plate).visibility = View.GONE
            findViewById<GroundingTextView>(R.id.vehicle_tracking).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.plate).text = record.vehicle
            findViewById<TextView>(R.id.copy_plate).setOnClickListener {
                // Copies the text currently shown in the plate view, which on this branch is
                // record.vehicle.
                ClipboardUtils.copyToClipboard(this, findViewById<TextView>(R.id.plate).text)
            }
            // Tracking is hidden without VEHICLE_TRACKING permission or when AppManager.hasActivity returns true
            // for VehicleDetailActivity.
            if (!OperationFunction.VEHICLE_TRACKING.hasPermission()||AppManager.hasActivity(VehicleDetailActivity::class.java)){
                findViewById<GroundingTextView>(R.id.vehicle_tracking).visibility=View.GONE
            }else{
                findViewById<GroundingTextView>(R.id.vehicle_tracking).setOnClickListener {
                    // Passes this record's park code and plate so the detail screen opens for that
                    // vehicle in that park.
                    RecordRouter.openVehicleDetail(this, parkCode, record.vehicle)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_detail)
        enableLeftBackAction()
        setTitle(R.string.title_record_detail)

        // A null intent ends the screen before any extra is read; the layout and title are already
        // set.
        if (intent == null) {
            finish()
            return
        }

        // Both locals are declared non-null, so a missing extra throws at assignment, and
        // showRecord's null branch is never reached from this call.
        val record: PayListRecord.PayRecord = intent.getParcelableExtra("extra-data")
        val parkCode: String = intent.getStringExtra("extra-park-code")

        showRecord(record, parkCode)
    }
}
