/*
 * Shows a read-only list of goods log records that the caller passes in through the intent. start
 * puts the list under the LOGS key, and onCreate reads it back. onCreate then sets up a vertical
 * RecyclerView with top padding and transparent spacers, and hands the list to showList. showList
 * either fills DailyLogAdapter or shows the empty view. For each row, the adapter inflates
 * item_my_goods_daily and DailyLogViewHolder.bindRecord formats the record's fields into
 * DetailItemViews. The list is loaded once in onCreate and is not fetched again.
 */
package com.dortatec.iop.profile.goods.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.GoodsDetail.Companion as GoodsDetail
import com.dortatec.iop.api.services.goods.objects.MyGoodsDetail
import com.dortatec.iop.api.services.goods.objects.OrderDetail.Companion as OrderDetail
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.widgets.DetailItemView
import com.dortatec.iop.widgets.adapter.BaseDataAdapter

class MyGoodsDailyActivity : GeneralToolbarActivity() {

    companion object {
        const val LOGS = "LOGS"
        fun start(context: Context, logs: ArrayList<MyGoodsDetail.GoodsLog>) {
            context.startActivity(Intent(context, MyGoodsDailyActivity::class.java).apply {
                putExtra(LOGS, logs)
            })
        }
    }

    private var adapter: DailyLogAdapter? = null
    private var logs = arrayListOf<MyGoodsDetail.GoodsLog>()
    private lateinit var rcvView: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var emptyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the intent or the extra is missing, an empty list is used instead, so the screen
        // shows its empty view rather than failing.
        logs = intent?.getParcelableArrayListExtra(LOGS) ?: arrayListOf()

        setContentView(R.layout.activity_recycler_no_refresh)

        setTitle("产品日志")
        enableLeftBackAction()

        rcvView = findViewById(R.id.recycler_view) as RecyclerView
        tvEmpty = findViewById(R.id.text) as TextView
        emptyView = findViewById(R.id.empty_view)

        rcvView.layoutManager = LinearLayoutManager(this)
        // An 8dp top gap with clipToPadding off lets the first row start below the gap and still
        // scroll up through it.
        rcvView.setPadding(
                0, resources.getDimensionPixelSize(R.dimen.dp8), 0, 0
        )
        rcvView.clipToPadding = false
        // The divider drawable is a transparent 8dp strip, so it only adds space between rows. The
        // !! throws if the drawable cannot be loaded.
        rcvView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(this@MyGoodsDailyActivity, R.drawable.divider_height_8dp_transparent)!!)
        })
        // The adapter must exist before showList runs, because showList uses adapter?.setItems and
        // would silently skip the items on a null adapter.
        adapter = DailyLogAdapter()
        rcvView.adapter = adapter
        showList(logs)
    }

    /**
     * On empty data the adapter is not touched; only the empty view is shown. Non-empty data
     * replaces the items through BaseDataAdapter.setItems and hides the empty view.
     */
    fun showList(data: ArrayList<MyGoodsDetail.GoodsLog>) {
        var isShowEmpty = true
        if (!data.isEmpty()) {
            adapter?.setItems(data)
            isShowEmpty = false
        }
        emptyView.visibility = if (isShowEmpty) View.VISIBLE else View.GONE
    }

    /**
     * Item storage and getItem come from BaseDataAdapter. There is a single row type, so viewType
     * is passed along but never used to pick a layout.
     */
    class DailyLogAdapter : BaseDataAdapter<RecyclerView.ViewHolder, MyGoodsDetail.GoodsLog>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because every holder this adapter receives was built by createHolder.
            return bindHolder(holder as DailyLogViewHolder, position)
        }

        fun createHolder(parent: ViewGroup, viewType: Int): DailyLogViewHolder {
            val holder = LayoutInflater.from(parent.context).inflate(R.layout.item_my_goods_daily, parent, false)
            return DailyLogViewHolder(holder)
        }

        fun bindHolder(holder: DailyLogViewHolder, position: Int) {
            holder.bindRecord(getItem(position) as MyGoodsDetail.GoodsLog)
        }
    }

    class DailyLogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val orderTypeView: DetailItemView = itemView.findViewById(R.id.dv_order_type) as DetailItemView
        private val channelView: DetailItemView = itemView.findViewById(R.id.dv_channel) as DetailItemView
        private val buyTimeView: DetailItemView = itemView.findViewById(R.id.dv_buy_time) as DetailItemView
        private val createTimeView: DetailItemView = itemView.findViewById(R.id.dv_create_time) as DetailItemView
        private val startTimeView: DetailItemView = itemView.findViewById(R.id.dv_start_time) as DetailItemView
        private val endTimeView: DetailItemView = itemView.findViewById(R.id.dv_end_time) as DetailItemView


        /**
         * Each field goes through setTextWithDefault, so that widget decides what is shown for a
         * blank value.
         */
        fun bindRecord(record: MyGoodsDetail.GoodsLog) {
            orderTypeView.setTextWithDefault(OrderDetail.getOrderTypeStr(record.orderType))
            // The channel row joins the count and the unit label, so unitCount 3 becomes "3"
            // followed by whatever getUnitStr returns for record.unit.
            channelView.setTextWithDefault(record.unitCount.toString()+GoodsDetail.getUnitStr(record.unit))

            // goods bought by count have no duration
            var str = "--"
            // Count-based units get "--". Any other unit shows durationUnitCount followed by the
            // price-unit label for durationUnit.
            if (!GoodsDetail.isBuyOnCount(record.unit)) {
                str = record.durationUnitCount.toString()+GoodsDetail.getPriceUnitStr(record.durationUnit)
            }
            buyTimeView.setTextWithDefault(str)
            // createTime is shown as received. The two validity times below are timestamps
            // formatted with the shared date-time formatter.
            createTimeView.setTextWithDefault(record.createTime)
            startTimeView.setTextWithDefault(DateUtils.formatTimestamp(record.validbtime, DateUtils.getDateTimeFormatter()))
            endTimeView.setTextWithDefault(DateUtils.formatTimestamp(record.validetime, DateUtils.getDateTimeFormatter()))
        }
    }
}
