/*
 * Form screen for granting a plate a free pass at a parking lot. The anonymous PowerEditView
 * forwards park and plate changes and form submission to PowerPresenter, and shows the results as
 * toasts; a successful submit closes the screen. Plate entry goes through a PlateKeyboardManager.
 * The view opens it seeded with the current plate, and a confirmed plate is written back into the
 * view.
 */
package com.dortatec.iop.manager.power

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.inputmethod.InputMethodManager
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.widgets.keyboarddialog.PlateCallback
import com.dortatec.iop.widgets.keyboarddialog.PlateKeyboardManager
import com.dortatec.iop.widgets.toast.CustomToast

class PowerActivity : GeneralToolbarActivity() {

    companion object {
    }

    /**
     * Declared ahead of presenter, which takes it as a constructor argument. keyboard is declared
     * later but is only read inside onPlateSelected, after construction.
     */
    private var view: PowerEditView = object : PowerEditView.BasePowerEditView() {
        override fun updateParkAndPlate(parkCode: String, vpl: String) {
            presenter.loadVplStatus(parkCode, vpl)
        }

        override fun submitOrder(authType: String, parkCode: String, username: String, plate: String,
                                 startDate: String, endDate: String, memo: String) {
            presenter.addFreePass(authType, parkCode, username, plate, startDate, endDate, memo)
        }

        override fun getActivity(): BaseActivity {
            return this@PowerActivity
        }

        override fun showError(message: String) {
            CustomToast(getActivity()).showLong(message)
        }

        // Called by the presenter after a successful submit.
        override fun reset() {
            CustomToast(getActivity()).showLong("操作成功")
            finish()
        }

        override fun setInTimeText(parkCode: String) {
            presenter.loadParkSupport(parkCode)
        }

        override fun onPlateSelected(current: String) {
            keyboard.show()
            keyboard.setPlate(current)
        }
    }
    private val presenter = PowerPresenter.Impl(view)

    private val keyboard = PlateKeyboardManager()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_power)
        title = getString(R.string.title_power)
        enableLeftBackAction()

        keyboard.attach(this, supportFragmentManager)
        keyboard.setNormalModeEnabled(false)
        keyboard.setCnKeyboardEnabled(false)
        keyboard.setCallback(object : PlateCallback() {
            // Intermediate edits are ignored; only the confirmed plate is copied into the form.
            override fun onPlateChanged(fromUser: Boolean, plate: String) {
            }

            override fun onPlateConfirmed(plate: String) {
                view.setPlateNumber(plate)
            }

            override fun onDismissed(success: Boolean) {
                super.onDismissed(success)
                // Hides the system soft keyboard using the window's decor view token. This runs
                // 100 ms after the plate keyboard's dismiss callback has returned, not inside it.
                Handler().postDelayed(Runnable {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                }, 100)
            }
        })
        view.bindViews(window.decorView)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
