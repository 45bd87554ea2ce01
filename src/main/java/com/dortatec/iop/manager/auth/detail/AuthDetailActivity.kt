/*
 * Shows one authorization record in two tabs and, for users with edit power, offers an edit
 * action. The record comes from the "extra-data" intent extra, and the activity finishes when that
 * extra is missing. Tapping edit asks the presenter whether the park allows editing this card
 * type. When it does, nesting parks open EditNestingActivity and other parks open the router's
 * edit screen. An OK result from the router's screen replaces the record, posts it as an
 * AuthRecordEvent on the default EventBus and marks this activity's own result OK. When editing is
 * not allowed, a warning toast is shown instead.
 */
package com.dortatec.iop.manager.auth.detail

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.base.Power
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.base.mvp.BaseView
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.dortatec.iop.manager.ManagerRouter.instance as ManagerRouter
import com.dortatec.iop.manager.auth.edit.EditNestingActivity
import com.dortatec.iop.record.traffic.TabLayoutBinder.instance as TabLayoutBinder
import org.greenrobot.eventbus.EventBus

/**
 * 授权详情
 */
class AuthDetailActivity : GeneralToolbarActivity() {

    /**
     * Set in initRecord and replaced when the edit screen returns an updated record.
     */
    private lateinit var record: AuthRecord

    /**
     * Assigned only when the user has edit power; otherwise it stays false, but no edit icon is
     * shown in that case.
     */
    private var nestingPark: Boolean = false

    private var fragments: List<Fragment>? = null

    /**
     * setResult(RESULT_OK) runs even when the returned intent holds no record, so this activity's
     * caller sees OK after any OK edit result.
     */
    private val intentCallback: (Intent?) -> Unit = { intent ->
        intent?.apply {
            getParcelableExtra<AuthRecord?>("extra-data")?.let {
                record = it
                EventBus.getDefault().post(AuthRecordEvent(record))
            }
        }
        setResult(RESULT_OK)
    }

    /**
     * Its bindView is empty; the object exists only to satisfy the presenter's constructor.
     */
    private val viewCallback: BaseView = object : BaseView {
        override fun bindView(view: View) {
        }
    }

    private val presenter = object : AuthDetailContract.Presenter(viewCallback) {

        override fun onEditPermissionChecked(allow: Boolean) {
            if (allow) {
                if (nestingPark) {
                    EditNestingActivity.start(this@AuthDetailActivity, record)
                } else {
                    val intent = ManagerRouter.openEditAuth(this@AuthDetailActivity, record)
                    startActivityForOkResult(intent, intentCallback)
                }
            } else {
                ToastManager.showWarning("当前车场不支持这种授权类型，请前往“商品中心”购买支持此授权类型的商品")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_detail)
        enableLeftBackAction()
        setTitle(R.string.title_auth_detail)
        initRecord()
    }

    // 初始化车场授权数据
    private fun initRecord() {
        // apply returns its receiver, so the elvis branch finishes the activity only when the
        // extra is absent.
        intent?.getParcelableExtra<AuthRecord?>("extra-data")?.apply {
            record = this
            // Nesting is decided here by isNestingPark, while the edit screen checks isNestingApi
            // for the same park code.
            setupEditAction(ParkRepository.isNestingPark(parkCode))
            fragments = listOf<Fragment>(
                    AuthDetailFragment.FACTORY.newInstance(this),
                    AuthDetailFragment2.FACTORY.newInstance(this)
            )
            TabLayoutBinder.setupTabsInActivity(this@AuthDetailActivity, fragments!!, R.array.auth_detail_type)
        } ?: finish()
    }

    private fun setupEditAction(nesting: Boolean) {
        if (UserConfig.SessionHolder.hasPermission(Power.ParkAuthPower.EDIT)) {
            nestingPark = nesting
            setRightIcon(R.drawable.ic_edit) {
                // Permission is checked each time the icon is tapped, using the record current at
                // that moment.
                presenter.loadEditPermission(record.parkCode, record.cardTypeId)
            }
        }
    }
}
