/*
 * Lists the in-part records passed in through the intent and shows a status-dependent row for
 * each. start stores the list under LOGS. onCreate reads it, replaces the empty-state text, sets
 * up a spaced vertical RecyclerView, and calls showList. showList fills InpartAdapter or shows the
 * empty view. InpartViewHolder.bindRecord maps process_status to a text colour, an optional
 * failure-reason row and an optional button that opens InPartListActivity.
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
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.InPartDetail
import com.dortatec.iop.api.services.goods.objects.InPartType.Companion as InPartType
import com.dortatec.iop.api.services.goods.objects.MyGoodsDetail
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.inpart.InPartListActivity
import com.dortatec.iop.widgets.adapter.BaseDataAdapter

class MyGoodsInpartActivity : GeneralToolbarActivity() {

    companion object {
        const val LOGS = "LOGS"
        fun start(context: Context, logs: ArrayList<MyGoodsDetail.GoodsInPart>) {
            context.startActivity(Intent(context, MyGoodsInpartActivity::class.java).apply {
                putExtra(LOGS, logs)
            })
        }
    }

    private var adapter: InpartAdapter? = null
    private var inparts = arrayListOf<MyGoodsDetail.GoodsInPart>()
    private lateinit var rcvView: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var emptyView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the intent or the extra is missing, an empty list is used, which leads to the empty
        // view.
        inparts = intent?.getParcelableArrayListExtra(LOGS) ?: arrayListOf()

        setContentView(R.layout.activity_recycler_no_refresh)

        setTitle("进件功能")
        enableLeftBackAction()

        rcvView = findViewById(R.id.recycler_view) as RecyclerView
        tvEmpty = findViewById(R.id.text) as TextView
        emptyView = findViewById(R.id.empty_view)
        // The shared layout's empty text is overwritten here, so only this screen shows this
        // message.
        tvEmpty.text = "暂无进件"

        rcvView.layoutManager = LinearLayoutManager(this)
        rcvView.setPadding(
                0, resources.getDimensionPixelSize(R.dimen.dp8), 0, 0
        )
        rcvView.clipToPadding = false
        // The transparent 8dp divider only spaces the rows apart. The !! throws if the drawable
        // cannot be loaded.
        rcvView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL).apply {
            setDrawable(ContextCompat.getDrawable(this@MyGoodsInpartActivity, R.drawable.divider_height_8dp_transparent)!!)
        })
        adapter = InpartAdapter()
        rcvView.adapter = adapter
        showList(inparts)
    }

    /**
     * Empty data leaves the adapter's items as they were and only reveals the empty view.
     * Non-empty data goes to setItems and hides it.
     */
    fun showList(data: ArrayList<MyGoodsDetail.GoodsInPart>) {
        var isShowEmpty = true
        if (!data.isEmpty()) {
            adapter?.setItems(data)
            isShowEmpty = false
        }
        emptyView.visibility = if (isShowEmpty) View.VISIBLE else View.GONE
    }

    /**
     * There is one row layout, item_my_goods_inpart. The base class supplies item storage and
     * getItem, and viewType is ignored.
     */
    class InpartAdapter : BaseDataAdapter<RecyclerView.ViewHolder, MyGoodsDetail.GoodsInPart>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because createHolder is the only source of holders for this adapter.
            return bindHolder(holder as InpartViewHolder, position)
        }

        fun createHolder(parent: ViewGroup, viewType: Int): InpartViewHolder {
            val holder = LayoutInflater.from(parent.context).inflate(R.layout.item_my_goods_inpart, parent, false)
            return InpartViewHolder(holder)
        }

        fun bindHolder(holder: InpartViewHolder, position: Int) {
            holder.bindRecord(getItem(position) as MyGoodsDetail.GoodsInPart)
        }
    }

    class InpartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameView: TextView = itemView.findViewById(R.id.tv_inpart_name) as TextView
        private val statusView: TextView = itemView.findViewById(R.id.tv_status) as TextView
        private val reasonView: TextView = itemView.findViewById(R.id.tv_reason) as TextView
        private val actionButton: Button = itemView.findViewById(R.id.btn_in_part) as Button
        private val reasonLayout: RelativeLayout = itemView.findViewById(R.id.rl_reason) as RelativeLayout
        private val buttonLayout: LinearLayout = itemView.findViewById(R.id.ll_btn) as LinearLayout

        /**
         * The item view's context is used both to resolve colours and to start InPartListActivity
         * from the button.
         */
        private val context: Context = itemView.context

        fun bindRecord(record: MyGoodsDetail.GoodsInPart) {
            // process_tab selects the name text and process_status selects the status text, both
            // through companion lookups.
            nameView.text = InPartType.getProcessStr(record.process_tab)
            statusView.text = InPartDetail.getStatusStr(record.process_status)

            // The colour starts as theme. Status 2 switches it to red and status 1 to text_close.
            // Any other value, including 0, keeps theme.
            var statusColor: Int = context.resources.getColor(R.color.theme)
            if (record.process_status == 2) {
                statusColor = context.resources.getColor(R.color.red)
            } else if (record.process_status == 1) {
                statusColor = context.resources.getColor(R.color.text_close)
            }
            statusView.setTextColor(statusColor)

            // The reason row appears only for status 2 and prefixes record.describe with a fixed
            // label.
            if (record.process_status == 2) {
                reasonLayout.visibility = View.VISIBLE
                reasonView.text = "失败原因: "+record.describe
            } else {
                // The row is hidden explicitly because a recycled holder may still show it from an
                // earlier status-2 record.
                reasonLayout.visibility = View.GONE
            }

            // Only status 0 shows the button. Each bind attaches a fresh listener that starts
            // InPartListActivity with no extras, so the tapped record is not passed on.
            if (record.process_status == 0) {
                buttonLayout.visibility = View.VISIBLE
                actionButton.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        context.startActivity(Intent(context, InPartListActivity::class.java))
                    }
                })
            } else {
                // For non-zero statuses the button row is hidden. Any listener set by an earlier
                // bind stays attached but cannot be reached.
                buttonLayout.visibility = View.GONE
            }
        }
    }
}
