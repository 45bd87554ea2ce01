/*
 * Lets the user pick a parking lot and remotely raise barrier poles on its channels. Picking a
 * park first checks the lot's ARM version and then asks the presenter for the feature's menu
 * status. The view's showMenuStatus then either loads the channel list, or clears it and shows a
 * warning. A pole request goes from the view through requestPoleUp to the presenter, and
 * onPoleUpSuccess shows a toast and closes the screen.
 */
package com.dortatec.iop.manager.pole

import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.GroupStatus
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.support.file.VersionChecker.INSTANCE as VersionChecker

class PoleUpActivity : ParkSelectionActivity() {

    private var parkCode: String = ""
    private var selectAll = true
    /**
     * Declared before presenter, which is constructed from it. Its callbacks only use presenter
     * after construction has finished.
     */
    private val poleView: PoleUpView = object : PoleUpView.PoleUpViewImpl() {
        override fun requestPoleUp(parkingCode: String, id: String, position: Int) {
            presenter.poleUpChannel(parkingCode, id, position)
        }

        override fun getActivity(): BaseActivity {
            return this@PoleUpActivity
        }

        override fun showMenuStatus(status: Int) {
            when (status) {
                GroupStatus.STATUS_NORMAL -> {
                    // A null from bindTitleCheckBox is passed on as an empty string.
                    presenter.loadChannelList(
                            bindTitleCheckBox() ?: "")
                }
                else -> {
                    clearChannels()
                    ToastManager.showWarning("该车场未购买“远程抬杆”功能，请切换车场或前往商品中心购买包含此功能的商品。")
                }
            }
        }

        override fun onPoleUpSuccess() {
            ToastManager.showSuccess("远程抬杆完成")
            finish()
        }
    }
    private val presenter: PoleUpPresenter = PoleUpPresenter.PoleUpPresenterImpl(poleView)

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        poleView.setParkName(selected.name)
        // A null or empty armVersion fails the first test and takes the else branch, so the elvis
        // fallback never reaches isAtLeast358.
        if (!TextUtils.isEmpty(selected.armVersion)
                && VersionChecker.isAtLeast358(selected.armVersion ?: "")) {
            // 请求远程抬杠的状态
            presenter.loadMenuStatus(selected.code)
        } else {
            poleView.clearChannels()
            ToastManager.showWarning("该车场 ARM 版本过低，不支持此功能。")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pole_up)
        poleView.onViewCreated(window.decorView)

        enableLeftBackAction()
        setRightHidden(true)

        initSelectionOptions("select_all")
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onOptionSelected(option: Any?, position: Int) {
        // Every selection option is treated as a ParkInfo, so any other type throws
        // ClassCastException.
        onParkSelected(option as User.ParkInfo, position)
    }
}
