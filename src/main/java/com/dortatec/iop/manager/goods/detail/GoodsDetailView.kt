/*
 * Shows the detail page of one goods item inside an activity-based loading view. initViews binds
 * every widget and sets the WebView cache mode. showGoodsDetail then fills those widgets from a
 * GoodsDetail and wires the buy and consult buttons. initViews must run before showGoodsDetail,
 * because every widget field is lateinit and would throw if read unbound. Buying goes through
 * BuyGoodsDialog, which hands back an order number. A confirmation dialog then opens
 * PayOrderActivity with that order number.
 */
package com.dortatec.iop.manager.goods.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.BuyParams
import com.dortatec.iop.api.services.goods.objects.GoodsDetail
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.manager.goods.consult.CommitConsultActivity
import com.dortatec.iop.manager.goods.order.PayOrderActivity
import com.dortatec.iop.manager.goods.detail.BuyGoodsDialog.Companion as BuyGoodsDialog
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import com.dortatec.iop.support.file.NetworkUtils.INSTANCE as NetworkUtils
import com.dortatec.iop.support.image.ImageLoader.instance as ImageLoader
import com.dortatec.iop.widgets.WordWrapView
import com.dortatec.iop.widgets.dialog.MessageDialogFragment.Companion as MessageDialogFragment

interface GoodsDetailView : LoadingView {
    fun showGoodsDetail(data: GoodsDetail)

    /**
     * The class is abstract, so a concrete activity subclass supplies the layout that holds all
     * the ids looked up in initViews.
     */
    abstract class GoodsDetailViewImpl : LoadingView.BaseActivityLoadingView(), GoodsDetailView {
        private lateinit var tvGoodsName: TextView
        private lateinit var tvGoodsContent: TextView
        private lateinit var wwvTag: WordWrapView
        private lateinit var llPrice: RelativeLayout
        private lateinit var llPriceOld: RelativeLayout
        private lateinit var tvPrice: TextView
        private lateinit var tvUnit: TextView
        private lateinit var tvPriceOld: TextView
        private lateinit var ivGoods: ImageView
        private lateinit var tvType: TextView
        private lateinit var wvDetail: WebView
        private lateinit var btnAllowTrial: Button
        private lateinit var btnBuy: Button
        private lateinit var tvAddTime: TextView

