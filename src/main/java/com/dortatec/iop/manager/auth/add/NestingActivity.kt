/*
 * Shows another authorization form for the parking code passed in the intent. A single view
 * object, nestingView, serves both AddNestingPresenter and ParkConfigPresenter. onCreate binds the
 * views, hands over the params and then loads the park config. onDestroy unsubscribes both
 * presenters.
 */
package com.dortatec.iop.manager.auth.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.auth.ParkConfigPresenter

class NestingActivity : GeneralToolbarActivity() {
    companion object {
        val paramKey = "InPartParams"
        fun start(context: Context, param: AddNestingParams) {
            val intent = Intent(context, NestingActivity::class.java)
            intent.putExtra(paramKey, param)
            context.startActivity(intent)
        }
    }

    private val nestingView: AddNestingView3 = object : AddNestingView3.AddNestingViewBase() {
        override fun getActivity(): GeneralToolbarActivity = this@NestingActivity
        override fun getHostFragmentManager(): FragmentManager = supportFragmentManager
    }

    /**
     * Both presenters are built from nestingView, so nestingView has to be declared above them.
     */
    private val nestingPresenter = AddNestingContract.AddNestingPresenter(nestingView)

    private val authPresenter: ParkConfigPresenter = ParkConfigPresenter.ParkConfigPresenterImpl(nestingView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_nesting_auth)
        setTitle("新增授权")
        enableLeftBackAction()
        val param = intent.getParcelableExtra<AddNestingParams>(paramKey)
        nestingView.initViews(window.decorView)
        // The params are set before the config request, so the view already holds them when the
        // park config arrives.
        nestingView.setParams(param)
        authPresenter.loadParkConfig(param.parkingCode)
    }

    override fun onDestroy() {
        nestingPresenter.unsubscribeAll()
        authPresenter.unsubscribeAll()
        super.onDestroy()
    }
}
