/*
 * Shows the vehicles currently inside one park, identified by a park code passed in the launching
 * intent. Without that code the activity closes itself.
 */
package com.dortatec.iop.summary.saturation

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class SaturationActivity : GeneralToolbarActivity() {

    /**
     * Set in onCreate before initView, because loadData reads it and a lateinit property still
     * unset throws when read.
     */
    private lateinit var parkCode: String

    private val presenterCallback = object : SaturationView.SaturationSummaryView() {

        override fun loadData() {
            presenter.loadParkInside(parkCode)
        }
    }
    private val presenter: SaturationContract.SaturationPresenter = SaturationContract.SaturationPresenter(presenterCallback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saturation)

        enableLeftBackAction()
        setTitle(R.string.title_current_park_inside)
        // Binding the view only inside this block means loading can never start without a park
        // code.
        intent?.getStringExtra("extra-park-code")?.let {
            parkCode = it
            presenterCallback.initView(window.decorView)
        } ?: finish()
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}
