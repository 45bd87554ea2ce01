/*
 * Edits an existing authorization record. It shows the record's fields, lets the user change the
 * date range and the plate list, and returns the updated record to the caller. Three presenters
 * share the activity. plateListPresenter checks plates against the date range, editPresenter loads
 * the valid end time and submits the edit, and parkingPresenter loads the park config.
 * PlateInputCallback and the anonymous editView connect them: each reads the other's state, such
 * as the date range or the plate list, when its events fire. On success, confirmSubmit puts the
 * filled record back under "extra-data" with RESULT_OK, which AuthDetailActivity's result callback
 * picks up.
 */
package com.dortatec.iop.manager.auth.edit

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.dortatec.iop.manager.auth.AuthPresenter
import com.dortatec.iop.manager.auth.JsonListEncoder.INSTANCE as JsonListEncoder
import com.dortatec.iop.manager.auth.ParkConfigPresenter
import com.dortatec.iop.manager.auth.PlateListView
import com.dortatec.iop.manager.auth.PlateState

class EditAuthActivity : GeneralToolbarActivity() {

    /**
     * It is an inner class so it can reach supportFragmentManager, editView and record of the
     * enclosing activity.
     */
    private inner class PlateInputCallback : PlateListView.PlateListViewBase() {

        override fun getFragmentManager(): FragmentManager {
            return supportFragmentManager
        }

        override fun onPlateRemoved(count: Int) {
            editView.updateSharedSpaceCount(count)
        }

        /**
         * A plate is checked only when the date range is valid; otherwise the entered number is
         * dropped without feedback. requestCode is passed through so the result can be matched
         * back to the entry that started the check.
         */
        override fun setPlateNumber(number: String, requestCode: Int) {
            if (editView.isDateRangeValid) {
                plateListPresenter.checkValidTime(record.authMode, number, record.cardNo, record.parkCode,
                        record.depotId, record.cardTypeId, editView.startDate, editView.endDate, requestCode)
            }
        }

        /**
         * While the end-time tip is visible, the base class is not called, so the plate is not
         * stored at that position.
         */
        override fun setPlateAt(plateNumber: String?, requestCode: Int) {
            if (!editView.isEndTimeTipVisible) {
                super.setPlateAt(plateNumber, requestCode)
            }
        }
    }

    /**
     * Kotlin initializes properties in declaration order. plateCallback must therefore exist
     * before plateListPresenter, and editView before editPresenter and parkingPresenter, since
     * each is passed to the next one's constructor.
     */
    private val plateCallback = PlateInputCallback()

    private val plateListPresenter: AuthPresenter = AuthPresenter.AuthPresenterImpl(plateCallback)

    private val editView = object : AuthEditView.AbstractAuthEditView() {

        override fun getActivity(): BaseActivity {
            return this@EditAuthActivity
        }

        fun updatePlateEditable(editable: Boolean) {
            plateCallback.setEditable(editable)
        }

        // Each call resets the plates from the record's own plate list. In coupon mode both the
        // adapter and editing are turned off; otherwise both are turned on.
        override fun setCouponMode(coupon: Boolean) {
            plateCallback.plates = record.plateList.map { PlateState(it) }
            plateCallback.setAdapterEnabled(coupon.not())
            updatePlateEditable(coupon.not())
        }

        override fun getHostFragmentManager(): FragmentManager {
            return supportFragmentManager
        }

        override fun getPickerFragment(): FragmentManager {
            return supportFragmentManager
        }

        // The limit follows the valid plates only. For example, three entries with two valid
        // plates give a limit of 2.
        override fun getSharedSpaceLimit(): Int {
            return plateCallback.validPlates.size
        }

        override fun isSubmitBlocked(): Boolean {
            // A blank plate entry blocks submission and shows a warning toast before any other
            // check.
            if (plateCallback.hasBlankPlate()) {
                ToastManager.showWarning(R.string.validate_please_input_vehicle)
                return true
            }
            return !plateCallback.isAllEmpty
        }

        override fun onStartDatePicked() {
            // Picking a start date triggers a lookup of the valid end time for the record's mall
            // card.
            editPresenter.loadValidEndTime(record.mallCardId, record.numberOfCard, record.parkCode)
        }

        override fun onEndDatePicked() {
            // Plates are rechecked against the new range only when the range is valid and at least
            // one plate is valid, which avoids a request with nothing to check.
            if (isDateRangeValid && plateCallback.validPlates.isNotEmpty()) {
                plateListPresenter.submitAuth(record.authMode, plateCallback.plates, record.cardNo, record.parkCode,
                        record.depotId, record.cardTypeId, startDate, endDate)
            }
        }

        override fun saveAuth() {
            editPresenter.submitEdit(record, plateCallback.plateNumbers)
        }

        override fun confirmSubmit() {
            ToastManager.showSuccess(R.string.msg_edit_success)
            // The current plate numbers are encoded as a JSON list into vplNumber, so the returned
            // record matches the edited plates.
            fillRecord(record).vplNumber = JsonListEncoder.toJson(plateCallback.plateNumbers)
            val intent = Intent()
            intent.putExtra("extra-data", fillRecord(record))
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private val editPresenter: AuthEditPresenter.AuthEditPresenterImpl = AuthEditPresenter.AuthEditPresenterImpl(editView)

    private val parkingPresenter = ParkConfigPresenter.ParkConfigPresenterImpl(editView)

    private lateinit var record: AuthRecord

    private var nestingPark: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_edit)
        enableLeftBackAction()
        setTitle(R.string.title_edit_auth)
        record = intent.getParcelableExtra("extra-data")
        // Unlike AuthDetailActivity, this screen decides nesting with isNestingApi.
        nestingPark = ParkRepository.isNestingApi(record.parkCode)
        val view = window.decorView
        // The root view is bound to both editView and plateCallback before showRecord, so the
        // record is displayed into views that already exist.
        editView.getRootView(view)
        plateCallback.onViewCreated2(view)
        editView.showRecord(record)
        parkingPresenter.loadParkConfig(record.parkCode)
    }

    override fun onDestroy() {
        // The plate input is dismissed before the presenters drop their subscriptions and the
        // activity is destroyed.
        plateCallback.dismissInput()
        plateListPresenter.unsubscribeAll()
        editPresenter.unsubscribeAll()
        parkingPresenter.unsubscribeAll()
        super.onDestroy()
    }
}
