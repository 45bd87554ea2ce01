/*
 * Shows a park's authorization records in three tabs under a park selector, and starts the
 * add-authorization flow for the chosen park. Choosing a park posts a sticky AuthParkEvent, which
 * every AuthRecordListFragment tab receives, and asks AuthListPresenter2 for that park's group
 * status. The inner callback is the view for AuthListPresenter2: adding an authorization first
 * loads the park's vpl types, then opens either the nesting screen or the older auth screen,
 * depending on isNestingPark. onDestroy removes the sticky event and drops the presenter's
 * subscriptions.
 */
package com.dortatec.iop.manager.auth.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.VplType
import com.dortatec.iop.api.services.park.objects.ParkInfo
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.manager.ManagerRouter.instance as ManagerRouter
import com.dortatec.iop.manager.auth.add.AddNestingParams
import com.dortatec.iop.manager.auth.add.NestingActivity
import com.dortatec.iop.record.traffic.TabLayoutBinder.instance as TabLayoutBinder
import com.tendcloud.tenddata.TCAgent
import org.greenrobot.eventbus.EventBus

class AuthListActivity : ParkSelectionActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, AuthListActivity::class.java))
        }

    }

    /**
     * Null until onCreate builds the tab fragments, which are then handed to the tab binder.
     */
    private var fragments: List<Fragment>? = null

    private val parkSelectionCallback = ParkSelectionCallbackImpl()
    /**
     * Property initializers run in declaration order, so parkSelectionCallback has to be declared
     * above this line to exist when it is passed in.
     */
    private val parkAuthPresenter = AuthListPresenter2.AuthListPresenterImpl(parkSelectionCallback)


    /**
     * This is an inner class so that it can reach the presenter and bindTitleCheckBox() of the
     * enclosing activity.
     */
    private inner class ParkSelectionCallbackImpl : AuthPermissionViewImpl(), AuthListView2 {
        override fun onAddAuth(parkInfo: ParkInfo) {
            parkAuthPresenter.loadVplTypes(parkInfo)
        }

        override fun showVplTypes(parkInfo: ParkInfo, list: List<VplType>) {
            // An empty list means the park supports no authorization type, so the user is warned
            // and no screen opens.
            if (list.isEmpty()) {
                ToastManager.showWarning("当前车场不支持操作任何授权类型，请先前往 商品中心 购买您需要的“授权类型”的商品")
                return
            }
            TCAgent.onEvent(this@AuthListActivity, "3000003")
            if (parkInfo.isNestingPark) {
                // 新套壳车场授权
                val params = AddNestingParams().apply {
                    // The value from bindTitleCheckBox() is used as the parking code, and the !!
                    // throws if it is null.
                    this.parkingCode = bindTitleCheckBox()!!
                }
                // Nesting parks return here, so they never reach the older route below.
                NestingActivity.start(this@AuthListActivity, params)
                return
            }
            // 旧车场授权
            startActivityForOkResult(
                    ManagerRouter.openAuthMain(this@AuthListActivity, bindTitleCheckBox()!!)
            ) { }

        }

        // A query for an authorization reloads the park info for the given code.
        override fun onQueryAuth(parkCode: String) {
            getParkInfo(parkCode)
        }

    }

    fun getParkInfo(parkCode: String) = parkAuthPresenter.loadParkInfo(parkCode)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_list)
        enableLeftBackAction()
        setRightIcon(R.drawable.ic_search) {
            ManagerRouter.openSearchAuth(this, bindTitleCheckBox()!!)
        }

        // The query types "", "1" and "0" are passed unchanged to each fragment's presenter query.
        fragments = listOf(
                AuthRecordListFragment.newInstance(""),
                AuthRecordListFragment.newInstance("1"),
                AuthRecordListFragment.newInstance("0")
        )
        TabLayoutBinder.setupTabsInActivity(this, fragments!!, R.array.auth_type)

        // 绑定权限控制View
        parkSelectionCallback.initView(window.decorView)
        initSelectionOptions("select_all")
    }

    override fun onDestroy() {
        // A sticky event stays in EventBus until it is removed, so without this a later instance's
        // fragments would receive this screen's last park code.
        EventBus.getDefault().removeStickyEvent(AuthParkEvent::class.java)
        parkAuthPresenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onOptionSelected(option: Any?, position: Int) {
        // The cast throws ClassCastException if the option is not a User.ParkInfo.
        onParkSelected(option as User.ParkInfo, position)
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)

        // 停车场切换时，更新选择的停车场号，切换授权列表数据
        EventBus.getDefault().postSticky(AuthParkEvent(selected.code))
        parkAuthPresenter.loadGroupStatus(selected.code)
    }

    override fun onPause() {
        super.onPause()
        // This ends the page timing that onResume starts under the same name.
        TCAgent.onPageEnd(this, "车位授权")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "车位授权")
    }
}
