/*
 * Hosts a park selector in the toolbar and the tabs for mall apply records. The presenter loads
 * the parks and passes them to fragmentCallback.showParks, which hands them to loadParks. Choosing
 * a park stores the matching ParkInfo under "select_all" when one exists and always posts a sticky
 * ParkCodeHolder for the list fragments. A MallEvent reloads the parks. onDestroy removes the
 * sticky ParkCodeHolder, so a later screen does not receive a stale park code.
 */
package com.dortatec.iop.manager.mall.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.FragmentManager
import com.githang.android.snippet.adapter.ChoiceListAdapter
import com.githang.android.snippet.adapter.ItemCreator
import com.dortatec.iop.R
import com.dortatec.iop.api.services.mall.objects.MallPark
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.SelectionToolbarActivity
import com.dortatec.iop.database.DatabaseManager
import com.dortatec.iop.database.ParkRepository
import com.dortatec.iop.manager.ManagerRouter
import com.dortatec.iop.manager.mall.MallEvent
import com.dortatec.iop.manager.mall.list.MallParkListPresenter.MallParkListPresenterImpl
import com.dortatec.iop.summary.group.ParkChooseChangeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 园区Tab
 */
class MallActivity : SelectionToolbarActivity<MallPark>() {

    /**
     * The view the presenter reports to. Through setWaitReviewSelected the right icon is shown
     * only while the wait-review tab is selected.
     */
    private val fragmentCallback = object : MallParkListView.MallParkListViewBase() {
        override fun showParks(list: MutableList<MallPark>) {
            loadParks(list)
        }

        override fun getFragmentManager(): FragmentManager {
            return supportFragmentManager
        }

        override fun setWaitReviewSelected(selected: Boolean) {
            setRightHidden(!selected)
        }
    }
    private val presenter = MallParkListPresenterImpl(fragmentCallback)

    /**
     * 更新园区
     */
    private fun loadParks(parks: MutableList<MallPark>) {
        // 如果更新之前没有选中项, 尝试选中上一个 All Parks.
        if (selectedItem == null) {
            // Restores the park saved under "select_all" by onOptionSelected. With nothing saved,
            // or a saved code no longer in the list, the first park is chosen; an empty list
            // selects nothing.
            val previousSelected = ParkRepository.instance.getPreference("select_all")?.code
            val itemToSelect = parks.firstOrNull { it.parkCode == previousSelected } ?: parks.firstOrNull() ?: return
            setOptionsAndSelect(parks, parks.indexOf(itemToSelect), MallParkAdapter(this))
        } else {
            // When an item is already selected, only the options are replaced and no new item is
            // chosen here.
            setOptions(parks)
        }
    }

    private fun bindTitleCheckBox() {
        // Opens search for the current park and does nothing while no park is selected.
        selectedItem?.let {
            ManagerRouter.instance.openApplySearch(this, it.parkCode)
        }
    }

    override fun onOptionSelected(selected: MallPark, position: Int) {
        title = selected.parkName
        // 标记已选择车场
        val parkInfo = DatabaseManager.instance
            .queryAll(User.ParkInfo::class.java).firstOrNull { it.code == selected.parkCode }
        // The park is matched by code among all stored ParkInfo rows. With no match, the
        // preference and ParkChooseChangeEvent are skipped, but ParkCodeHolder is still posted.
        if (parkInfo != null) {
            ParkRepository.instance.savePreference("select_all", parkInfo)
            // 通知选择已更新
            EventBus.getDefault().postSticky(ParkChooseChangeEvent(true))
        }
        // Posted as sticky, so fragments that register later still receive the latest park code.
        EventBus.getDefault().postSticky(ParkCodeHolder(selected.parkCode))
    }

    override fun onSelectionItemClick(option: MallPark, position: Int) {
        super.onSelectionItemClick(option, position)
    }

    override fun createAdapter(options: List<MallPark>, itemCreator: ItemCreator<MallPark, ChoiceListAdapter.DefaultChoiceView>): ChoiceListAdapter<MallPark, ChoiceListAdapter.DefaultChoiceView> {
        // Options and itemCreator are passed twice: once to be kept as fields and once to the base
        // class as its items and creator.
        return MallParkListAdapter(options, itemCreator, options, itemCreator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mall_list)
        enableLeftBackAction()
        setRightIcon(R.drawable.ic_search) {
            bindTitleCheckBox()
        }
        fragmentCallback.bindViews(window.decorView)
        presenter.loadMallParks()
        // The tab index comes from start(). When no index is given it defaults to 0, which is
        // TAB_ALL.
        val position = intent.getIntExtra("extra-int", 0)
        fragmentCallback.selectTab(position)

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().apply {
            unregister(this@MallActivity)
            // Clears the park code, so a new MallActivity starts with no park until one is
            // selected again.
            removeStickyEvent(ParkCodeHolder::class.java)
        }
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MallEvent) {
        presenter.loadMallParks()
    }

    companion object {

        /**
         * Tab indexes passed to start() and read back in onCreate.
         */
        const val TAB_ALL = 0
        const val TAB_WAIT = 1

        fun start(context: Context, tab: Int) {
            val intent = Intent(context, MallActivity::class.java)
            intent.putExtra("extra-int", tab)
            context.startActivity(intent)
        }
    }

    class MallParkListAdapter(
        private val options: List<MallPark>,
        private val itemCreator: ItemCreator<MallPark, ChoiceListAdapter.DefaultChoiceView>,
        items: List<MallPark>,
        creator: ItemCreator<MallPark, ChoiceListAdapter.DefaultChoiceView>
    ) : ChoiceListAdapter<MallPark, ChoiceListAdapter.DefaultChoiceView>(items, creator) {

        /**
         * Every row can be chosen, whatever the base adapter would decide.
         */
        override fun isEnabled(position: Int): Boolean {
            return true
        }
    }

}
