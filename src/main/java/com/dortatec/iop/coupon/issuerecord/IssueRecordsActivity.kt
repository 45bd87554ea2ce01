/*
 * Lists issued coupon records for the selected park, filtered by merchant, category and usage
 * type. The anonymous selectionListener is both the host the presenter reports to and the single
 * path for reloads: requestPage reads the current park, merchant and both category values. A park
 * change resets the merchant to ALL and the category filter. A merchant change resets only the
 * category, and a category change just reloads page 1.
 */
package com.dortatec.iop.coupon.issuerecord

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.coupon.objects.Merchant
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.coupon.CategoryTypeView
import com.dortatec.iop.coupon.ChooseMerchantView
import com.dortatec.iop.coupon.CouponRouter.INSTANCE as CouponRouter
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.tendcloud.tenddata.TCAgent

class IssueRecordsActivity : ParkSelectionActivity() {

    companion object

    private lateinit var chooseMerchantView: ChooseMerchantView
    private lateinit var categoryTypeView: CategoryTypeView

    private fun initChooseMerchantView() {
        chooseMerchantView = findViewById<ChooseMerchantView>(R.id.choose_merchant).also {
            // The park code is given as a lambda, so the view reads the current selection each
            // time it needs it.
            it.chooseMerchant(this, { bindTitleCheckBox()!! }) {
                resetAndReload()
            }
        }
    }

    private fun initCategoryTypeView() {
        categoryTypeView = findViewById<CategoryTypeView>(R.id.category_type).also {
            it.setOnChooseListener {
                selectionListener.requestPage(true)
            }
        }
    }

    /**
     * Must stay declared before presenter: property initializers run top to bottom, and the
     * presenter is built with this object.
     */
    private val selectionListener = object : IssueRecordHost.IssueRecordFactory() {
        override fun requestPage(isReset: Boolean) {
            // Reads both lateinit views, so it must not run before initChooseMerchantView and
            // initCategoryTypeView have run in onCreate.
            presenter.loadRecords(
                bindTitleCheckBox()!!,
                chooseMerchantView.merchant.id,
                categoryTypeView.category.typeValue,
                categoryTypeView.usageType.typeValue,
                isReset
            )
        }

        override fun getActivity(): Activity {
            return this@IssueRecordsActivity
        }
    }

    private val presenter: IssueRecordsPresenter = IssueRecordsPresenter.IssueRecordsPresenterImpl(selectionListener)

    private fun resetAndReload() {
        categoryTypeView.reset()
        selectionListener.requestPage(true)
    }

    override fun onParkSelected(selectedPark: User.ParkInfo, position: Int) {
        super.onParkSelected(selectedPark, position)
        selectionListener.refresh()
        chooseMerchantView.merchant = Merchant.ALL
        resetAndReload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_issue_records)
        enableLeftBackAction()
        setRightIcon(R.drawable.ic_search) {
            CouponRouter.openSearchIssue(this@IssueRecordsActivity, bindTitleCheckBox()!!)
        }
        // Both lateinit views are set up before the listener's views and the park options.
        initChooseMerchantView()
        initCategoryTypeView()
        selectionListener.initViews(window.decorView)
        initSelectionOptions("select_all", null, ParkRepository.getAllParks())
    }

    override fun onDestroy() {
        // Load subscriptions are released before super.onDestroy.
        this.presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onOptionSelected(option: Any?, selectedOptionIndex: Int) {
        onParkSelected(option as User.ParkInfo, selectedOptionIndex)
    }

    override fun onPause() {
        super.onPause()
        // onResume and onPause pass the same page name, so TCAgent can pair the start and end of
        // the page.
        TCAgent.onPageEnd(this, "发券记录")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "发券记录")
    }
}
