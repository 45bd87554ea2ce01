/*
 * Collects vehicle plates and submits an authorization for the parking code passed in the intent.
 * Four objects take part: vehicleView is the plate list, and authPresenter works on it.
 * inPartPresenter is the form, and inPartCallback works on the form. When a plate is typed, each
 * entry of the form is checked against that plate. On submit, the plates are copied into the
 * params before addAuth runs, and addAuthorization then submits them through authPresenter.
 * onCreate must bind and fill the form before the park config is loaded. onDestroy unsubscribes
 * both presenters.
 */
package com.dortatec.iop.manager.auth.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.auth.AuthPresenter
import com.dortatec.iop.manager.auth.PlateListView

class Nesting1Activity : GeneralToolbarActivity() {
    companion object {
        val IN_PART_PARAM = "InPartParams"
        fun start(context: Context, param: AddNestingParams) {
            val intent = Intent(context, Nesting1Activity::class.java)
            intent.putExtra(IN_PART_PARAM, param)
            context.startActivity(intent)
        }
    }

    /**
     * Set in onCreate; any callback that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var param: AddNestingParams

    private val vehicleView = object : PlateListView.PlateListViewBase() {
        override fun getFragmentManager(): FragmentManager = supportFragmentManager

        // 此页删除车辆时checkSpace
        override fun onPlateRemoved(position: Int) {
            inPartPresenter.limitSpaceCount(position)
        }

        override fun setPlateNumber(number: String, position: Int) {
            val infos = inPartPresenter.collectNestingInfo()
            // Makes one validity check per form entry for the same plate and position. For
            // example, two entries give two checkValidTime calls, and an empty list gives none.
            for (i in infos.indices) {
                val info = infos[i]
                authPresenter.checkValidTime(AuthRecord.AuthMode.OLD, number, null,
                        param.parkingCode, info.depotId,
                        info.authType,
                        info.startTime,
                        info.endTime,
                        position)
            }
        }
    }

    private val inPartPresenter: AddNestingView = object : AddNestingView.AbstractAddNestingView() {
        override fun getActivity(): GeneralToolbarActivity = this@Nesting1Activity

        // The space count is the number of valid plates, not the number of plate fields.
        override fun getSpaceCount(): Int = vehicleView.validPlates.size

        override fun isSubmitting(): Boolean {
            val hasBlank = vehicleView.hasBlankPlate()
            if (hasBlank) {
                ToastManager.showWarning(R.string.validate_please_input_vehicle)
            }
            // Returns true if any plate is blank or not all plates are empty. It returns false
            // only when there is no blank plate and every plate is empty.
            return hasBlank || vehicleView.isAllEmpty.not()
        }

        override fun submitParams(inPartParams: AddNestingParams) {
            // The plate numbers are written into the params here, just before addAuth, so the
            // submit call carries the list as it stands at that moment.
            inPartParams.carNos = vehicleView.plateNumbers
            inPartCallback.addAuth(inPartParams)
        }

        override fun addAuthorization(depotId: String, cardId: String, startTime: String, endTime: String) {
            // With no valid plates, nothing is submitted and no message is shown.
            if (vehicleView.validPlates.isEmpty()) {
                return
            }
            authPresenter.submitAuth(AuthRecord.AuthMode.OLD,
                    vehicleView.plates, null,
                    param.parkingCode, depotId, cardId, startTime, endTime)
        }
    }

    /**
     * Declared after inPartPresenter so that it is built with the finished form object.
     * vehicleView refers to both presenters only inside its methods, so it can come first.
     */
    private val inPartCallback = AuthAddPresenter.AuthAddPresenterImpl(inPartPresenter)

    private val authPresenter: AuthPresenter = AuthPresenter.AuthPresenterImpl(vehicleView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_nesting_auth_1)
        setTitle("新增授权")
        enableLeftBackAction()
        param = intent.getParcelableExtra<AddNestingParams>(IN_PART_PARAM)
        inPartPresenter.bindViews(window.decorView)
        inPartPresenter.setParams(param)
        vehicleView.setAllowAddEnabled(true)
        vehicleView.onViewCreated2(window.decorView)
        // The park auth config is requested last, after the form has its params and the plate list
        // has been set up.
        inPartCallback.loadParkAuthConfig(param.parkingCode)
    }

    override fun onDestroy() {
        inPartCallback.unsubscribeAll()
        authPresenter.unsubscribeAll()
        super.onDestroy()
    }
}
