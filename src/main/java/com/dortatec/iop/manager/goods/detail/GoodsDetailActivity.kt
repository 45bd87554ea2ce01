/*
 * Shows the details of one product. The start helper puts the product id into the intent, and
 * onCreate reads it, sets the layout and title, binds the view to the window and asks the
 * presenter to load that product. The presenter is built from the view, which hands back this
 * activity through getActivity2. onDestroy unsubscribes the presenter.
 */
package com.dortatec.iop.manager.goods.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

/**
 * @describe 商品详情界面
 */
class GoodsDetailActivity : GeneralToolbarActivity() {
    companion object {
        /**
         * The key "goods-id" is written by start and read by onCreate in this class only.
         */
        const val GOODS_ID = "goods-id"
        fun start(context: Context, goodsId: String) {
            val intent = Intent(context, GoodsDetailActivity::class.java)
            intent.putExtra(GOODS_ID, goodsId)
            context.startActivity(intent)
        }
    }

    private val view: GoodsDetailView = object : GoodsDetailView.GoodsDetailViewImpl() {
        override fun getActivity2(): BaseActivity {
            return this@GoodsDetailActivity
        }
    }

    private val presenter = GoodsDetailPresenter.GoodsDetailPresenterImpl(view)

    private var goodsId=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goodsId= intent.getStringExtra(GOODS_ID)
        setContentView(R.layout.activity_goods_detail)
        setTitle("商品详情")
        enableLeftBackAction()

        // The views are bound after setContentView and before loadGoodsDetail is called.
        view.initViews(window.decorView)
        presenter.loadGoodsDetail(goodsId)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

}
