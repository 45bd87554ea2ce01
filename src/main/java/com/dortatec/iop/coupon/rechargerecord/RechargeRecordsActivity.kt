/*
 * Shows a filterable list of recharge records: a time range, a park, a merchant and two option
 * grids together decide what the hosted RechargeRecordFragment queries. The fragment is created
 * once with the initial filters, and later filter changes go through refreshList, which passes the
 * current startTime, endTime, merchant id and grid selections to refreshQuery. Park changes also
 * swap in a new ChooseMerchantFragment. Merchant picks arrive as sticky MerchantEvent posts. Two
 * slide-down panels share one overlay (rlTabChoose), and at most one panel is visible at a time.
 */
package com.dortatec.iop.coupon.rechargerecord

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dortatec.iop.R
import com.dortatec.iop.api.services.coupon.objects.Merchant
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.Power
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.coupon.merchant.ChooseMerchantFragment
import com.dortatec.iop.coupon.merchant.MerchantEvent
import com.dortatec.iop.database.ParkRepository
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.file.ResourceUtils.INSTANCE as ResUtils
import com.dortatec.iop.widgets.TimeRangeView
import com.dortatec.iop.widgets.adapter.BaseDataAdapter
import com.tendcloud.tenddata.TCAgent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @description 充值记录
 */

class RechargeRecordsActivity : ParkSelectionActivity() {

    /**
     * The default window runs from 00:00 on the day formatDaysAgo(30) returns to 23:59 on the day
     * formatDaysAgo(0) returns. initTimeRange copies both values into the TimeRangeView.
     */
    private var startTime = "${DateUtils.formatDaysAgo(30)} 00:00"
    private var endTime = "${DateUtils.formatDaysAgo(0)} 23:59"

