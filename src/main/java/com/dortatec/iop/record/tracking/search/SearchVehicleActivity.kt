/*
 * Vehicle search screen with a park selector. The user types a plate on a custom plate keyboard,
 * and confirming it opens the vehicle detail for the selected park, or for "all" when none is set.
 * callbacks is the search view and the presenter's view. The keyboard and the search field mirror
 * each other: the field opens the keyboard with its text, and keyboard edits are written back to
 * the field.
 */
package com.dortatec.iop.record.tracking.search

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.record.RecordRouter.INSTANCE as RecordRouter
import com.dortatec.iop.widgets.keyboarddialog.PlateCallback
import com.dortatec.iop.widgets.keyboarddialog.PlateKeyboardManager
import com.tendcloud.tenddata.TCAgent

/**
 * 车辆检索
 */
class SearchVehicleActivity : ParkSelectionActivity() {

    companion object

    private val searchBar = PlateKeyboardManager()

    private val callbacks = object: SearchView.AbstractSearchView(){

        // The keyboard is opened with the field's current text, so editing continues from what is
        // already typed.
        override fun submitQuery(current: String) {
            searchBar.show()
            searchBar.setPlate(current)
        }

        override fun onSearch(vehicle: String) {
            // The park code comes from bindTitleCheckBox. A null or empty value falls back to
            // "all", so an empty selection searches every park.
            RecordRouter.openVehicleDetail(
                    this@SearchVehicleActivity,
                    if (TextUtils.isEmpty(bindTitleCheckBox())) {
                        "all"
                    }else{
                        // TextUtils.isEmpty returns true for null, so in this branch the value is
                        // non-null and the !! holds.
                        bindTitleCheckBox()!!
                    },
                    vehicle)
        }

    }

    private val presenter: SearchPresenter = SearchPresenter.SearchPresenterImpl(callbacks)

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_search)
        enableLeftBackAction()
        // The search view binds to the decor view before the keyboard callback below can write
        // into it.
        callbacks.bindViews(window.decorView)
        searchBar.attach(this, supportFragmentManager)
        // The Chinese-character keyboard is turned off.
        searchBar.setCnKeyboardEnabled(false)
        searchBar.setCallback(object : PlateCallback() {

            override fun onPlateConfirmed(number: String) {
                callbacks.onSearch(number)
            }

            override fun onDismissed(isByClickConfirm: Boolean) {
                super.onDismissed(isByClickConfirm)
                // The system soft keyboard is hidden 100 ms after dismissal rather than at once.
                Handler().postDelayed({
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(
                                    window.decorView.windowToken, 0)
                }, 100)
            }

            override fun onPlateChanged(isNormalMode: Boolean, number: String) {
                callbacks.setInputText(number)
            }
        })

        initSelectionOptions("select_all", null, true)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onOptionSelected(item: Any?, position: Int) {
        // Every option is cast to User.ParkInfo; an item of another type throws
        // ClassCastException.
        onParkSelected(item as User.ParkInfo, position)
    }

    override fun onPause() {
        super.onPause()
        // The page end and the page start in onResume use the same page name, so the analytics
        // session for this screen is paired.
        TCAgent.onPageEnd(this, "车辆追踪")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "车辆追踪")
    }
}
