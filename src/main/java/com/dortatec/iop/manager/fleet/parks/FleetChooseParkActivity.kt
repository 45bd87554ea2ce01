/*
 * Lets the user pick a park and returns it to the caller as a parcelable under "extra-data" with
 * RESULT_OK, then closes. Any park passed in under the same key is marked as selected before
 * picker loads the list into parkView.
 */
package com.dortatec.iop.manager.fleet.parks

import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.advanced.objects.FleetPark
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class FleetChooseParkActivity : GeneralToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_park)
        setTitle(R.string.title_choose_park)
        enableLeftBackAction()
        parkView.setupViews(window.decorView)

        // Without an incoming park the code stays null and nothing is preselected.
        val resultPark: FleetPark? = intent.getParcelableExtra<FleetPark>("extra-data")
        var selectParkCode: String? = null
        if (resultPark != null) {
            selectParkCode = resultPark.parkCode
        }
        parkView.setSelectedCode(selectParkCode)

        picker.loadParks()
    }

    private val parkView = object : FleetParkView.FleetParkViewBase() {
        override fun onParkSelected(park: FleetPark) {
            setResult(RESULT_OK, Intent().putExtra("extra-data", park))
            finish()
        }

        override fun getActivity2(): BaseActivity {
            return this@FleetChooseParkActivity
        }
    }

    /**
     * Initialized after parkView, which it receives; both are set at construction, before onCreate
     * uses them.
     */
    private val picker: FleetParkPresenter.FleetParkPresenterImpl = FleetParkPresenter.FleetParkPresenterImpl(parkView)
}
