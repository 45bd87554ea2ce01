/*
 * Recharges a new-mode authorization record that arrives in the "extra-data" extra. Picking a
 * count asks RechargePresenter for the resulting end time, and each end time is checked by
 * AuthPresenter2 in NEW mode. Submitting recharges by count, and on success the record is returned
 * as RESULT_OK under the same extra key.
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
import com.dortatec.iop.manager.auth.AuthListener
import com.dortatec.iop.manager.auth.AuthPresenter2

class NewAuthRechargeActivity : GeneralToolbarActivity() {

    private inner class NewRechargeCallbackImpl : RechargeView.RechargeViewBase() {

        private val site = this@NewAuthRechargeActivity

        override fun getActivity(): NewAuthRechargeActivity {
            return site
        }

        override fun onRechargeSuccess() {
            ToastManager.showSuccess(R.string.toast_recharge_success)
            // apply changes authRecord in place, so the result is that same object with endTime
            // replaced by calcEndTime.
            val result = authRecord.apply {
                endTime = calcEndTime
            }
            val intent = Intent().apply {
                // The cast to Parcelable selects the Parcelable overload of putExtra.
                putExtra("extra-data", result as Parcelable)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun onNumberSelected(count: Int) {
            rechargePresenter.loadValidEndTime(count)
        }

        override fun onEndTimeChanged(endTime: String) {
            // The plates are joined with commas, so ["A1","B2"] becomes "A1,B2". Where OLD mode
            // passes a depot id, null is passed here.
            authPresenter.checkValidTime(
                    AuthRecord.AuthMode.NEW,
                    TextUtils.join(",", plateList),
                    cardNo, parkCode, null, mallCardId, startTime, endTime
            )
        }

        override fun submitCount(count: Int) {
            rechargePresenter.recharge(count)
        }
    }

    private val callback = NewRechargeCallbackImpl()
    /**
     * Both presenters report back to the same callback object, which must be initialized before
     * them.
     */
    private val rechargePresenter = RechargePresenter.RechargePresenterImpl(callback)
    private val authPresenter: AuthPresenter2<AuthListener> = AuthPresenter2.AuthPresenterImpl(callback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_new)
        setTitle(R.string.title_recharge)
        enableLeftBackAction()
        callback.bindViews(window.decorView)
        intent?.also {
            // The extra is read without a null check and given straight to showRecord.
            callback.showRecord(it.getParcelableExtra("extra-data"))
        }
    }

    override fun onDestroy() {
        rechargePresenter.unsubscribeAll()
        authPresenter.unsubscribeAll()
        super.onDestroy()
    }
}