        override fun initViews(view: View) {
            tvGoodsName = view.findViewById(R.id.tv_goods_name)
            tvGoodsContent = view.findViewById(R.id.tv_goods_content)
            wwvTag = view.findViewById(R.id.wwv_tag)
            llPrice = view.findViewById(R.id.ll_price)
            llPriceOld = view.findViewById(R.id.ll_price_old)
            tvPrice = view.findViewById(R.id.tv_price)
            tvUnit = view.findViewById(R.id.tv_unit)
            tvPriceOld = view.findViewById(R.id.tv_price_old)
            ivGoods = view.findViewById(R.id.iv_goods)
            tvType = view.findViewById(R.id.tv_type)
            wvDetail = view.findViewById(R.id.wv_goods_detail)
            btnAllowTrial = view.findViewById(R.id.btn_allow_trial)
            btnBuy = view.findViewById(R.id.btn_buy)
            tvAddTime = view.findViewById(R.id.tv_add_time)
            // The cache mode is chosen once, from connectivity at bind time, and is not
            // re-evaluated if the network state changes later.
            wvDetail.settings.apply {
                @Suppress("DEPRECATION") setAppCacheEnabled(true)
                // Online: normal loading; offline: prefer the cached copy
                cacheMode = if (NetworkUtils.isNetworkAvailable(getActivity()))
                    WebSettings.LOAD_DEFAULT
                else
                    WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
        }

        override fun showGoodsDetail(data: GoodsDetail) {
            // debug_day is nullable. The add-time label shows only for a positive value, so null,
            // zero or negative hide it.
            if (null != data.debug_day && data.debug_day > 0) {
                tvAddTime.visibility = View.VISIBLE
                tvAddTime.text = "" + data.debug_day + ""
            } else {
                tvAddTime.visibility = View.GONE
            }
            tvGoodsName.text = data.goodName
            tvGoodsContent.text = data.briefIntroduction
            // Only the first image is loaded. A null or empty list leaves the image view as it
            // was.
            data.images?.let {
                if (it.size > 0) {
                    ImageLoader.loadWithHolder(getActivity(), it[0], ivGoods)
                }
            }
            tvType.text = data.labelName
            // Clearing first keeps repeated calls from stacking tags from earlier data onto the
            // new ones.
            wwvTag.removeAllViews()
            data.sellingPoint?.forEach { v ->
                val tvTag: TextView = LayoutInflater.from(getActivity()).inflate(R.layout.view_tag_text, wwvTag, false).findViewById(R.id.tv_goods_tag)
                tvTag.text = v
                (tvTag.parent as ViewGroup).removeAllViews()
                wwvTag.addView(tvTag)
            }
            // The trial tag is appended after all selling-point tags, so it always appears last.
            if (data.isAllowTrial) {
                val tvTag: TextView = LayoutInflater.from(getActivity()).inflate(R.layout.view_tag_text, wwvTag, false).findViewById(R.id.tv_allow_trial)
                (tvTag.parent as ViewGroup).removeAllViews()
                wwvTag.addView(tvTag)
            }
            // The price area has three outcomes: not paid (price cleared), counted-unit with
            // hidden price (also cleared), or a formatted price with an optional old price.
            if (data.isNeedPay) {
                if (GoodsDetail.isBuyOnCount(data.unit) && data.isHidePrice) {
                    tvPrice.text = ""
                    tvUnit.visibility = View.GONE
                    llPriceOld.visibility = View.GONE
                } else {
                    tvUnit.visibility = View.VISIBLE
                    tvPrice.text = "" + MoneyFormatter.formatTenthsLong(data.price)
                    val priceInt = data.originalPrice
                    // The old price shows only when it exists and differs. With price 100 and
                    // originalPrice 100 it stays hidden; with originalPrice 120 it is shown.
                    if (null != priceInt && priceInt != data.price) {
                        llPriceOld.visibility = View.VISIBLE
                        tvPriceOld.text = "" + MoneyFormatter.formatTenthsLong(priceInt)
                    } else {
                        llPriceOld.visibility = View.GONE
                    }
                }
            } else {
                tvPrice.text = ""
                tvUnit.visibility = View.GONE
                llPriceOld.visibility = View.GONE
            }
            // A null description loads an empty HTML document rather than leaving the previous
            // content.
            wvDetail.loadDataWithBaseURL(null, data.description ?: "", "text/html", "utf-8", null)
            // Both buttons are only ever made visible here; no branch hides them, so their hidden
            // state must come from the layout.
            if (data.isAllowConsult) {
                btnAllowTrial.visibility = View.VISIBLE
            }
            if (data.isNeedPay) {
                btnBuy.visibility = View.VISIBLE
            }
            // The listeners are replaced on each call and capture the latest data, so clicks
            // always act on the item shown last.
            btnBuy.setOnClickListener {
                // The dialog's result callback receives the created order number. The confirmation
                // dialog's positive action passes it on to payment.
                BuyGoodsDialog.newInstance(BuyParams.createByGoodsDetail(data)).showForResult(getActivity().supportFragmentManager, { orderNo ->
                    MessageDialogFragment.builder(getActivity())
                        .setTitle("\u4e0b\u5355\u6210\u529f\u63d0\u793a")
                        .setMessage("")
                        .setNegativeButton("") {}
                        .setPositiveButton("") {
                            PayOrderActivity.start(getActivity()!!, orderNo)
                        }
                        .show(getActivity().supportFragmentManager)
                })
            }
            btnAllowTrial.setOnClickListener {
                // The third argument is whether unit equals 2.
                CommitConsultActivity.start(getActivity(), data.goodName, data.goodId, data.unit == 2)
            }
        }
    }
}
