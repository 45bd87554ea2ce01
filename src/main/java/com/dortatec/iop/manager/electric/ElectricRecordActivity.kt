/*
 * Lists electric records for a park, filtered by a time window and an optional plate number. Each
 * filter change (park selection, time range, confirmed plate, clearing the search) calls
 * loadRecords. loadRecords reads the park from the title checkbox, the plate from the input view
 * and the window from _startTime/_endTime, and asks parkLoader for a page. refreshCallback sends
 * the list's paging requests back to loadRecords. Supported parks are fetched on the first park
 * selection and cached, and checkPark warns when the current park is not among them.
 */
package com.dortatec.iop.manager.electric

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.electric.objects.ElectricPark
import com.dortatec.iop.api.services.user.objects.User
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.ParkSelectionActivity
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.widgets.TimeRangeView
import com.dortatec.iop.widgets.keyboarddialog.PlateCallback
import com.dortatec.iop.widgets.keyboarddialog.PlateKeyboardManager
import kotlinx.android.synthetic.main.activity_electric_records.ll_search_clear

class ElectricRecordActivity : ParkSelectionActivity() {

    companion object {
        private const val EXTRA_PARK_CODE = "extra-park-code"
        internal fun start(context: Context, parkCode: String) {
            val intent = Intent(context, ElectricRecordActivity::class.java)
            intent.putExtra(EXTRA_PARK_CODE, parkCode)
            context.startActivity(intent)
        }
    }

    private val input: TextView by lazy {
        findViewById<TextView>(R.id.input)
    }

    private lateinit var chooseTimeRange: TimeRangeView
    /**
     * Both bounds are kept to minute precision; loadRecords adds the seconds. The default covers
     * seven days ago at 00:00 through today at 23:59.
     */
    private var _startTime = DateUtils.formatDaysAgo(7) + " 00:00"
    private var _endTime = DateUtils.formatDaysAgo(0) + " 23:59"

    /**
     * 清除搜索
     */
    private val llSearchClear: RelativeLayout by lazy { ll_search_clear }

    private val searchPanel = PlateKeyboardManager()

    private fun initSearchPanel(view: View) {
        val context = view.context
        searchPanel.attach(context, supportFragmentManager)
        searchPanel.setNormalModeEnabled(false)
        searchPanel.setCallback(object : PlateCallback() {
            override fun onPlateConfirmed(plateNumber: String) {
                // The input already holds the plate through onPlateChanged, so the search reloads
                // from the first page and shows the clear button.
                llSearchClear.visibility = View.VISIBLE
                loadRecords(true)
            }

            override fun onDismissed(confirmed: Boolean) {
                super.onDismissed(confirmed)
                // 延迟隐藏软键盘
                Handler().postDelayed({
                    val im = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    im.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                }, 100)
            }

            override fun onPlateChanged(accepted: Boolean, plateNumber: String) {
                // Only accepted plates are copied into the input, which is the only plate source
                // loadRecords reads.
                if (accepted) {
                    input.text = plateNumber
                }
            }
        })
    }

    /**
     * This is the list-side view. Paging requests arrive as requestPage(refresh) and reuse the
     * same filters through loadRecords.
     */
    private val refreshCallback: ElectricListView = object : ElectricListView.AbstractElectricListView() {
        override fun requestPage(refresh: Boolean) {
            this@ElectricRecordActivity.loadRecords(refresh)
        }

        override fun getActivity(): BaseActivity {
            return this@ElectricRecordActivity
        }
    }

    /** 查询列表 */
    private val parkLoader: ElectricListPresenter = object : ElectricListPresenter.AbstractElectricListPresenter(refreshCallback) {
        override fun showParks(parks: ArrayList<ElectricPark>) {
            // The parks are cached first so that checkPark and later selections compare against
            // this list.
            this@ElectricRecordActivity.supportParks = parks
            checkPark()
        }
    }

    private var supportParks: ArrayList<ElectricPark>? = null

    override fun onParkSelected(selected: User.ParkInfo, position: Int) {
        super.onParkSelected(selected, position)
        // Records reload before the permission check. The first selection fetches supported parks,
        // and checkPark then runs from showParks; later selections check the cache.
        loadRecords(true)
        if (supportParks == null) {
            parkLoader.loadSupportedParks()
        } else {
            checkPark()
        }
    }

    /**
     * 判断是否有权限
     */
    fun checkPark() {
        // This matches park_code against the selected code. A null cache also gives null, so the
        // warning would show.
        val find = supportParks?.find { ele -> ele.park_code == bindTitleCheckBox() }
        if (find == null) {
            val text = getString(R.string.tip_electric_no_limits)
            ToastManager.showText(text)
        }
    }

    private fun loadRecords(refresh: Boolean) {
        var searchText: String? = input.text.toString()
        // An empty input becomes null, which means no plate filter.
        if (TextUtils.isEmpty(searchText)) {
            searchText = null
        }

        // Seconds are appended to each bound, so "… 23:59" becomes "… 23:59:59" and the whole last
        // minute is included.
        parkLoader.loadElectricList(
                bindTitleCheckBox()!!,
                refresh,
                listOf("$_startTime:00", "$_endTime:59"), searchText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electric_records)
        initListeners()
        initSearchPanel(window.decorView)
        val parkCode = intent.getStringExtra(EXTRA_PARK_CODE)
        enableLeftBackAction()
        setRightHidden(true)
        initSelectionOptions("select_all", parkCode)
        chooseTimeRange = findViewById(R.id.choose_time_range)
        chooseTimeRange.timeRangePopup.setRangeLimit(0, 30, "最长支持查找一个月记录")
        // The view is seeded with the default window before updateText so its label matches the
        // first query.
        chooseTimeRange._startTime = _startTime
        chooseTimeRange._endTime = _endTime
        chooseTimeRange.updateText()
        chooseTimeRange.setTimeRangeChangedListener {
            // The picker's values are copied back because loadRecords reads only these fields, and
            // then the first page reloads.
            _startTime = chooseTimeRange.startTime
            _endTime = chooseTimeRange.endTime
            loadRecords(true)
        }
        // List views are bound before the first loadRecords so the results have somewhere to go.
        refreshCallback.initViews(window.decorView)
        loadRecords(true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initListeners() {
        input.setOnClickListener {
            // The keyboard is preloaded with the current text so editing continues from the
            // existing plate.
            searchPanel.show()
            searchPanel.setPlate(input.text.toString())
        }
        llSearchClear.setOnClickListener {
            // Clearing removes the plate filter, hides the button and reloads from the first page.
            input.text = ""
            llSearchClear.visibility = View.GONE
            loadRecords(true)
        }
    }

    override fun onDestroy() {
        parkLoader.unsubscribeAll()
        super.onDestroy()
    }

    override fun onOptionSelected(option: Any?, position: Int) {
        // Options from the selector are cast to ParkInfo; any other type throws
        // ClassCastException.
        onParkSelected(option as User.ParkInfo, position)
    }
}
