/*
 * Shows the details of one coupon issue record taken from the launching intent. onCreate sets up
 * the layout, back action and title, then passes the parcelable IssueRecord under "extra-data" to
 * bindRecord, which fills each view from the record's fields. If that extra is missing, nothing is
 * bound and the views keep their layout defaults.
 */
package com.dortatec.iop.coupon.issuedetail

import com.dortatec.iop.R

import android.os.Bundle
import android.widget.TextView
import com.githang.android.snippet.util.TextUtil
import com.dortatec.iop.api.services.coupon.objects.Category
import com.dortatec.iop.api.services.coupon.objects.IssueRecord
import com.dortatec.iop.api.services.coupon.objects.UsageType
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import com.dortatec.iop.support.getResString
import com.dortatec.iop.widgets.DetailItemView
import solid.ren.skinlibrary.utils.SkinResourcesUtils

class IssueDetailActivity : GeneralToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon_issue_detail)
        enableLeftBackAction()
        setTitle(R.string.title_issue_coupon_detail)
        intent?.getParcelableExtra<IssueRecord>("extra-data")?.also {
            bindRecord(it)
        }
    }

    private fun bindRecord(record: IssueRecord) {
        // Qualified so the support helper is used instead of Context.getColor
        val statusColor = if (record.status == IssueRecord.Status.HAD_ISSUED || record.status == IssueRecord.Status.HAD_USED) {
            SkinResourcesUtils.getColor(R.color.theme)
        } else {
            com.dortatec.iop.support.getColor(R.color.text_light_grey)
        }
        findViewById<TextView>(R.id.vehicle).run {
            text = record.vehicle
        }
        findViewById<TextView>(R.id.state).run {
            setTextColor(statusColor)
            // A null status shows an empty string instead of the layout's text.
            text = record.status?.let { context.getText(it.text) } ?: ""
        }
        findViewById<TextView>(R.id.category).run {
            text = record.category?.typeName
            // Only the two known categories get a background; any other value passes 0, which
            // clears the view's background.
            var bgResId = 0
            when (record.category) {
                Category.PREDEFINE -> bgResId = R.drawable.bg_coupon_predefine
                Category.CUSTOM -> bgResId = R.drawable.bg_coupon_custom
                else -> {}
            }
            setBackgroundResource(bgResId)
        }
        findViewById<TextView>(R.id.denomination).run {
            text = record.readableDenomination
        }
        findViewById<DetailItemView>(R.id.issuer).run {
            setTextWithDefault(record.merchant)
        }
        findViewById<DetailItemView>(R.id.issue_mode).run {
            // The mode's string resource is looked up only for a non-null mode; otherwise the item
            // gets its default text.
            setTextWithDefault(record.mode?.let { getResString(it.testId) })
        }
        findViewById<DetailItemView>(R.id.issue_time).run {
            setTextWithDefault(record.issueTime)
        }
        findViewById<DetailItemView>(R.id.memo).run {
            setTextWithDefault(TextUtil.concatNonEmpty(";", record.memo1, record.memo2, record.memo3))
        }
        findViewById<DetailItemView>(R.id.in_time).run {
            setTextWithDefault(record.inTime)
        }
        findViewById<DetailItemView>(R.id.out_time).run {
            setTextWithDefault(record.outTime)
        }
        findViewById<DetailItemView>(R.id.park_time).run {
            // stayMinutes is turned into seconds before formatting, e.g. 90 minutes becomes
            // 5400.0.
            setTextWithDefault(DateUtils.durationFormatterDays.format(record.stayMinutes * 60.0))
        }
        findViewById<DetailItemView>(R.id.derate_detail).run {
            // Stays null for a null or unlisted usage type, so the item falls back to its default
            // text.
            var derateText: String? = null
            record.usageType?.also {
                when(it) {
                    UsageType.MONEY, UsageType.DISCOUNT -> {
                        // Money-style derates are held in hundredths of a yuan: a derate of 250 is
                        // formatted as 2.5 yuan.
                        derateText = MoneyFormatter.yuanUnitFormat.format(record.derate / 100.0)
                    }
                    UsageType.TIME, UsageType.HOUR,UsageType.TIMES  -> {
                        // Time-style derates go to the hours formatter unchanged.
                        derateText = DateUtils.durationFormatterHours.format(record.derate.toDouble())
                    }
                    else -> {}
                }
            }
            setTextWithDefault(derateText)
        }
    }

}
