/*
 * Shows a screen for editing an existing authorization record that arrives as an Intent extra. Two
 * anonymous view adapters, a plate list panel and an edit form, are wired to three presenters: the
 * form feeds the edit and park config presenters, and the plate panel feeds the auth presenter.
 * The record's plates seed the panel, and the form reads the panel's plates when it submits. All
 * three presenters are created during field initialization and unsubscribed in onDestroy.
 */
package com.dortatec.iop.manager.auth.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.auth.AuthPresenter
import com.dortatec.iop.manager.auth.ParkConfigPresenter
import com.dortatec.iop.manager.auth.PlateListView
import com.dortatec.iop.manager.auth.PlateState
import com.dortatec.iop.manager.auth.add.AddNestingParams

class EditNestingActivity : GeneralToolbarActivity() {
    companion object {
        val DATA_PARAM = "auth_record"

        /**
         * Stores the record under DATA_PARAM, and onCreate reads it back from that same key.
         */
        fun start(context: Context, param: AuthRecord) {
            context.startActivity(Intent(context, EditNestingActivity::class.java).apply {
                putExtra(DATA_PARAM, param)
            })
        }
    }

    private lateinit var record: AuthRecord

    private val platePanel = object : PlateListView.PlateListViewBase() {
        // Fires one validity check per nesting entry in the form, so two entries mean two checks
        // for one plate; index lets each result map back to its plate row.
        override fun setPlateNumber(number: String, index: Int) {
            for (params in formView.getNestingInfoList()) {
                authPresenter.checkValidTime(AuthRecord.AuthMode.OLD,
                        number,
                        record.cardNo,
                        record.parkCode,
                        params.depotId,
                        params.authType,
                        params.startTime,
                        params.endTime,
                        index)
            }
        }

        // Removing a plate lets the form limit its space count by that position.
        override fun onPlateRemoved(position: Int) {
            formView.limitSpaceCount(position)
        }

        override fun getFragmentManager(): FragmentManager {
            return supportFragmentManager
        }
    }

    private val formView: AuthEditView2 = object : AuthEditView2.AuthEditViewImpl() {
        override fun getHostFragmentManager(): FragmentManager {
            return supportFragmentManager
        }

        private val toolbarActivity = this@EditNestingActivity as GeneralToolbarActivity
        fun getGeneralActivity(): GeneralToolbarActivity {
            return this.toolbarActivity
        }

        override fun getActivity(): BaseActivity {
            return getGeneralActivity() as BaseActivity
        }

        // The space count is the number of valid plates, so a blank or invalid row does not count.
        override fun getSpaceCount(): Int {
            return platePanel.validPlates.size
        }

        override fun submit(inPartParams: AddNestingParams) {
            // Overwrites any car numbers in the params with the panel's current plates before
            // delegating.
            inPartParams.carNos = platePanel.plateNumbers
            editPresenter.submitNesting(inPartParams)
        }

        override fun submitNesting(depId: String, cardId: String, startTime: String, endTime: String) {
            // Sends nothing when the panel has no valid plates.
            if (platePanel.validPlates.isNotEmpty()) {
                authPresenter.submitAuth(AuthRecord.AuthMode.OLD,
                        platePanel.plates, record.cardNo, record.parkCode,
                        depId, cardId, startTime, endTime
                )
            }
        }

        override fun isFormInvalid(): Boolean {
            // A blank plate shows a warning and marks the form invalid before any other test.
            if (platePanel.hasBlankPlate()) {
                ToastManager.showWarning(R.string.validate_please_input_vehicle)
                return true
            }
            return !platePanel.isAllEmpty
        }
    }

    /**
     * These presenters receive formView and platePanel at construction, so they must stay declared
     * below both views.
     */
    private val editPresenter = NestingEditPresenter.NestingEditPresenterImpl(formView)
    private val authPresenter: AuthPresenter = AuthPresenter.AuthPresenterImpl(platePanel)
    private val parkPresenter = ParkConfigPresenter.ParkConfigPresenterImpl(formView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_nesting_auth)
        title = "修改授权"
        enableLeftBackAction()
        // The lateinit record must be set here, before any plate check or submit reads its card
        // number or park code.
        record = intent.getParcelableExtra(DATA_PARAM)
        formView.bindViews(window.decorView)
        platePanel.setAllowAddEnabled(true)
        platePanel.onViewCreated2(window.decorView)

        // Each plate string from the record is wrapped in its own PlateState.
        platePanel.setPlates(record.plateList.map { PlateState(it) })
        formView.setAuthRecord(record)

        editPresenter.loadVplTypes(record.parkCode)
        parkPresenter.loadParkConfig(record.parkCode)
    }

    override fun onDestroy() {
        editPresenter.unsubscribeAll()
        parkPresenter.unsubscribeAll()
        (authPresenter as AuthPresenter.AuthPresenterImpl).unsubscribeAll()
        super.onDestroy()
    }
}
