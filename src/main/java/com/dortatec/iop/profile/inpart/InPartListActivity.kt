/*
 * Lists in-part records for the park picked in the inherited park selector and opens a detail
 * screen when a record is tapped. The anonymous itemListener binds the views and forwards page
 * requests to the presenter, which loads records for selectedCode. The activity only tracks which
 * park code is current. A park selection starts the loading, and each later resume reloads the
 * first page for that code.
 */
package com.dortatec.iop.profile.inpart

import android.os.Bundle
import android.text.TextUtils
import com.dortatec.iop.R
import com.dortatec.iop.api.services.goods.objects.InPartList
import com.dortatec.iop.api.services.goods.objects.InPartType.Companion as InPartType
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.profile.inpart.create.CreateInPartActivity
import com.dortatec.iop.profile.inpart.detail.InPartDetailActivity
import com.dortatec.iop.profile.inpart.detail.InPartETCDetailActivity
import com.tendcloud.tenddata.TCAgent

class InPartListActivity : ParkSelectionActivity() {
    /**
     * Declared before presenter because the presenter is built with this listener; the callbacks
     * only read presenter after construction has finished.
     */
    private val itemListener: InPartListView = object : InPartListView.InPartListViewBase() {

        override fun onRecordClick(fleetRecord: InPartList.InPart) {
            // Records whose processTab equals the ETC type open the ETC detail screen; every other
            // tab opens the general detail screen with the same three values.
            if (fleetRecord.processTab == InPartType.getETC()) {
                InPartETCDetailActivity.start(this@InPartListActivity, fleetRecord.topicsId, fleetRecord.status, fleetRecord.describe)
            } else {
                InPartDetailActivity.start(this@InPartListActivity, fleetRecord.topicsId, fleetRecord.status, fleetRecord.describe)

            }
        }

        override fun requestPage(isRefresh: Boolean) {
            // Uses the last selected code; before any park is picked this is the empty string.
            presenter.loadInPartList(selectedCode, isRefresh)
        }
    }

    private val presenter = InPartListPresenter.InPartListPresenterImpl(itemListener)

    private var selectedCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_part_list)
        enableLeftBackAction()
        setRightText("+创建进件") {
            CreateInPartActivity.start(this)
        }

        itemListener.initViews(window.decorView)
        initSelectionOptions("select_all", null, true)
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        selectedCode = selected.code
        presenter.loadInPartList(selected.code, true)
    }

    override fun onOptionSelected(option: Any?, position: Int) {
        // The cast assumes every option from the selector is a User.ParkInfo; any other value,
        // null included, throws.
        onParkSelected(option as User.ParkInfo, position)
    }

    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this, "进件管理")
    }

    override fun onResume() {
        super.onResume()
        TCAgent.onPageStart(this, "进件管理")
        // Skips the load while no park has been chosen yet, since onParkSelected does the first
        // load.
        if (!TextUtils.isEmpty(selectedCode)) {
            presenter.loadInPartList(selectedCode, true)
        }
    }

}
