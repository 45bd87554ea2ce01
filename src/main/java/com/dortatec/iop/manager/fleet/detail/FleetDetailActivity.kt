/*
 * Shows one fleet record handed in under "extra-data" and lets the user close it. A close click
 * goes to the presenter's changeStatus2. When the presenter calls onStatusUpdated, the screen
 * shows a success toast, sets RESULT_OK and finishes, so the caller can refresh.
 */
package com.dortatec.iop.manager.fleet.detail

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import com.dortatec.iop.R
import com.dortatec.iop.api.services.advanced.objects.FleetRecord
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class FleetDetailActivity : GeneralToolbarActivity() {

    var fleetDetailView: FleetDetailView = object : FleetDetailView.AbstractFleetDetailView() {

        private val activity: BaseActivity = this@FleetDetailActivity

        override fun getActivity2(): BaseActivity = activity

        override fun onCloseClick(fleetRecord: FleetRecord) {
            presenter.changeStatus2(fleetRecord)
        }

        override fun onStatusUpdated() {
            ToastManager.showSuccess(R.string.fleet_close_success_tip)
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    /**
     * Built from fleetDetailView, so it must stay declared after that property.
     */
    var presenter: DetailPresenter = DetailPresenter.DetailPresenterImpl(fleetDetailView)

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_fleet_detail)
        setTitle(R.string.title_fleet_detail)
        enableLeftBackAction()
        fleetDetailView.initViews(window.decorView)
        // The caller must put a FleetRecord under "extra-data". If the extra is missing or of
        // another type, the cast throws. initViews has to run first so showRecord has views to
        // fill.
        val record = intent.getParcelableExtra<Parcelable>("extra-data") as FleetRecord
        fleetDetailView.showRecord(record)

    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

}
