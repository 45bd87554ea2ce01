/*
 * Shows one suspicious car taken from the launching intent and lets the user submit it as
 * unhealthy through the presenter. The activity holds the shared state: the current car, the park
 * code and the list. The nested view callback reads that state and advances the current car. The
 * presenter's subscriptions are dropped in onDestroy.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.detail

import com.dortatec.iop.base.activity.BaseActivity
import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.getFormattedString
import com.dortatec.iop.widgets.dialog.MessageDialogFragment.Companion as MessageDialogFragment

class SuspiciousCarDetailActivity : GeneralToolbarActivity() {
    private val view: AddCarView = DetailViewCallback(this)
    private val presenter = AddCarPresenter.AddCarPresenterImpl(view)
    private lateinit var suspiciousCar: SuspiciousCar
    private lateinit var parkCode: String

    private lateinit var suspiciousList: ArrayList<SuspiciousCar>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.apply {
            suspiciousCar = getParcelableExtra("extra-data")
            parkCode = getStringExtra("extra-park-code")
            suspiciousList = getParcelableArrayListExtra("extra-list")
            setContentView(R.layout.activity_suspicious_detail)
            enableLeftBackAction()
            setTitle(R.string.title_suspicious_car)

            // The layout must be set before bindViews reads the decor view, or the view lookups
            // find nothing.
            view.bindViews(window.decorView)
            view.showCar(suspiciousCar)
        }
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    class DetailViewCallback(@get:JvmName("getHostActivity") val activity: SuspiciousCarDetailActivity) : AddCarView.AddCarViewBase() {

        override fun getActivity(): BaseActivity = activity

        override fun showAddedPlate(platNumber: String) {
            val tip = getFormattedString(R.string.fmt_to_unhealthy_success, platNumber)
            // After a successful add, the dialog offers going back (finishing) or, unless this car
            // is last in the list, moving on to the next one.
            MessageDialogFragment.newBuilder(activity)
                    .setTitle(tip)
                    .setNegativeButton(R.string.back) { activity.finish() }.also {
                        activity.apply {
                            // Only offer the next car while the current one is not the last in the list
                            if (suspiciousCar.id != suspiciousList.last().id) {
                                it.setPositiveButton(R.string.next_one) { _ ->
                                    val index = suspiciousList.indexOfFirst { it.id == suspiciousCar.id } + 1
                                    suspiciousCar = suspiciousList[index]
                                    showCar(suspiciousCar)
                                }
                            }
                        }
                    }.show(activity.supportFragmentManager)
            // The result is OK once any car was added, even if the user then moves on to other
            // cars.
            activity.setResult(Activity.RESULT_OK)
        }

        override fun onSubmit(platNumber: String, type: UnhealthyCar.Type, memo: String) {
            // Uses whichever car is current, so after moving on, the next submit carries the new
            // car's id.
            activity.presenter.submit(activity.suspiciousCar.id, activity.parkCode, platNumber, type, memo)
        }
    }
}
