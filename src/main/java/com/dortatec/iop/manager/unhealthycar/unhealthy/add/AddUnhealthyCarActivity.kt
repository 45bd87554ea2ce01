/*
 * Hosts the form for adding an unhealthy car to a park. onCreate reads the starting park from the
 * intent extra, binds the view to the window and shows that park's name. ViewImpl turns view
 * events into activity actions. submit sends the current park code to the presenter, park
 * selection replaces parkInfo with the chooser's result, and success sets RESULT_OK and finishes.
 * parkInfo is the state that both paths read and write.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.add

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.R
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.home.HomeRouter.INSTANCE as HomeRouter

/**
 * 添加不健康车辆
 */
class AddUnhealthyCarActivity : GeneralToolbarActivity() {

    /**
     * Declared before presenter because property initializers run in order and the presenter is
     * built from this view.
     */
    private val view: AddUnhealthyCarView = ViewImpl(this)
    internal val presenter: AddUnhealthyCarPresenter = AddUnhealthyCarPresenter.AddUnhealthyCarPresenterImpl(view)
    internal var parkInfo: User.ParkInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unhealthy_car_add)
        enableLeftBackAction()
        setTitle(R.string.title_add_unhealthy_car)
        // Null when the intent has no such extra, in which case no park name is shown and submit
        // does nothing until a park is chosen.
        parkInfo = intent?.getParcelableExtra("extra-data")
        view.bindView(window.decorView)
        view.showParkName(parkInfo?.name)
    }

    override fun onDestroy() {
        view.release()
        super.onDestroy()
    }

    class ViewImpl(private val host: AddUnhealthyCarActivity)
        : AddUnhealthyCarView.BaseAddUnhealthyCarView() {

        override val fragmentManager: FragmentManager get() = host.supportFragmentManager

        override fun getActivity(): AddUnhealthyCarActivity = host

        override fun submit(plate: String, type: UnhealthyCar.Type, memo: String) {
            // With no park selected, the elvis return exits silently and the presenter is never
            // called.
            host.presenter.addUnhealthyCar(host.parkInfo?.code ?: return, plate, type, memo)
        }

        override fun finishWithSuccess() {
            host.setResult(Activity.RESULT_OK)
            host.finish()
        }

        override fun openParkSelector() {
            host.startActivityForOkResult(HomeRouter.createChooseParkIntent(activity, false)) {
                // The park is replaced even when the returned intent lacks the extra, leaving
                // parkInfo null and the name cleared.
                host.parkInfo = it?.getParcelableExtra("extra-data")
                showParkName(host.parkInfo?.name)
            }
        }
    }
}
