/*
 * Lists a park's charging price periods. start passes the park code as an extra, and onCreate
 * stores it in parkCode and hands the window to summaryHandler, which builds the RecyclerView and
 * PriceAdapter. summaryHandler.loadData asks priceLoader for that park's prices, and priceLoader's
 * showElectricPrices passes the result back through summaryHandler.showPrices into the adapter.
 * Each row shows the time range, a peak-level label with its own colors, and the total price per
 * kWh with its electricity and service parts.
 */
package com.dortatec.iop.manager.electric.stat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.electric.objects.ElectricPrice
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.electric.stat.ElectricPriceContract.ElectricPricePresenter
import com.dortatec.iop.summary.PullRefreshBase
import com.dortatec.iop.support.file.ResourceUtils.INSTANCE as ResourceHelper
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import com.dortatec.iop.widgets.DividerItemDecoration
import com.dortatec.iop.widgets.adapter.BaseDataAdapter

/**
 * Description：充电价格详情
 */
class ElectricPriceActivity : GeneralToolbarActivity() {
    companion object {
        fun start(context: Context, parkCode: String) {
            val intent = Intent(context, ElectricPriceActivity::class.java)
            intent.putExtra("extra-park-code", parkCode)
            context.startActivity(intent)
        }
    }

    /**
     * Kept as a private property so its anonymous type stays visible and priceLoader can call
     * showPrices on it.
     */
    private val summaryHandler = object : PullRefreshBase() {
        private lateinit var rcvView: RecyclerView
        private lateinit var adapter: PriceAdapter

        override fun loadData() {
            // A missing extra leaves parkCode null, and an empty code is sent instead.
            priceLoader.loadElectricPrice(parkCode ?: "")
        }

        override fun initView(view: View) {
            // Needs the view produced by setContentView, since recycler_view is looked up inside
            // it.
            super.initView(view)
            rcvView = view.findViewById(R.id.recycler_view)
            rcvView.layoutManager = LinearLayoutManager(this@ElectricPriceActivity)
            val dividerItemDecoration = DividerItemDecoration(this@ElectricPriceActivity, 1)
            dividerItemDecoration.setDrawable2(ResourceHelper.getDrawable(R.drawable.divider_height_12dp_transparent))
            rcvView.addItemDecoration(dividerItemDecoration)
            adapter = PriceAdapter()
            rcvView.adapter = adapter
        }

        fun showPrices(items: ArrayList<ElectricPrice>) {
            // adapter is lateinit, so this works only after initView has run.
            adapter.setItems(items)
        }
    }
    /**
     * Declared after summaryHandler because its constructor receives summaryHandler, and
     * properties are initialized in declaration order.
     */
    private val priceLoader: ElectricPricePresenter = object : ElectricPricePresenter(summaryHandler) {
        override fun showElectricPrices(electricData: ArrayList<ElectricPrice>) {
            summaryHandler.showPrices(electricData)
        }
    }
    var parkCode: String? = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_electric_price)
        title = "充电价格详情"
        enableLeftBackAction()
        // getStringExtra returns null when the extra is absent, hence the nullable field.
        parkCode = intent.getStringExtra("extra-park-code")


        val window = getWindow()
        val decorView = window.getDecorView()
        summaryHandler.initView(decorView)
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Ends the presenter's subscriptions before the activity is torn down.
        priceLoader.unsubscribeAll()
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
    }

    inner class PriceAdapter : BaseDataAdapter<RecyclerView.ViewHolder, ElectricPrice>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
            return PriceViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_electric_price, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates PriceViewHolder.
            val holderView = holder as PriceViewHolder
            holderView.bindPrice(getItem(position) as ElectricPrice)
        }
    }
    inner class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val durationView: TextView = itemView.findViewById(R.id.tv_duration)
        private val statusView: TextView = itemView.findViewById(R.id.tv_status)
        private val tv_price = itemView.findViewById<TextView>(R.id.tv_price)
        private val tv_price_detailed = itemView.findViewById<TextView>(R.id.tv_price_detailed)

        fun bindPrice(record: ElectricPrice) {
            durationView.text = "${record.start_time}-${record.end_time}"
            // flag 2 shows the low-peak label and flag 0 the flat label; any other value, not only
            // 1, falls through to the peak label.
            if (record.flag == 2) { //低峰
                statusView.text = "低峰"
                statusView.setTextColor(ContextCompat.getColor(this@ElectricPriceActivity, R.color.text_green_17))
                statusView.setBackgroundResource(R.drawable.bg_coner_2_d1)
            } else if (record.flag == 0) { //平谷
                statusView.text = "平谷"
                statusView.setTextColor(ContextCompat.getColor(this@ElectricPriceActivity, R.color.text_blue_0c))
                statusView.setBackgroundResource(R.drawable.bg_coner_2_dd)
            } else { //高峰
                statusView.text = "高峰"
                statusView.setTextColor(ContextCompat.getColor(this@ElectricPriceActivity, R.color.not_solve))
                statusView.setBackgroundResource(R.drawable.bg_coner_2_ff)
            }
            // Fees are divided by 100.00, a Double, so this is never integer division; e.g.
            // charge_fee 85 and server_fee 40 give 125 / 100.00 = 1.25 before formatting.
            tv_price.text = "${MoneyFormatter.yuanFixedFormat4dp.format((record.charge_fee + record.server_fee) / 100.00)}元/度"
            // Each part is scaled the same way, so the two unformatted values add up to the total
            // above.
            tv_price_detailed.text = "电费 ${MoneyFormatter.yuanFixedFormat4dp.format(record.charge_fee / 100.00)}元/度 +服务费 ${MoneyFormatter.yuanFixedFormat4dp.format(record.server_fee / 100.00)}元/度"
        }
    }
}
