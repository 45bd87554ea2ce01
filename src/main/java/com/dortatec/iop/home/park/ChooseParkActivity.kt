/*
 * A screen for picking a park: choosing one returns it to the caller as the activity result. If
 * the caller asks for it, a toolbar button switches between sort mode and save mode, and saving
 * hands the reordered list to ParkSortPresenter.
 */
package com.dortatec.iop.home.park

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.home.park.ParkSortPresenter
import com.dortatec.iop.home.park.ParkView

class ChooseParkActivity : GeneralToolbarActivity() {

    /**
     * Tapping a park returns it under "extra-data" with RESULT_OK and closes the screen.
     */
    private val parkListener = object : ParkView.BaseParkView() {
        override fun selectPark(park: User.ParkInfo) {
            setResult(Activity.RESULT_OK, Intent().putExtra("extra-data", park))
            finish()
        }
    }

    /**
     * Built with the listener when the activity is created, before onCreate runs.
     */
    private val presenter: ParkSortPresenter = ParkSortPresenter.ParkSortPresenterImpl(parkListener)

    /**
     * Turns on editing, then on save sends the current order to the presenter and goes back to
     * sort mode.
     */
    private fun showSaveButton() {
        parkListener.setEditable(true)
        setRightText(R.string.save) {
            presenter.sortParks(parkListener.getParks())
            showSortButton()
        }
    }

    private fun showSortButton() {
        parkListener.setEditable(false)
        setRightText(R.string.sort) {
            showSaveButton()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_park)
        setTitle(R.string.title_choose_park)
        enableLeftBackAction()
        // Without "extra-boolean" set to true, no sort button is shown and the screen only picks.
        if (intent.getBooleanExtra("extra-boolean", false)) {
            setRightText(R.string.sort) {
                showSaveButton()
            }
        }

        // Runs after setContentView so the views the listener looks up already exist.
        parkListener.initView(window.decorView)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

}
