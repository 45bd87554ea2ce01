/*
 * Collects a consultation request for one product. The start helper puts the product id, name and
 * group flag into the intent, and onCreate reads them back, binds the form view to the window and
 * shows the product. When the form calls submit with the entered name, phone and optional remark,
 * they go to the presenter together with the stored id and name. The presenter reports back
 * through showMessage, which shows a toast and closes the screen. The presenter is built from the
 * view object, so the view field has to be declared before it.
 */
package com.dortatec.iop.manager.goods.consult

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

/**
 * @describe 提交商品咨询信息界面
 */
class CommitConsultActivity : GeneralToolbarActivity() {
    companion object {
        const val GOODS_ID = "goods_id"
        const val GOODS_NAME = "goods_name"
        const val IS_GROUP = "is_group"

        fun start(context: Context, goodsName: String, goodsId: String, isGroup: Boolean) {
            val intent = Intent(context, CommitConsultActivity::class.java)
            intent.putExtra(GOODS_ID, goodsId)
            intent.putExtra(GOODS_NAME, goodsName)
            intent.putExtra(IS_GROUP, isGroup)
            context.startActivity(intent)
        }
    }

    /**
     * This anonymous view links the form to the activity, and getActivity2 returns the activity
     * itself.
     */
    private val consultView: ConsultView = object : ConsultView.ConsultViewImpl() {
        override fun getActivity2(): BaseActivity {
            return this@CommitConsultActivity
        }

        override fun showMessage(message: String) {
            ToastManager.showText(message)
            finish()
        }

        // goodsId and goodsName are read when submit is called, so the values set in onCreate are
        // sent, not the empty initial ones.
        override fun submit(name: String, userPhone: String, remark: String?) {
            presenter.submitConsult(goodsId, goodsName, name, userPhone, remark)
        }
    }

    private val presenter = ConsultPresenter.ConsultPresenterImpl(consultView)

    private var goodsName = ""
    private var goodsId = ""
    private var isGroup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commit_consult)
        // The extras are read before bindViews and showGoodsInfo run, so the view shows what the
        // caller passed; a missing IS_GROUP gives false.
        goodsId = intent.getStringExtra(GOODS_ID)
        goodsName = intent.getStringExtra(GOODS_NAME)
        isGroup = intent.getBooleanExtra(IS_GROUP, false)

        setTitle("提交咨询信息")
        enableLeftBackAction()

        consultView.bindViews(window.decorView)
        consultView.showGoodsInfo(goodsName, isGroup)
    }

    override fun onDestroy() {
        // The presenter is unsubscribed before super.onDestroy, while the activity still exists.
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}
