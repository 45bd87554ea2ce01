/*
 * Shows a four-tab pager of record-list fragments for the selected park, with a shared time-range
 * picker and per-tab filter panels. onCreate binds the views and seeds the query window to the
 * last seven days. It then builds the fragments and wires the pager, the tabs and the panel
 * buttons, in that order. Tapping an already selected tab 1 to 3 toggles an overlay with that
 * tab's filter panel, and the panel's OK button hands the filter to the fragment at the same
 * index. Choosing a park asks the presenter for group status, which decides whether the search
 * icon shows and is posted as a sticky ParkEvent. Range changes are posted as sticky TimeRange
 * events, and both kinds are cleared in onDestroy.
 */
package com.dortatec.iop.record.traffic.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.traffic.params.ParkType
import com.dortatec.iop.api.services.user.objects.GroupStatus
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.record.RecordRouter.INSTANCE as RecordRouter
import com.dortatec.iop.record.traffic.TimeRange
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.file.ResourceUtils.INSTANCE as ResourceUtils
import com.dortatec.iop.record.traffic.list.GroupStatusContract.GroupStatusPresenter
import com.dortatec.iop.support.getTextString
import com.dortatec.iop.widgets.TimeRangeView
import com.dortatec.iop.widgets.toast.CustomToast
import com.tendcloud.tenddata.TCAgent
import org.greenrobot.eventbus.EventBus

class RecordsActivity : ParkSelectionActivity() {


    /**
     * Tab titles from the traffic_tabs string array, indexed by tab position in both the adapter
     * and the custom tab views, so it needs at least as many entries as fragmentList.
     */
    private lateinit var titleList: Array<String>

    /**
     * One fragment per pager position. The OK buttons of panels 1 to 3 address entries 1 to 3
     * directly, so the list must hold four items.
     */
    private lateinit var fragmentList: List<RecordListFragment>

    private lateinit var tabLayout: TabLayout

    private lateinit var viewPager: ViewPager

    private lateinit var chooseTimeRange: TimeRangeView

    /**
     * Overlay holding the three filter panels. The tab click handler tests its visibility to
     * decide whether to open or close the chooser.
     */
    private lateinit var rlChoose: RelativeLayout

    private lateinit var selectPanel1: RelativeLayout

    private lateinit var rgTimeType1: RadioGroup

    private lateinit var etShortTime1: EditText

    private lateinit var etLongTime1: EditText

    private lateinit var btnReset1: Button

    private lateinit var btnOk1: Button

    private lateinit var selectPanel2: RelativeLayout

    private lateinit var rgType2: RadioGroup

    private lateinit var rgTimeType2: RadioGroup

    private lateinit var etShortTime2: EditText

    private lateinit var etLongTime2: EditText

    private lateinit var btnReset2: Button

    private lateinit var btnOk2: Button

    private lateinit var selectPanel3: RelativeLayout

    private lateinit var rgType3: RadioGroup

    private lateinit var btnOk3: Button

    private lateinit var tvTip: TextView

    /**
     * Turns a duration field into seconds. Empty or non-numeric text becomes 0, which the OK
     * handlers treat as "no bound". Example: "2" gives 7200 as hours or 120 as minutes.
     */
    private fun toSeconds(time: String, isHour: Boolean): Int {
        val times = time.toIntOrNull() ?: 0
        return if (isHour) {
            times * 60 * 60
        } else {
            times * 60
        }
    }

    /**
     * Keeps exactly one panel visible, with which matching the tab position. Any value other than
     * 1 or 2 shows panel 3.
     */
    private fun showSelectPanel(which: Int) {
        when (which) {
            1 -> {
                selectPanel1.visibility = View.VISIBLE
                selectPanel2.visibility = View.GONE
                selectPanel3.visibility = View.GONE
            }
            2 -> {
                selectPanel1.visibility = View.GONE
                selectPanel2.visibility = View.VISIBLE
                selectPanel3.visibility = View.GONE
            }
            else -> {
                selectPanel1.visibility = View.GONE
                selectPanel2.visibility = View.GONE
                selectPanel3.visibility = View.VISIBLE
            }
        }
    }

