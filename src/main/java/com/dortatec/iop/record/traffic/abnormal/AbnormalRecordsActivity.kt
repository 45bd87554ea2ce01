/*
 * Shows one day's abnormal traffic records for one park as three tabs. It reads the park code and
 * date from the launching intent and builds one list fragment per tab. It then hands the
 * fragments, with the abnormal_traffic_tabs title array, to TabLayoutBinder.
 */
package com.dortatec.iop.record.traffic.abnormal

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.traffic.params.ParkType
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.fragment.RecyclerFragment
import com.dortatec.iop.record.traffic.TabLayoutBinder

/**
 * Description :异常记录
 *
 */
class AbnormalRecordsActivity : GeneralToolbarActivity() {

    private fun setupTabs() {
        val bundle = intent.extras
        val parkCode = bundle.getString("extra-park-code")
        val queryDate = bundle.getString("extra-date")
        // The order of this array sets the fragment order. FREE at index 2 is never passed on,
        // because that slot gets the charge-voucher fragment instead.
        val tabTypes = arrayOf(ParkType.ABNORMAL, ParkType.ONLY_OUT, ParkType.FREE)
        val fragments = ArrayList<RecyclerFragment<*>>(tabTypes.size)
        tabTypes.forEachIndexed { index, type ->
            fragments += if (index != 2) {
                AbnormalRecordFragment.newInstance(parkCode, type, queryDate)
            } else {
                AbnormalRecordFragment2.newInstance(parkCode, queryDate)  //收缴凭证
            }
        }
        TabLayoutBinder.instance.setupTabsInActivity(this, fragments, R.array.abnormal_traffic_tabs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_traffic_abnormal)
        enableLeftBackAction()
        setTitle(R.string.abnormal_records)
        setupTabs()
    }

}
