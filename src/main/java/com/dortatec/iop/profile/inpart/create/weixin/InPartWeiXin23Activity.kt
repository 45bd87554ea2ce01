/*
 * Hosts the bank-information step of the in-part flow: it reads InPartParams from its launching
 * intent, binds a BankInfoFragment-based view to the window and hands it the params. The view
 * sends work outward: bank picker requests go to BankListPresenter, param caching goes to
 * OcrPresenter, and bank and area lookups launch other activities whose results come back through
 * small handler objects. Both presenters share the one view instance and are cancelled together in
 * onDestroy.
 */
package com.dortatec.iop.profile.inpart.create.weixin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.user.register.location.AreaVO
import com.dortatec.iop.api.services.goods.objects.BankVO
import com.dortatec.iop.api.services.goods.objects.InPartParams
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.user.register.location.LocationSelectActivity

class InPartWeiXin23Activity : GeneralToolbarActivity() {
    companion object {
        /**
         * start writes the params under this key and onCreate reads them under it, so both sides
         * go through getExtraKey.
         */
        private var paramKey = "InPartParams"
        fun start(context: Context, param: InPartParams) {
            val intent = Intent(context, InPartWeiXin23Activity::class.java)
            intent.putExtra(getExtraKey(), param)
            context.startActivity(intent)
        }

        fun getExtraKey() = paramKey
    }

    /**
     * Created when the activity is constructed, before onCreate, and attached to the layout later
     * by bindViews; both presenters below report to this same view.
     */
    private val bankView: InPartBankView = BankViewImpl()
    private val bankListPresenter = BankListPresenter.BankListPresenterImpl(bankView)
    private val ocrPresenter = OcrPresenter.OcrPresenterImpl(bankView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_in_part_weixin2_3)
        setTitle("线上支付进件")
        enableLeftBackAction()
        val param = intent.getParcelableExtra<InPartParams>(getExtraKey())
        bankView.bindViews(window.decorView)
        bankView.onParamsLoaded(param)
    }

    override fun onDestroy() {
        bankListPresenter.unsubscribeAll()
        ocrPresenter.unsubscribeAll()
        super.onDestroy()
    }

    private inner class BankViewImpl : InPartBankView.BankInfoFragment() {
        override fun getActivity2() = this@InPartWeiXin23Activity

        override fun showInPartParams(param: Params) {
            ocrPresenter.saveInPartCache2(param)
        }

        override fun showBankPicker() {
            bankListPresenter.loadBankList()
        }

        override fun requestLocation(all: Boolean) {
            // all = true gives 0 and false gives 1; the value goes to LocationSelectActivity
            // unchanged, and AreaResultHandler keeps the same flag for the result.
            val greater = if (all) 0 else 1
            startActivityForResult(
                    LocationSelectActivity.createIntent(this@InPartWeiXin23Activity, UserConfig.SessionHolder.token, greater),
                    AreaResultHandler(all))
        }

        override fun onBankSelected(bankNo: String, bankName: String) {
            startActivityForResult(SearchBankFetchActivity.Companion.createIntent(this@InPartWeiXin23Activity, bankNo, bankName),
                    BankResultHandler())
        }

        /**
         * Called with the code and result intent; it shows the bank only when the code is 780 and
         * an intent came back, so a result without data leaves the current bank as it was.
         */
        private inner class BankResultHandler() : (Int, Intent?) -> Unit {
            override fun invoke(reqCode: Int, data: Intent?) {
                if (reqCode == 780 && data != null) {
                    val bank = data.getParcelableExtra<BankVO>("bank_list")
                    showBank(bank)
                }
            }
        }

        /**
         * Carries the all flag from requestLocation so onAreasSelected knows which kind of lookup
         * produced area_list; nothing happens unless the code is 777 and data is present.
         */
        private inner class AreaResultHandler(private val all: Boolean) : (Int, Intent?) -> Unit {
            override fun invoke(reqCode: Int, data: Intent?) {
                if (reqCode == 777 && data != null) {
                    val areaList = data.getParcelableArrayListExtra<AreaVO>("area_list")
                    onAreasSelected(all, areaList)
                }
            }
        }
    }
}
