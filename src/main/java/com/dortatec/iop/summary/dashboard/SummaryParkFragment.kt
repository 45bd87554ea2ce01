/*
 * Shows today's dashboard for one park: a summary panel, a chart, and income, traffic and
 * saturation views, with entry points to the detailed statistics screens. newInstance packs the
 * park and an OEM flag into the arguments. onViewCreated reads them back, builds the toolbar and
 * wires each entry point only when the session holds the matching permission. dataLoader.loadData
 * fetches everything for the current date, and when the income load finishes,
 * layoutProvider.refresh scrolls the page back to the top.
 */
package com.dortatec.iop.summary.dashboard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.Power
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.base.fragment.ToolbarFragment
import com.dortatec.iop.operation.OperationFunction
import com.dortatec.iop.record.RecordRouter.INSTANCE as RecordRouter
import com.dortatec.iop.stat.StatService2.INSTANCE as StatRouter
import com.dortatec.iop.stat.flow.FlowStatActivity
import com.dortatec.iop.stat.income.IncomeStatActivity
import com.dortatec.iop.support.BundleFactory.INSTANCE as BundleFactory
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import solid.ren.skinlibrary.utils.SkinResourcesUtils

class SummaryParkFragment : ToolbarFragment() {

    companion object SummaryParkFragmentFactory {
        private const val EXTRA_BOOLEAN_OEM = "extra-boolean"

        /**
         * The fragment must be created here, because onViewCreated reads both keys with !! and
         * throws on missing arguments.
         */
        fun newInstance(park: User.ParkInfo, isOem: Boolean = false): SummaryParkFragment {
            val args = BundleFactory.createParcelableBundle("extra-data", park)
            args.putBoolean(EXTRA_BOOLEAN_OEM, isOem)
            return SummaryParkFragment().apply {
                this.arguments = args
            }
        }
    }

    /**
     * Assigned in onViewCreated before dataLoader.initView; reading it earlier throws.
     */
    private lateinit var parkCode: String

    private val dataLoader = object : AppBarPageFragment() {
        override fun loadData() {
            val date = DateUtils.getCurrentDateString()
            chartHelper.loadSummary(parkCode, date)
            // Income is loaded before traffic and saturation because loadIncome cancels every
            // subscription the presenter holds.
            dataPresenter.loadIncome(parkCode, date)
            dataPresenter.loadTraffic(parkCode, date)
            dataPresenter.loadSaturation(parkCode, date)
        }
    }

    private val layoutProvider = object : StatChartView.StatChartViewImpl() {
        override fun getLayoutInflater(): LayoutInflater {
            return this@SummaryParkFragment.layoutInflater
        }

        override fun refresh() {
            // Called by the data presenter when an income load finishes.
            dataLoader.scrollToTop()
        }
    }

    private val dataPresenter: SummaryDataContract = SummaryDataContract.SummaryDataPresenter(layoutProvider)

    private val summaryPanel = DailySummaryPanel()
    private val chartHelper = DailySummaryContract.DailySummaryPresenter(summaryPanel)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_summary_park, container, false)
    }

    override fun getTitleColor(): Int {
        return Color.WHITE
    }

    override fun getToolbarBackgroundColor(): Int {
        return SkinResourcesUtils.getColor(R.color.theme)
    }

    override fun onDestroyView() {
        dataPresenter.unsubscribeAll()
        chartHelper.unsubscribeAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The OEM flag removes the back button. The park supplies the title and the code that
        // every load and link uses.
        val isOem = arguments!![EXTRA_BOOLEAN_OEM] as Boolean
        val park = arguments!!["extra-data"] as User.ParkInfo
        this.parkCode = park.code
        setupToolbar(isOem, park)

        if (OperationFunction.DAILY_STAT.hasPermission()) {
            setRightButton(R.string.yesterday) {
                StatRouter.showDailyStat(context!!, parkCode, null, 0)
            }
        }
        // The right text is made white whether or not the yesterday button was added.
        setRightTextColor(Color.WHITE)
        // The loader, panel and chart views are bound only after parkCode is set, so any load
        // started by binding already has a code.
        dataLoader.initView(view)
        summaryPanel.onViewCreated(view)
        layoutProvider.onViewCreated(view)

        if (UserConfig.SessionHolder.hasPermission(Power.SingleParkPower.INCOME)) {
            // Without the income permission the header stays inert, and its enter icon keeps its
            // layout visibility.
            view.findViewById<View>(R.id.header_summary).let {
                it.findViewById<View>(R.id.enter_icon).visibility = View.VISIBLE
                it.setOnClickListener {
                    IncomeStatActivity.start(context!!, parkCode)
                }
            }
        }

        if (UserConfig.SessionHolder.hasPermission(Power.SingleParkPower.FLOW)) {
            summaryPanel.setOnFlowClickListener {
                FlowStatActivity.start(context!!, parkCode)
            }
        }

        if (UserConfig.SessionHolder.hasPermission(Power.SingleParkPower.EXCEPTION)) {
            // The date is taken when the click happens, not when the view was created.
            summaryPanel.setOnTrafficClickListener { RecordRouter.openAbnormalRecords(context!!, parkCode, DateUtils.getCurrentDateString()) }
        }

    }

    private fun setupToolbar(isOem: Boolean, park: User.ParkInfo) {
        setTitle(park.name)
        if (!isOem) {
            setLeftButton(R.drawable.ic_toolbar_back_white) {
                activity?.finish()
            }
        }
    }
}