    private val sortItems = arrayListOf("", "", "")
    private val typeItems = arrayListOf("", "", "", "", "", "")
    private var recordsFragment: RechargeRecordFragment? = null
    /**
     * Merchant.ALL is the starting value and the value a park change resets to. Only its id
     * reaches the query.
     */
    private var merchant: Merchant = Merchant.ALL
    private lateinit var chooseTimeRange: TimeRangeView
    /**
     * typeAdapter drives rcvType (typeItems) and rltAdapter drives rcvSort (sortItems).
     * refreshList maps their selected positions to the type and byFromTab query arguments.
     */
    private lateinit var typeAdapter: RechargeTypeAdapter
    private lateinit var rltAdapter: RechargeTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_recharge_records)
        enableLeftBackAction()

        // initTimeRange and initViews must run before EventBus registration. A stored sticky
        // MerchantEvent is delivered during register(), and that calls refreshList, which reads
        // the lateinit adapters.
        initTimeRange()

        initViews()

        initSelectionOptions("select_all", null, ParkRepository.instance.getAllParks())

        // Creates and attaches the list fragment on first creation, using the default filters and
        // the current pid, or an empty string when pid is null.
        if (null == recordsFragment) {
            recordsFragment = RechargeRecordFragment.newInstance(pid().orEmpty(), startTime, endTime,
                    merchant.id , null, null)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_list, recordsFragment!!)
                    .commit()
        }

        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, "")
    }

    override fun onDestroy() {
        // Removing the sticky MerchantEvent means a later instance of this screen starts with
        // Merchant.ALL instead of the last merchant picked here.
        EventBus.getDefault().removeStickyEvent(MerchantEvent::class.java)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onOptionSelected(obj: Any?, position: Int) {
        // The cast throws ClassCastException if obj is not a User.ParkInfo.
        onParkSelected(obj as User.ParkInfo, position)
    }

    /**
     * Because the subscription is sticky, this also runs once at registration if a MerchantEvent
     * was posted earlier.
     */
    @Subscribe(sticky = true)
    fun onUserSelected(event: MerchantEvent) {
        merchant = event.merchant
        hideSelectPanels()
        refreshList()
    }

    override fun onParkSelected(park: User.ParkInfo, position: Int) {
        super.onParkSelected(park, position)
        // A merchant belongs to a park, so the selection falls back to Merchant.ALL. The merchant
        // picker in fl_select_2 is rebuilt for the new pid, read after the super call.
        merchant = Merchant.ALL
        val fragment = ChooseMerchantFragment.newInstance(pid().orEmpty(), Merchant.ALL.id)
        supportFragmentManager.beginTransaction().replace(R.id.fl_select_2, fragment).commit()
        if (null == recordsFragment) {
            recordsFragment = RechargeRecordFragment.newInstance(pid().orEmpty(), startTime, endTime,
                    merchant.id, null, null)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_list, recordsFragment!!)
                    .commit()
        } else {
            refreshList()
        }
    }

    /**
     * Rebuilds query arguments from the current state. With the type grid at position 1, type
     * becomes the empty string; at position 2 it becomes "2"; any other position leaves it null.
     * With the other grid at positions 1 to 5, byFromTab becomes the empty string; at position 0
     * it stays null. Does nothing if the fragment does not exist yet.
     */
    fun refreshList() {
        var type: String? = null
        var byFromTab: String? = null

        if (typeAdapter.getSelectedPosition() == 1) {
            type = ""
        } else if (typeAdapter.getSelectedPosition() == 2) {
            type = "2"
        }

        if (rltAdapter.getSelectedPosition() in 1..5) {
            byFromTab = ""
        }

        recordsFragment?.refreshQuery(pid().orEmpty(), startTime, endTime, merchant.id, type , byFromTab)
    }

    //region views and actions

    private lateinit var rlTabChoose: RelativeLayout
    private lateinit var ivChoose: ImageView
    private lateinit var rlSelect1: RelativeLayout
    private lateinit var rcvSort: RecyclerView
    private lateinit var rcvType: RecyclerView
    private lateinit var btnReset1: Button
    private lateinit var btnOk1: Button
    private lateinit var rlSelect2: RelativeLayout

    private lateinit var confirm: Button

    private fun initViews() {
        rlTabChoose = findViewById<RelativeLayout>(R.id.rl_tab_choose)
        val rlTab = findViewById<RelativeLayout>(R.id.rl_tab)
        ivChoose = findViewById<ImageView>(R.id.iv_choose)
        rlSelect1 = findViewById<RelativeLayout>(R.id.rl_select_1)
        rcvSort = findViewById<RecyclerView>(R.id.rcv_sort)
        rcvType = findViewById<RecyclerView>(R.id.rcv_type)
        btnReset1 = findViewById<Button>(R.id.btn_reset_1)
        btnOk1 = findViewById<Button>(R.id.btn_ok_1)
        val rlUser = findViewById<RelativeLayout>(R.id.rl_user)
        val ivChooseUser = findViewById<ImageView>(R.id.iv_choose_user)
        rlSelect2 = findViewById<RelativeLayout>(R.id.rl_select_2)
        confirm = findViewById<Button>(R.id.confirm)

        // Toggles panel 1. Opening it shows the overlay and closes panel 2, so the two panels are
        // never shown together.
        rlTab.setOnClickListener {
            if (rlSelect1.visibility == View.VISIBLE) {
                rlSelect1.visibility = View.GONE
                rlTabChoose.visibility = View.GONE
            } else {
                rlTabChoose.visibility = View.VISIBLE
                rlSelect1.visibility = View.VISIBLE
                rlSelect2.visibility = View.GONE
            }
        }
        // Same toggle for panel 2, which holds the merchant picker placed in fl_select_2.
        rlUser.setOnClickListener {
            if (rlSelect2.visibility == View.VISIBLE) {
                rlSelect2.visibility = View.GONE
                rlTabChoose.visibility = View.GONE
            } else {
                rlTabChoose.visibility = View.VISIBLE
                rlSelect1.visibility = View.GONE
                rlSelect2.visibility = View.VISIBLE
            }
        }

        // Both grids use three columns, so the six typeItems fill two rows and the three sortItems
        // fill one.
        rcvSort.layoutManager = GridLayoutManager(this, 3)
        rltAdapter = RechargeTypeAdapter()
        rcvSort.adapter = rltAdapter
        rltAdapter.setItems(sortItems)

        rcvType.layoutManager = GridLayoutManager(this, 3)
        typeAdapter = RechargeTypeAdapter()
        rcvType.adapter = typeAdapter
        typeAdapter.setItems(typeItems)

        // Reset only moves both selections back to position 0 and redraws. The query is unchanged
        // until btnOk1 calls refreshList.
        btnReset1.setOnClickListener {
            typeAdapter.setSelectedPosition(0)
            typeAdapter.notifyDataSetChanged()
            rltAdapter.setSelectedPosition(0)
            rltAdapter.notifyDataSetChanged()
        }

        btnOk1.setOnClickListener {
            hideSelectPanels()
            refreshList()
        }

        // Tapping the overlay closes every panel without applying the pending grid selections.
        rlTabChoose.setOnClickListener {
            hideSelectPanels()
        }

        // The recharge entry button is shown and wired only when the session holds the RECHARGE
        // power. Otherwise it is hidden and gets no click listener.
        if (UserConfig.SessionHolder.hasPermission(Power.RechargeRecordPower.RECHARGE)) {
            confirm.visibility = View.VISIBLE
            confirm.setOnClickListener {
                TCAgent.onEvent(this, "")
                RechargeActivity.open(this)
            }
        } else {
            confirm.visibility = View.GONE
        }
    }

    private fun hideSelectPanels() {
        rlTabChoose.visibility = View.GONE
        rlSelect1.visibility = View.GONE
        rlSelect2.visibility = View.GONE
    }

    private fun initTimeRange() {
        chooseTimeRange = findViewById(R.id.choose_time_range)
        // Limits the picker to the span 0 to 365, with the hint message shown to the user.
        chooseTimeRange.timeRangePopup.setRange(0, 365, "最长支持查找一年记录")
        chooseTimeRange._startTime = startTime
        chooseTimeRange._endTime = endTime
        chooseTimeRange.updateText()
        // Every range change copies the view's new start and end back into the activity fields and
        // re-queries right away, without waiting for a confirm button.
        chooseTimeRange.setTimeRangeChangedListener {
            this.startTime = chooseTimeRange.startTime
            this.endTime = chooseTimeRange.endTime
            // 改变时间范围查询
            refreshList()
        }
    }

    //endregion
    inner class RechargeTypeAdapter : BaseDataAdapter<TypeViewHolder, String>() {

        /**
         * Starts at 0, which is also the position Reset returns to and the position refreshList
         * treats as no filter.
         */
        private var selectedPosition = 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
            return TypeViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_recharge_type,
                    parent,
                    false))
        }

        override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
            // getItem returns a value that is cast to String, so a non-String item would throw
            // here.
            holder.setTag(getItem(position) as String)
            if (selectedPosition == position) {
                holder.getTvType().setTextColor(ResUtils.getColor(R.color.theme))
            } else {
                holder.getTvType().setTextColor(ResUtils.getColor(R.color.text_default_black))
            }
            // The listener captures the bound position. notifyDataSetChanged then rebinds every
            // row so that only the newly selected row keeps the theme color.
            holder.getTvType().setOnClickListener {
                setSelectedPosition(position)
                notifyDataSetChanged()
            }
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        /**
         * Only stores the index; callers must call notifyDataSetChanged to recolor the rows.
         */
        fun setSelectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
        }

    }

    class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Resolved once per holder, when it is created, so rebinding does not repeat the view
         * lookup.
         */
        private val tvType: TextView = itemView.findViewById<TextView>(R.id.tv_type)

        fun setTag(name: String) {
            tvType.text = name
        }

        fun getTvType(): TextView {
            return tvType
        }

    }
}
