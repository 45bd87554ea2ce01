/*
 * Builds a new fleet from a chosen park and its channels. The anonymous view sends channel
 * requests and the final Params to the presenter. It reports success by setting RESULT_OK and
 * finishing, so the caller learns of the new fleet. The park is picked on a separate chooser
 * screen, and the FleetPark it returns under "extra-data" is pushed back into the view with
 * setPark.
 */
package com.dortatec.iop.manager.fleet.add

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.services.advanced.objects.FleetPark
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.ManagerRouter

class FleetAddActivity : GeneralToolbarActivity() {

    /**
     * The overrides reach presenter only when called, after construction. The presenter's
     * initializer takes this object, so this property must stay above it.
     */
    private val view = object : FleetAddView.AbstractFleetAddView() {

        private val activity: BaseActivity = this@FleetAddActivity

        override fun getActivity2(): BaseActivity = activity

        override fun requestChannels(parkingCode: String) {
            presenter.loadChannels(parkingCode)
        }

        override fun submitChannels(addFleetParams: Params) {
            presenter.addFleet(addFleetParams)
        }

        override fun onAddSucceeded() {
            ToastManager.showSuccess(R.string.fleet_add_success_tip)
            setResult(Activity.RESULT_OK)
            finish()
        }

        override fun onChooseParkClick(park: FleetPark?) {
            val intent = ManagerRouter.instance.chooseFleetPark(this@FleetAddActivity, park)
            // A null result Intent or a missing "extra-data" parcel leaves the current park
            // unchanged.
            startActivityForOkResult(intent) { result ->
                if (result != null) {
                    result.getParcelableExtra<FleetPark>("extra-data")
                        ?.let {
                            setPark(it)
                        }
                }
            }
        }
    }

    private var presenter: FleetAddPresenter = FleetAddPresenter.FleetAddPresenterImpl(view)

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_fleet_add)
        setTitle(R.string.title_fleet_add)
        enableLeftBackAction()
        view.bindViews(window.decorView)

        // Preselect the park passed in by the caller, if it has a code
        intent?.let {
            it.getParcelableExtra<FleetPark>("extra-data")?.let {
                if (!it.parkCode.isEmpty()) { view.setPark(it) }
            }
        }

    }

    override fun onDestroy() {
        // Subscriptions are dropped before super.onDestroy, so presenter callbacks stop reaching
        // the finishing view.
        presenter.unsubscribeAll()
        super.onDestroy()
    }

}
