/*
 * Recharges an old-mode authorization record, which is read from the "extra-data" extra before the
 * views are bound. The inner callback is the view for both RechargePresenter2 and AuthPresenter2.
 * refreshData checks the period in OLD mode, showDateRange loads the auth's dates in the park, and
 * submitRecharge sends the record's ids together with the earnest, the dates and the payment
 * amount. After success, refreshView passes the record to fillRecordDates and returns it as
 * RESULT_OK.
 */
package com.dortatec.iop.manager.auth.recharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.dortatec.iop.manager.auth.AuthListener
import com.dortatec.iop.manager.auth.AuthPresenter2

class OldAuthRechargeActivity : GeneralToolbarActivity() {

    private inner class OldRechargeCallbackImpl : RechargeView2.RechargeViewImpl() {

        private val site: GeneralToolbarActivity = this@OldAuthRechargeActivity

        override fun submitRecharge(earnest: Int, startTime: String, endTime: String, paymentAmount: String) {
            record.also {
                rechargePresenter.rechargeOld(
                        it.depotId, it.authId, it.parkCode,
                        earnest, startTime, endTime, paymentAmount,
                        ParkRepository.isNestingApi(it.parkCode)
                )
            }
        }

        override fun showDateRange(authId: String, parkCode: String) {
            rechargePresenter.authInPark(authId, parkCode)
        }

        override fun getActivity(): GeneralToolbarActivity {
            return site
        }

        override fun refreshData() {
            record.also {
                // Unlike NEW mode, this passes the record's depotId and cardTypeId, and
                // startTime!! throws if the record has no start time.
                authPresenter.checkValidTime(
                        AuthRecord.AuthMode.OLD,
                        TextUtils.join(",", it.plateList),
                        it.cardNo, it.parkCode, it.depotId,
                        it.cardTypeId, it.startTime!!, endTime
                )
            }
        }

        override fun refreshView() {
            ToastManager.showSuccess(R.string.recharge_success)
            record.also {
                // The record goes through fillRecordDates before it is put into the result.
                fillRecordDates(it)
            }
            val intent = Intent().also {
                it.putExtra("extra-data", record as Parcelable)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private val callback = OldRechargeCallbackImpl()
    private val rechargePresenter = RechargePresenter2.RechargePresenterImpl(callback)
    private val authPresenter: AuthPresenter2<AuthListener> = AuthPresenter2.AuthPresenterImpl(callback)
    /**
     * This is set in onCreate before initView and bindRecord. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var record: AuthRecord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run before bindRecord, and it fails if the extra is missing, because record
        // is non-null.
        record = intent.getParcelableExtra("extra-data")
        setContentView(R.layout.activity_recharge_old)
        setTitle(R.string.title_recharge)
        enableLeftBackAction()
        callback.initView(window.decorView)
        callback.bindRecord(record)
    }

    override fun onDestroy() {
        rechargePresenter.unsubscribeAll()
        authPresenter.unsubscribeAll()
        super.onDestroy()
    }
}
