/*
 * Shows a list of goods in a RecyclerView, with an empty-state view when there are none, and
 * reports a tapped item's id through onGoodsSelected. GoodsListLayout needs initViews to be called
 * first: it binds the views and creates the GoodsAdapter that setGoods later fills.
 * GoodsViewHolder renders each item's name, intro, tag chips, price or consult label, and any
 * extra debugging days.
 */
package com.dortatec.iop.manager.goods

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.GoodsDetail
import com.dortatec.iop.api.services.goods.objects.GoodsList
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import com.dortatec.iop.support.file.ClickThrottle.INSTANCE as ClickThrottle
import com.dortatec.iop.widgets.WordWrapView
import com.dortatec.iop.widgets.adapter.BaseDataAdapter

interface GoodsListView : LoadingView {
    fun onGoodsSelected(goodsId: String)

    abstract class GoodsListLayout : LoadingView.PresenterLoadingView(), GoodsListView {

        // The lateinit views are bound here, so calling setGoods before this throws
        // UninitializedPropertyAccessException.
        override fun initViews(view: View) {
            recyclerView = view.findViewById(R.id.recycler_view)
            emptyText = view.findViewById(R.id.text)
            emptyView = view.findViewById(R.id.empty_view)
            emptyText.text = "暂无商品"
            recyclerView.layoutManager = LinearLayoutManager(view.context)
            // Top padding with clipToPadding off leaves a gap above the first row that scrolls
            // away with the content.
            recyclerView.setPadding(0, view.context.resources.getDimensionPixelSize(R.dimen.dp8), 0, 0);
            recyclerView.clipToPadding = false
            adapter = GoodsAdapter { onGoodsSelected(it.goodId) }
            recyclerView.adapter = adapter
        }

        // For an empty list only the empty view is made visible; the adapter is given the list
        // only when it has items.
        fun setGoods(data: ArrayList<GoodsList.GoodsItem>) {
            goods = data
            if (goods.isEmpty()) {
                emptyView.visibility = View.VISIBLE
            } else {
                adapter?.setItems(goods)
                emptyView.visibility = View.GONE
            }
        }

        private lateinit var emptyView: View
        private lateinit var recyclerView: RecyclerView
        private lateinit var emptyText: TextView

        private var goods: ArrayList<GoodsList.GoodsItem> = arrayListOf()
        // Null until initViews creates it.
        private var adapter: GoodsAdapter? = null

        /**
         * 商品列表适配器
         */
        class GoodsAdapter(val onItemClick: (GoodsList.GoodsItem) -> Unit) : BaseDataAdapter<GoodsViewHolder, GoodsList.GoodsItem>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
                return GoodsViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_goods, parent, false))
            }

            override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
                holder.bind(getItem(position))
                // onItemClick runs only when ClickThrottle.allowTrigger() returns true. The item
                // is looked up by the position captured when the row was bound.
                holder.itemView.setOnClickListener {
                    if (ClickThrottle.allowTrigger()) {
                        onItemClick.invoke(getItem(position))
                    }
                }
            }

        }

        class GoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val goodsName: TextView = itemView.findViewById(R.id.tv_goods_name)
            private val goodsContent: TextView = itemView.findViewById(R.id.tv_goods_content)
            private val tagLayout = itemView.findViewById<WordWrapView>(R.id.wwv_tag)
            private val consultText = itemView.findViewById<TextView>(R.id.tv_consult)
            private val priceLayout = itemView.findViewById<RelativeLayout>(R.id.ll_price)
            private val oldPriceLayout = itemView.findViewById<RelativeLayout>(R.id.ll_price_old)
            private val priceText = itemView.findViewById<TextView>(R.id.tv_price)
            private val oldPriceText = itemView.findViewById<TextView>(R.id.tv_price_old)
            private val addTimeText = itemView.findViewById<TextView>(R.id.tv_add_time)

            fun bind(record: GoodsList.GoodsItem) {
                goodsName.text = record.goodName
                goodsContent.text = record.briefIntroduction

                // Holders are reused, so tags left over from the previous item are cleared before
                // new ones are added.
                tagLayout.removeAllViews()
                record.sellingPoint?.forEach {
                    // Only the inner TextView is kept. It is detached from its inflated root below
                    // because a view that already has a parent cannot be added to tagLayout.
                    val tag = LayoutInflater.from(itemView.context).inflate(R.layout.view_tag_text, tagLayout, false).findViewById<TextView>(R.id.tv_goods_tag);
                    tag.text = it
                    (tag.parent as ViewGroup).removeAllViews()
                    tagLayout.addView(tag)
                }
                if (record.isAllowTrial) {
                    // Same layout, different child: this label keeps the text it has in the
                    // layout.
                    val tag = LayoutInflater.from(itemView.context).inflate(R.layout.view_tag_text, tagLayout, false).findViewById<TextView>(R.id.tv_allow_trial);
                    (tag.parent as ViewGroup).removeAllViews()
                    tagLayout.addView(tag)
                }

                //根据价格显示 咨询按钮
                if (record.isNeedPay) {
                    //开启咨询，并且未设置价格
                    if (record.isAllowConsult && record.price <= 0) {
                        consultText.visibility = View.VISIBLE
                    } else {
                        consultText.visibility = View.GONE
                    }
                }

                // Every branch here sets consultText, so this decides its final state. The price
                // shows when payment is needed, unless the unit is bought by count and the price
                // is hidden. For example, isNeedPay true with isBuyOnCount and isHidePrice both
                // true shows the consult label instead, and so does isNeedPay false.
                if (record.isNeedPay && (!GoodsDetail.isBuyOnCount(record.unit) || !record.isHidePrice)) {
                    priceLayout.visibility = View.VISIBLE
                    consultText.visibility = View.GONE
                    // The price is prefixed with the ¥ sign (U+00A5).
                    priceText.text = "\u00A5${MoneyFormatter.formatTenthsLong(record.price)}"

                    // A null original price, or one equal to the current price, hides the
                    // old-price row.
                    if (record.originalPrice != null && record.originalPrice != record.price) {
                        oldPriceLayout.visibility = View.VISIBLE
                        oldPriceText.text = "原价：\u00A5${MoneyFormatter.formatTenthsLong(record.originalPrice)}"
                    } else {
                        oldPriceLayout.visibility = View.GONE
                    }
                } else {
                    priceLayout.visibility = View.GONE
                    oldPriceLayout.visibility = View.GONE
                    consultText.visibility = View.VISIBLE
                }

                val day = record.debug_day
                // Null or zero days hide the line; 7 days gives "加赠7天调试期".
                if (day != null && day > 0) {
                    addTimeText.visibility = View.VISIBLE
                    addTimeText.text = "加赠" + day + "天调试期"
                } else {
                    addTimeText.visibility = View.GONE
                }
            }
        }

    }

}
