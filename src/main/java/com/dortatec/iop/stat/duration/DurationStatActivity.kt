/*
 * Shows duration statistics for the selected park. A park switch or a range change in the view
 * calls request, which loads durations for that park over the view's start and end day, using the
 * view's legend column count. onCreate binds the view before the selection options are set up, and
 * onDestroy unsubscribes the presenter.
 */
package com.dortatec.iop.stat.duration

import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity

class DurationStatActivity : ParkSelectionActivity() {

    private val statCallback = object : DurationView.AbstractDurationView() {
        // Gives the view the activity's support fragment manager.
        override fun getFragmentManager(): FragmentManager = supportFragmentManager
        override fun onRangeChanged() {
            request()
        }
    }

    private val presenter: DurationPresenter =
        DurationPresenter.DurationPresenterImpl(statCallback)

    override fun onParkSelected(park: User.ParkInfo, oldSelection: Int) {
        super.onParkSelected(park, oldSelection)
        // 车场切换，直接请求
        request()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stat_duration)
        enableLeftBackAction()
        window.decorView.let { root ->
            statCallback.bindView(root)
        }
        // Runs after the view is bound, so a request made on park selection can read the range
        // from the view.
        initSelectionOptions("select_all")
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    /**
     * Does nothing when no park is selected. Otherwise the park's code and the view's current
     * range and column count go to the presenter.
     */
    fun request() {
        (getSelectedItem() as User.ParkInfo?)?.let { park ->
            presenter.loadDuration(
                park.code,
                statCallback.getStartDay(),
                statCallback.getEndDay(),
                statCallback.getLegendColumnCount()
            )
        }
    }

}
