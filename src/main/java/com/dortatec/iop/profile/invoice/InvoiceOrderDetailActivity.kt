/*
 * Shows a read-only list of orders handed over by the caller. start stores the list under LOGS,
 * and onCreate reads it back. onCreate then sets up a RecyclerView with a top padding and a
 * divider and passes the orders to showList. showList either fills OrderAdapter or shows the empty
 * view. The adapter inflates one row layout that contains a checkbox and binds each Order through
 * OrderViewHolder, which hides the checkbox so the rows are display-only.
 */
package com.dortatec.iop.profile.invoice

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
import android.widget.CheckBox
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.InvoiceOrderList.Order
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import com.dortatec.iop.widgets.adapter.BaseDataAdapter
import java.io.Serializable

class InvoiceOrderDetailActivity : GeneralToolbarActivity() {

    companion object {
        const val LOGS = "LOGS"

        fun start(context: Context, logs: ArrayList<Order>) {
            val intent = Intent(context, InvoiceOrderDetailActivity::class.java)
            // The cast makes putExtra store the whole list as a single Serializable under LOGS.
            intent.putExtra(LOGS, logs as Serializable)
            context.startActivity(intent)
        }
    }

    private lateinit var rcvView: RecyclerView
    private var orders = arrayListOf<Order>()
    private var adapter: OrderAdapter? = null
    private lateinit var summaryView: TextView
    private lateinit var emptyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty list, which showList turns into the visible empty view.
        orders = intent?.getParcelableArrayListExtra(LOGS) ?: arrayListOf()
        setContentView(R.layout.activity_recycler_no_refresh)
        setTitle("订单详情")
        enableLeftBackAction()

        rcvView = findViewById(R.id.recycler_view) as RecyclerView
        summaryView = findViewById(R.id.text) as TextView
        emptyView = findViewById(R.id.empty_view)

        rcvView.layoutManager = LinearLayoutManager(this@InvoiceOrderDetailActivity)
        // The top padding with clipToPadding off leaves a gap above the first row, while rows can
        // still scroll through the padded area.
        rcvView.setPadding(0, resources.getDimensionPixelSize(R.dimen.dp8), 0, 0)
        rcvView.clipToPadding = false

        val decoration = DividerItemDecoration(this@InvoiceOrderDetailActivity, DividerItemDecoration.VERTICAL)
        // The !! makes an unresolved drawable throw here rather than passing null to setDrawable.
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_height_1px)!!)
        rcvView.addItemDecoration(decoration)

        adapter = OrderAdapter()
        rcvView.adapter = adapter
        showList(orders)
    }

    /**
     * Empty data only shows the empty view and leaves the adapter's items unchanged. Non-empty
     * data replaces the items and hides the empty view.
     */
    fun showList(data: ArrayList<Order>) {
        if (data.isEmpty()) {
            emptyView.visibility = View.VISIBLE
        } else {
            adapter?.setItems(data)
            emptyView.visibility = View.GONE
        }
    }


    /**
     * There is one row type, so every holder comes from createOrderView, which makes the
     * OrderViewHolder cast in onBindViewHolder hold.
     */
    class OrderAdapter : BaseDataAdapter<RecyclerView.ViewHolder, Order>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createOrderView(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindOrder(holder as OrderViewHolder, position)
        }

        private fun createOrderView(parent: ViewGroup, viewType: Int): OrderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_choose_order_list, parent, false)
            return OrderViewHolder(view)
        }

        private fun bindOrder(holder: OrderViewHolder, position: Int) {
            holder.bindRecord(getItem(position) as Order)
        }
    }

    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val goodsName: TextView = itemView.findViewById(R.id.tv_goods_name) as TextView
        private val checkBox: CheckBox = itemView.findViewById(R.id.cb_choose) as CheckBox
        private val payTime: TextView = itemView.findViewById(R.id.tv_time) as TextView
        private val parkingName: TextView = itemView.findViewById(R.id.tv_parking_name) as TextView
        private val amount: TextView = itemView.findViewById(R.id.tv_price) as TextView

        fun bindRecord(record: Order) {
            // Shows the first goods name, or "-" when the list is null or empty or that name is
            // null.
            goodsName.text = if (record.goods_list != null && record.goods_list!!.isNotEmpty()) record.goods_list!![0].goods_name ?: "-" else "-"
            // pay_time is in seconds; appending "000" gives milliseconds
            val timeMillis = if (record.pay_time == null || record.pay_time.isNullOrEmpty()) 0L else (record.pay_time + "000").toLong()
            payTime.text = DateUtils.formatTime(timeMillis, DateUtils.getDateTimeFormatter())
            parkingName.text = record.parking_name
            amount.text = "¥" + MoneyFormatter.formatTenthsInt(record.amount)
            // The shared row layout has a checkbox; hiding it leaves the row with no selection
            // control.
            checkBox.visibility = View.GONE
        }
    }

}