    private fun setupButtons() {
        btnReset1.setOnClickListener {
            etShortTime1.setText("")
            etLongTime1.setText("")
            rgTimeType1.check(R.id.rb_hour_1)
        }
        btnOk1.setOnClickListener {
            val timeType = rgTimeType1.checkedRadioButtonId == R.id.rb_hour_1
            val shortTime = toSeconds(etShortTime1.getTextString(), timeType)
            val longTime = toSeconds(etLongTime1.getTextString(), timeType)

            // A longest value of 0 means no upper bound, so the order check runs only when one is
            // given. Example: shortest 3 hours (10800) and longest 2 hours (7200) shows the toast,
            // while 3 hours and an empty longest field is accepted as (10800, 0).
            if (shortTime > longTime && longTime != 0) {
                CustomToast(this).showInfo("最短时长不可大于最长时长")
            } else {
                hideTimeChooser()
                // The overlay is closed before the filter reaches the fragment, so the tab icon
                // returns to its selected, collapsed state.
                fragmentList[1].setRange(shortTime, longTime)
            }
        }

        btnReset2.setOnClickListener {
            etShortTime2.setText("")
            etLongTime2.setText("")
            rgTimeType2.check(R.id.rb_hour_2)
            rgType2.check(R.id.rb_2_1)
        }
        btnOk2.setOnClickListener {
            val timeType = rgTimeType2.checkedRadioButtonId == R.id.rb_hour_2
            val shortTime = toSeconds(etShortTime2.getTextString(), timeType)
            val longTime = toSeconds(etLongTime2.getTextString(), timeType)

            if (shortTime > longTime && longTime != 0) {
                CustomToast(this).showInfo("最短时长不可大于最长时长")
            } else {
                // The first radio button maps to OUT_PARK, and any other choice maps to FREE.
                val type = if (rgType2.checkedRadioButtonId == R.id.rb_2_1) ParkType.OUT_PARK else ParkType.FREE
                hideTimeChooser()
                fragmentList[2].setRangeAndType(shortTime, longTime, type)
            }
        }
        btnOk3.setOnClickListener {
            // With no selection or any other id, the type falls to STAY_LONGTIME. This panel has
            // no duration fields, so the range is sent as 0, 0.
            val type = when (rgType3.checkedRadioButtonId) {
                R.id.rb_3_1 -> ParkType.ABNORMAL
                R.id.rb_3_2 -> ParkType.ONLY_OUT
                else -> ParkType.STAY_LONGTIME
            }
            hideTimeChooser()
            fragmentList[3].setRangeAndType(0, 0, type)
        }
    }

    /**
     * The adapter reads fragmentList and titleList, so both must be set first. setupWithViewPager
     * builds the tabs from the page titles, which is why setupTabs can only run after it.
     */
    private fun setupViewPager() {
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment = fragmentList[position]

            override fun getPageTitle(position: Int): CharSequence = titleList[position]

            override fun getCount(): Int = fragmentList.size
        }
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        setupTabs()
    }

    /**
     * Assumes four tabs. getTabAt returns null past the tab count, which is why each access goes
     * through a safe call.
     */
    private fun setupTabs() {
        val tabs = listOf(
                tabLayout.getTabAt(0),
                tabLayout.getTabAt(1),
                tabLayout.getTabAt(2),
                tabLayout.getTabAt(3))

        tabs.forEach {
            it?.setCustomView(R.layout.item_title_tab)
            it?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                text = titleList[it.position]
                // Tab 0 is highlighted at start because the pager opens on page 0.
                setTextColor(ResourceUtils.getColor(if (it.position == 0) R.color.theme else R.color.text_light_grey))
            }
        }

        // On any selection, every tab is recoloured and its arrow icon reset. Because tab 0 is
        // always in the loop, hideTimeChooser runs on every selection, so switching tabs always
        // closes the overlay.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                    setTextColor(ResourceUtils.getColor(R.color.theme))
                }
                for (t in listOf(
                        tabLayout.getTabAt(0),
                        tabLayout.getTabAt(1),
                        tabLayout.getTabAt(2),
                        tabLayout.getTabAt(3))) {
                    val color = if (tab?.position == t?.position) ResourceUtils.getColor(R.color.theme) else ResourceUtils.getColor(R.color.text_light_grey)
                    t?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                        setTextColor(color)
                    }
                    val iv = t?.customView?.findViewById<ImageView>(R.id.iv_choose)
                    if (t?.position == 0) {
                        hideTimeChooser()
                        iv?.visibility = View.GONE
                        // Tab 0 has no filter panel, so its arrow stays hidden and the rest of the
                        // loop body is skipped.
                        continue
                    }
                    iv?.visibility = View.VISIBLE
                    iv?.setImageResource(if (tab?.position == t?.position) R.drawable.ic_tab_choose_close else R.drawable.ic_tab_choose_un)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // The view tag holds the tab index set below. Tapping the selected tab toggles the overlay
        // with its panel and the open-arrow icon. Tapping another tab closes the overlay and
        // selects that tab.
        val onClick = View.OnClickListener {
            val position = it.tag as Int
            val tab = tabLayout.getTabAt(position)
            val iv = tab?.customView?.findViewById<ImageView>(R.id.iv_choose)
            if (tab?.isSelected == true) {
                if (position != 0) {
                    if (rlChoose.visibility == View.VISIBLE) {
                        hideTimeChooser()
                    } else {
                        rlChoose.visibility = View.VISIBLE
                        showSelectPanel(position)
                        iv?.setImageResource(R.drawable.ic_tab_choose)
                    }
                }
            } else {
                hideTimeChooser()
                tab?.select()
            }
        }
        // A tap on the overlay outside the panels dismisses it.
        rlChoose.setOnClickListener {
            hideTimeChooser()
        }
        // Starts at 1 because only tabs with a filter panel get the arrow and the custom click
        // handler.
        for (i in 1 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            if (tab?.customView != null) {
                val iv = tab.customView?.findViewById<ImageView>(R.id.iv_choose)
                iv?.visibility = View.VISIBLE
                // The listener goes on the tab view that hosts the custom view, and its tag
                // carries the index that onClick reads back.
                val titleViewGroup: View = tab.customView!!.parent as View
                titleViewGroup.tag = i
                titleViewGroup.setOnClickListener(onClick)
            }
        }
    }

    /**
     * Closes the overlay and resets the arrows of tabs 1 onward. The selected tab gets the close
     * icon and the others the unselected icon.
     */
    private fun hideTimeChooser() {
        rlChoose.visibility = View.GONE
        for (i in 1 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val iv = tab?.customView?.findViewById<ImageView>(R.id.iv_choose)
            if (tab != null) {
                if (iv != null) {
                    iv.setImageResource(if (tab.isSelected) R.drawable.ic_tab_choose_close else R.drawable.ic_tab_choose_un)
                }
            }
        }
    }

    /**
     * The loading view is bound to this activity. showGroupStatus hops to the UI thread because
     * initView touches views.
     */
    private val presenter = object : GroupStatusPresenter(object : LoadingView.BaseActivityLoadingView() {
        override fun bindView(view: View) {
        }

        override fun getActivity(): BaseActivity = this@RecordsActivity
    }) {
        override fun showGroupStatus(parkCode: String, groupStatus: GroupStatus) {
            runOnUiThread {
                initView(parkCode, groupStatus)
            }

        }

    }

    /**
     * The default window runs from seven days ago at 00:00 to today at 23:59, at minute precision.
     * Seconds are appended as ":00" and ":59" only when the window is sent to search or posted as
     * an event.
     */
    private var queryStartTime = DateUtils.formatDaysAgo(7) + " 00:00"

    private var queryEndTime = DateUtils.formatDaysAgo(0) + " 23:59"

    /**
     * A normal status with is_identical true hides the tip, shows the search icon and posts
     * ParkEvent(parkCode). A null or false is_identical is treated like a restricted status and
     * shows the tip instead. Any other status hides search, posts the event with true and shows
     * the tip. An unrecognised status returns early, leaving the tip visible with its earlier
     * text.
     */
    fun initView(parkCode: String, groupStatus: GroupStatus) {
        when (groupStatus.menu_status) {
            GroupStatus.STATUS_NORMAL -> {
                if (groupStatus.is_identical != true)
                {
                    tvTip.text = "该车场车场记录功能购买通道数小于线下配置通道数， 无法查询及导出更多车场记录数据，  如需使用，请去商品管理，进行线上扩容操作或线下减配通道数！"
                    setRightHidden(true)
                    // Posted sticky so subscribers that register later still receive the latest
                    // park state.
                    EventBus.getDefault().postSticky(ParkEvent(parkCode, true))
                    tvTip.visibility = View.VISIBLE
                    return
                }
                tvTip.visibility = View.GONE
                setRightHidden(false)
                EventBus.getDefault().postSticky(ParkEvent(parkCode))
            }
            else -> {
                setRightHidden(true)
                EventBus.getDefault().postSticky(ParkEvent(parkCode, true))
                tvTip.visibility = View.VISIBLE
                tvTip.text = when (groupStatus.menu_status) {
                    GroupStatus.STATUS_UN_BUY -> "该车场暂未购买车场记录功能，无法查询及导出更多车场记录数据，如需使用，请去商品中心，进行相应商品购买开通。"
                    GroupStatus.STATUS_TIME_OUT -> "该车场车场记录功能已过期， 无法查询及导出更多车场记录数据，  如需使用，请去商品管理完成商品续费操作！"
                    else -> return
                }
            }
        }
    }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, RecordsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic_records)
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        rlChoose = findViewById(R.id.rl_tab_choose)
        selectPanel1 = findViewById(R.id.rl_select_1)
        rgTimeType1 = findViewById(R.id.rg_time_type_1)
        etShortTime1 = findViewById(R.id.et_short_time_1)
        etLongTime1 = findViewById(R.id.et_long_time_1)
        btnReset1 = findViewById(R.id.btn_reset_1)
        btnOk1 = findViewById(R.id.btn_ok_1)
        selectPanel2 = findViewById(R.id.rl_select_2)
        rgType2 = findViewById(R.id.rg_type_2)
        rgTimeType2 = findViewById(R.id.rg_time_type_2)
        etShortTime2 = findViewById(R.id.et_short_time_2)
        etLongTime2 = findViewById(R.id.et_long_time_2)
        btnReset2 = findViewById(R.id.btn_reset_2)
        btnOk2 = findViewById(R.id.btn_ok_2)
        selectPanel3 = findViewById(R.id.rl_select_3)
        rgType3 = findViewById(R.id.rg_type_3)
        btnOk3 = findViewById(R.id.btn_ok_3)
        tvTip = findViewById(R.id.tv_tip)
        // Tab titles load before the pager setup, which indexes them.
        titleList = resources.getStringArray(R.array.traffic_tabs)!!
        enableLeftBackAction()
        // The search icon reads the current window fields, so it always uses the latest range
        // chosen in the picker.
        setRightIcon(R.drawable.ic_search) {
            RecordRouter.openTrafficSearch(this@RecordsActivity, "$queryStartTime:00", "$queryEndTime:59")
        }
        setRightHidden(true)
        chooseTimeRange = findViewById(R.id.choose_time_range)
        chooseTimeRange.getTimeRangePopup().setRangeLimit(0, 30, "最长支持查找一个月记录")
        chooseTimeRange.set_startTime(queryStartTime)
        chooseTimeRange.set_endTime(queryEndTime)
        chooseTimeRange.updateText()
        // Stores the new window and broadcasts it as a sticky TimeRange with seconds appended, for
        // fragments that are already showing or are created later.
        chooseTimeRange.setTimeRangeChangedListener {
            queryStartTime = chooseTimeRange.getStartTime()
            queryEndTime = chooseTimeRange.getEndTime()
            EventBus.getDefault().postSticky(TimeRange(queryStartTime + ":00", queryEndTime + ":59"))
        }
        // The fragments receive only the initial window, without seconds, and later changes reach
        // them through the TimeRange event.
        fragmentList = listOf(
                RecordListFragment.newInstance("$queryStartTime", "$queryEndTime", ParkType.ALL),//全部
                RecordListFragment.newInstance("$queryStartTime", "$queryEndTime", ParkType.IN_PARK),
                RecordListFragment.newInstance("$queryStartTime", "$queryEndTime", ParkType.OUT_PARK),
                RecordListFragment.newInstance("$queryStartTime", "$queryEndTime", ParkType.ABNORMAL)//车辆异常
        )
        initSelectionOptions("select_all")
        // The pager and buttons are wired only after fragmentList exists, because both index into
        // it.
        setupViewPager()
        setupButtons()
    }

    override fun onDestroy() {
        // Removing the sticky events keeps a later launch from receiving a stale park state or
        // time range.
        EventBus.getDefault().removeStickyEvent(ParkEvent::class.java)
        EventBus.getDefault().removeStickyEvent(TimeRange::class.java)
        super.onDestroy()
    }

    override fun onOptionSelected(data: Any?, position: Int) {
        // The selection data is cast to User.ParkInfo, so any other type throws a
        // ClassCastException here.
        onParkSelected(data as User.ParkInfo, position)
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        val code = selected.code
        // The status result comes back through the presenter's showGroupStatus and then initView.
        presenter.queryGroupStatus(code)
    }

    override fun onPause() {
        super.onPause()
        // Ends the TCAgent page session started in onResume, so the two calls stay paired.
        TCAgent.onPageEnd(this, "")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "")
    }
}
