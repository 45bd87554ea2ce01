/*
 * Drives a renewal form for a parking authorization: an interface lists the screen callbacks, and
 * the abstract RechargeViewImpl keeps the form state and wires the widgets. initView must run
 * first, because it creates the two ThresholdValidator instances that the text watchers,
 * bindRecord and submit all rely on. bindRecord then picks the renewal type from the card type,
 * fills the read-only fields and either computes the new end date or, for an expired
 * authorization, asks for in-park records through showDateRange. The in-park records come back
 * through showInParkRecords, which sets the start date. Submit checks the dates and ranges,
 * converts the amount to submission units and hands everything to submitRecharge.
 */
package com.dortatec.iop.manager.auth.recharge

import android.graphics.BitmapFactory
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.dortatec.iop.R
import com.dortatec.iop.api.services.auth.objects.AuthInPark
import com.dortatec.iop.api.services.auth.objects.AuthRecord
import com.dortatec.iop.api.services.auth.objects.VplType
import com.dortatec.iop.api.services.auth.objects.VplTypeMapper.INSTANCE as VplTypeMapper
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.database.ParkRepository.instance as ParkRepository
import com.dortatec.iop.manager.auth.AuthListener
import com.dortatec.iop.manager.auth.ThresholdValidator
import com.dortatec.iop.support.SimpleTextWatcher
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.date.MoneyFormatter.INSTANCE as MoneyFormatter
import com.dortatec.iop.support.file.VersionChecker.INSTANCE as VersionChecker
import com.dortatec.iop.support.spToPx
import com.dortatec.iop.support.toCalendar
import com.dortatec.iop.support.toInt
import com.dortatec.iop.widgets.TriangleLayout

import kotlinx.android.extensions.LayoutContainer

import java.util.Calendar

/**
 * 续期View
 *
 */
interface RechargeView2 : LoadingView, AuthListener {

    fun refreshView()

    /**
     * 展示用户在场的续期时间范围
     *
     */
    fun showDateRange(authId: String, parkCode: String)

    /**
     * 展示用户在场记录
     */
    fun showInParkRecords(inParkRecords: ArrayList<AuthInPark>?)

    /**
     * 提交续期
     */
    fun submitRecharge(rechargeValue: Int, startTime: String, endTime: String, paymentAmount: String)

    /**
     * 校验结果，err 为空表示可以续期
     */
    fun showRechargeError(err: String?, code: Int)

    /**
     * Validation failures reported through AuthListener go down the same path as renewal errors,
     * so one method controls the toast and the submit button state.
     */
    override fun onCheckFailed(message: String?, code: Int) = showRechargeError(message, code)

    /**
     * Subclasses supply refreshData plus the remaining interface methods, such as showDateRange
     * and submitRecharge. The form values and the two validity flags live here and are read at
     * submit time.
     */
    abstract class RechargeViewImpl : LoadingView.BaseActivityLoadingView(), LayoutContainer, RechargeView2 {

        // Stays empty until updateStartTime or the start picker sets it, and is sent only while
        // the start-time row is visible.
        var startTime: String = ""
        // Must be assigned by refreshEndTime or the end picker before submit or fillRecordDates
        // read it. Otherwise the lateinit access throws.
        lateinit var endTime: String
        // Input validity from the two text watchers; the submit button is enabled only when this
        // and submitEnabled are both true.
        private var rechargeValueVaild = false
        // Result of the last server-side check from showRechargeError; true until an error
        // arrives.
        private var submitEnabled = true
        private lateinit var rechargeLimitChecker: ThresholdValidator
        private lateinit var paymentLimitChecker: ThresholdValidator
        private lateinit var rechargeType: RechargeType
        private lateinit var rootView: View
        // True when the authorization's end date is before today. This decides whether
        // refreshEndTime counts from startTime or from the old end date.
        private var endTimeExpired: Boolean = false
        private var authRecord: AuthRecord? = null

        // HOUR and MONEY ask for an amount that is converted at submit time, while DAY hides the
        // amount field and renews by date alone.
        enum class RechargeType {
            HOUR,
            MONEY,
            DAY
        }

        companion object {}

        // Called after either date picker changes a date, so the subclass can reload the data that
        // depends on the chosen range.
        abstract fun refreshData()

        override val containerView: View
            get() = rootView

        // Stores the root view for containerView and the later lookups, then attaches the
        // watchers, tips and submit handler. The watchers only fire on edits, which come after the
        // validators below have been created.
        override fun initView(view: View) {
            rootView = view
            rootView.findViewById<EditText>(R.id.recharge_value)
                    .addTextChangedListener(object : SimpleTextWatcher() {
                        // The code treats a true result from checkRange or validate as out of
                        // range. The amount is valid only if it is in range and the payment field
                        // also passes.
                        override fun afterTextChanged(s: Editable) {
                            var b = rechargeLimitChecker.checkRange(s)
                            if (!b) {
                                b = paymentLimitChecker.validate(rootView.findViewById<EditText>(R.id.payment_amount).text, true)
                                rechargeValueVaild = !b
                            }else{
                                rechargeValueVaild = false
                            }
                            refreshSubmit()
                        }

                    })
            rootView.findViewById<EditText>(R.id.payment_amount)
                    .addTextChangedListener(object : SimpleTextWatcher() {
                        override fun afterTextChanged(s: Editable) {
                            // An empty payment field is always invalid and swaps the tip text to
                            // the zero message. The tip is shown directly here, not through the
                            // validator listener.
                            if (s.length == 0) {
                                rechargeValueVaild = false
                                rootView.findViewById<TriangleLayout>(R.id.payment_amount_tip).setText(R.string.tip_payment_amount_can_not_be_zero)
                                rootView.findViewById<TriangleLayout>(R.id.payment_amount_tip).visibility = View.VISIBLE
                            } else {
                                rootView.findViewById<TriangleLayout>(R.id.payment_amount_tip).setText(R.string.tip_payment_amount_limit)
                                // The limit text is restored first, so the tip is correct when the
                                // validator listener shows it. For DAY, b stays false after an
                                // in-range payment because there is no amount field to check.
                                var b = paymentLimitChecker.checkRange(s)
                                if (!b) {
                                    if (rechargeType != RechargeType.DAY) {
                                        b = rechargeLimitChecker.validate(rootView.findViewById<EditText>(R.id.recharge_value).text, true)
                                    }
                                    rechargeValueVaild = !b
                                } else {
                                    rechargeValueVaild = false
                                }
                            }
                            refreshSubmit()
                        }

                        // Truncates input to two decimals. For example, "12.345" has its dot at
                        // index 2, so 5 < 6 and the text becomes "12.34". setText fires this
                        // watcher again, but then 5 < 5 fails and the loop stops.
                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                            super.onTextChanged(s, start, before, count)
                            val str = s.toString()
                            // 金额最多保留两位小数
                            if (str.contains(".")) {
                                val index = str.indexOf(".")
                                if (index + 3 < str.length) {
                                    val sub = str.substring(0, index + 3)
                                    rootView.findViewById<EditText>(R.id.payment_amount).setText(sub)
                                    rootView.findViewById<EditText>(R.id.payment_amount).setSelection(sub.length)
                                }
                            }
                        }
                    })

            setupRechargeTip(view)
            setupPaymentTip(view)

            rootView.findViewById<Button>(R.id.submit).setOnClickListener({
                // The date order is compared only when the start row is visible, meaning an
                // expired authorization. A date that fails to parse counts as 0 ms, and the method
                // warns and returns when start is after end.
                if (rootView.findViewById<LinearLayout>(R.id.ll_start_time).visibility == View.VISIBLE) {
                    val endTimeMillis = DateUtils.dateFormatter.parse(endTime)?.time ?: 0L
                    val startTimeMillis = DateUtils.dateFormatter.parse(startTime)?.time ?: 0L
                    if (startTimeMillis > endTimeMillis) {
                        ToastManager.showWarning("\u8fc7\u671f\u65f6\u95f4\u5fc5\u987b\u5927\u4e8e\u5f00\u59cb\u65f6\u95f4")
                        return@setOnClickListener
                    }
                }
                // The amount range is skipped when its layout is hidden (DAY). The payment range
                // is always checked, and the first failure ends the click without submitting.
                var valid = true
                if (rootView.findViewById<LinearLayout>(R.id.recharge_layout).visibility == View.VISIBLE) {
                    valid = !rechargeLimitChecker.checkRange(rootView.findViewById<EditText>(R.id.recharge_value).text)
                }
                if (valid) {
                    valid = !paymentLimitChecker.checkRange(rootView.findViewById<EditText>(R.id.payment_amount).text)
                }
                if (!valid) {
                    return@setOnClickListener
                }
                // The typed amount is scaled before sending. HOUR turns 5 into 18000 (seconds),
                // MONEY turns 20 into 2000 (hundredths), and DAY passes the value unchanged.
                var rechargeValue = rootView.findViewById<EditText>(R.id.recharge_value).text.toString().toInt()
                when (rechargeType) {
                    RechargeType.HOUR -> rechargeValue*=3600
                    RechargeType.MONEY -> rechargeValue*=100
                    else -> {}
                }

                // 起始时间，仅在显示起始时间时提交
                var start_time = if (rootView.findViewById<LinearLayout>(R.id.ll_start_time).visibility == View.VISIBLE) startTime else ""
                // 过期时间
                var expiredTime = endTime
                submitRecharge(rechargeValue, start_time, expiredTime, rootView.findViewById<EditText>(R.id.payment_amount).text.toString())
            })
        }

        // Requires initView to have run, since it writes into rootView and calls
        // updateRechargeInput, which uses rechargeLimitChecker. The record is kept for the
        // end-date and picker math.
        fun bindRecord(record: AuthRecord) {

            authRecord = record

            if (TextUtils.isEmpty(record.depotName) || !ParkRepository.isNestingPark(record.parkCode)) {
                rootView.findViewById<LinearLayout>(R.id.nesting_park_layout).visibility = View.GONE
            } else {
                rootView.findViewById<LinearLayout>(R.id.nesting_park_layout).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.nesting_park).text = record.depotName
            }
            rootView.findViewById<TextView>(R.id.card_type).text = record.cardTypeName
            // storeHour is checked before storeValue, so a type with both flags renews by hours.
            // An unmapped card type (null) falls back to DAY.
            val vplType = VplTypeMapper.mapType(record.cardTypeId, VersionChecker.isAtLeast414(record.armVersion))
            rechargeType = vplType?.let {
                when {
                    vplType.storeHour -> RechargeType.HOUR
                    vplType.storeValue -> RechargeType.MONEY
                    else -> RechargeType.DAY
                }
            } ?: RechargeType.DAY
            // The plates are shown as a comma-joined list, for example two plates "A" and "B"
            // become "A,B".
            val plateList = record.plateList
            val plates = plateList.joinToString(",")
            rootView.findViewById<TextView>(R.id.tv_vpl).text = plates
            // Needs rechargeType to be set first, because it picks the labels, the input length
            // and the validator maximum from it.
            updateRechargeInput()
            updateRemainingDisplay(vplType, record)
            setupStartDatePicker()
            setupEndDatePicker()

            // A missing end time counts as today. That gives 0 days between, so the authorization
            // is treated as not expired.
            val a = DateUtils.currentDateString
            val b = record.endTime ?: DateUtils.currentDateString
            endTimeExpired = DateUtils.getDaysBetween(a, b) < 0

            // For an expired authorization the start date depends on in-park records, so the end
            // date is computed later in showInParkRecords. Otherwise there is no start row, and
            // the end date follows directly from the old end time.
            if (endTimeExpired) {
                // 已过期的授权，需要获取在场记录，计算可以续期的时间范围。
                showDateRange(record.authId, record.parkCode)
                rootView.findViewById<TextView>(R.id.tv_in_park).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE

            } else {
                // 未过期的授权
                rootView.findViewById<LinearLayout>(R.id.ll_start_time).visibility = View.GONE
                refreshEndTime()
            }
        }

        // Money balances are formatted and shown without a unit. Hour balances are cut to an
        // integer with the hour unit. Anything else, including an unknown type or one flagged
        // remainingDay, shows the remaining days.
        private fun updateRemainingDisplay(vplType: VplType?, record: AuthRecord) {
            if (null != vplType && !vplType.remainingDay) {
                if (vplType.storeValue) {
                    val text = MoneyFormatter.yuanFormat.format(record.balance)
                    val value = SpannableString(text)
                    // Only the first character of the formatted amount gets the 18sp size.
                    value.setSpan(AbsoluteSizeSpan(spToPx(18f).toInt()), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    rootView.findViewById<TextView>(R.id.remaining_value).text = value
                    rootView.findViewById<TextView>(R.id.remaining_unit).visibility = View.GONE
                } else {
                    rootView.findViewById<TextView>(R.id.remaining_value).text = record.balance.toInt().toString()
                    rootView.findViewById<TextView>(R.id.remaining_unit).setText(R.string.unit_hour)
                    rootView.findViewById<TextView>(R.id.remaining_unit).visibility = View.VISIBLE
                }
            } else {
                rootView.findViewById<TextView>(R.id.remaining_value).text = record.remainDays.toString()
                rootView.findViewById<TextView>(R.id.remaining_unit).setText(R.string.unit_day)
                rootView.findViewById<TextView>(R.id.remaining_unit).visibility = View.VISIBLE
            }
        }

        // updateStartTime must run before refreshEndTime, because for an expired authorization the
        // end date is derived from the new startTime. The in-park link is shown only when at least
        // one record exists.
        override fun showInParkRecords(rd: ArrayList<AuthInPark>?) {
            updateStartTime(rd)
            refreshEndTime()

            if (null == rd || rd.size == 0) {
                rootView.findViewById<TextView>(R.id.tv_in_park).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
            } else {
                rootView.findViewById<TextView>(R.id.tv_in_park).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.tv_in_park).setOnClickListener() {
                    val listDialog = InParkListDialog(activity)
                    listDialog.showRecords(rd)
                    listDialog.show()
                }
            }
        }

        // Updates the record in place to reflect the renewal the form describes. It reads endTime,
        // so endTime must already be set.
        fun fillRecordDates(record: AuthRecord) {
            if (rechargeType == RechargeType.HOUR || rechargeType == RechargeType.MONEY) {
                // Adds the raw typed value, not the scaled submit value. Every digit run in
                // balanceUnit is then replaced by the new integer balance, for example a balance
                // of 10 plus 5 turns "10h" into "15h".
                record.balance += rootView.findViewById<EditText>(R.id.recharge_value).text.toString().toInt()
                val rc = record.balanceUnit
                record.balanceUnit = rc.replace("\\d+".toRegex(), record.balance.toInt().toString())
            } else {
                // Remaining days are counted from today's midnight to the new end date and
                // truncated. An end date three days after today gives 3. A date that fails to
                // parse gives 0 ms and so a negative count.
                val m = DateUtils.dateFormatter.parse(endTime)?.time ?: 0L
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                record.remainDays = ((m - calendar.timeInMillis) / (1000 * 60 * 60 * 24)).toInt()
            }
            // The stored end time is pinned to the last second of the chosen day.
            record.endTime = endTime + " 23:59:59"
        }

        // A null error means the check passed and re-enables submit. Any message is shown as a
        // warning and keeps submit disabled until a later null result.
        override fun showRechargeError(err: String?, code: Int) {
            if (err != null) {
                ToastManager.showWarning(err)
            }
            submitEnabled = err == null
            refreshSubmit()
        }

        // HOUR limits input to 4 characters with a maximum of 1000. MONEY allows 5 characters with
        // a maximum of 10000. DAY hides the amount row and returns before setMax, so the validator
        // keeps its default bounds.
        private fun updateRechargeInput() {
            val max: Int = when (rechargeType) {
                RechargeType.HOUR -> {
                    rootView.findViewById<TextView>(R.id.recharge_label).setText(R.string.recharge_hour)
                    rootView.findViewById<EditText>(R.id.recharge_value).setHint(R.string.recharge_hour)
                    rootView.findViewById<EditText>(R.id.recharge_value).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                    rootView.findViewById<TextView>(R.id.recharge_unit).setText(R.string.unit_hour)
                    rootView.findViewById<TriangleLayout>(R.id.recharge_value_tip).setText(R.string.tip_recharge_hour_limit)
                    1000
                }
                RechargeType.MONEY -> {
                    rootView.findViewById<TextView>(R.id.recharge_label).setText(R.string.recharge_money)
                    rootView.findViewById<EditText>(R.id.recharge_value).setHint(R.string.recharge_money)
                    rootView.findViewById<EditText>(R.id.recharge_value).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(5))
                    rootView.findViewById<TextView>(R.id.recharge_unit).setText(R.string.unit_money)
                    rootView.findViewById<TriangleLayout>(R.id.recharge_value_tip).setText(R.string.tip_recharge_money_limit)
                    10000
                }
                else -> {
                    rootView.findViewById<LinearLayout>(R.id.recharge_layout).visibility = View.GONE
                    return
                }
            }
            rechargeLimitChecker.setMax(max)
        }

        // Styles the yellow tip, anchors it to the amount field and creates rechargeLimitChecker.
        // Its listener shows the tip while the result is invalid and hides it otherwise.
        private fun setupRechargeTip(view: View) {
            rootView.findViewById<TriangleLayout>(R.id.recharge_value_tip).setRectBackgroundColor(ContextCompat.getColor(view.context, R.color.yellow_tip_background))
            rootView.findViewById<TriangleLayout>(R.id.recharge_value_tip).setTextColor(ContextCompat.getColor(view.context, R.color.yellow_tip_text))
            rootView.findViewById<TriangleLayout>(R.id.recharge_value_tip).setTriangleBitmap(BitmapFactory.decodeResource(view.resources, R.drawable.ic_arrow_yellow))
            rootView.findViewById<TriangleLayout>(R.id.recharge_value_tip).attachTo(rootView.findViewById<EditText>(R.id.recharge_value))
            rootView.findViewById<TriangleLayout>(R.id.recharge_value_tip).setTriangleGravity(Gravity.END)
            rechargeLimitChecker = ThresholdValidator()
            rechargeLimitChecker.setResultListener { invalid -> rootView.findViewById<TriangleLayout>(R.id.recharge_value_tip).visibility = if (invalid) View.VISIBLE else View.GONE }
        }

        private fun setupPaymentTip(view: View) {
            rootView.findViewById<TriangleLayout>(R.id.payment_amount_tip).setRectBackgroundColor(ContextCompat.getColor(view.context, R.color.yellow_tip_background))
            rootView.findViewById<TriangleLayout>(R.id.payment_amount_tip).setTextColor(ContextCompat.getColor(view.context, R.color.yellow_tip_text))
            rootView.findViewById<TriangleLayout>(R.id.payment_amount_tip).setTriangleBitmap(BitmapFactory.decodeResource(view.resources, R.drawable.ic_arrow_yellow))
            rootView.findViewById<TriangleLayout>(R.id.payment_amount_tip).attachTo(rootView.findViewById<EditText>(R.id.payment_amount))
            rootView.findViewById<TriangleLayout>(R.id.payment_amount_tip).setTriangleGravity(Gravity.END)
            // The payment amount is checked against fixed bounds of 0 and 100000, and its listener
            // toggles the payment tip the same way.
            paymentLimitChecker = ThresholdValidator(0, 100000)
            paymentLimitChecker.setResultListener { invalid -> rootView.findViewById<TriangleLayout>(R.id.payment_amount_tip).visibility = if (invalid) View.VISIBLE else View.GONE }
        }

        // Called after every input or server-check change, so the button always reflects both
        // flags together.
        private fun refreshSubmit() {
            rootView.findViewById<Button>(R.id.submit).isEnabled = rechargeValueVaild && submitEnabled
        }

        // The new end date is always the last day of a month. When expired, it is the month of
        // startTime. When not expired, it is the month of the day after the old end date, so an
        // old end on a month's last day rolls to the next month's end. The end picker is rebuilt
        // so it opens on the new date.
        private fun refreshEndTime() {
            val a = startTime
            val b = authRecord?.endTime?.substringBefore(" ") ?: ""
            endTime = DateUtils.getLastDayOfMonth(if (endTimeExpired) a else DateUtils.addDays(b, 1))
            rootView.findViewById<TextView>(R.id.end_time_value).text = DateUtils.convertFormat(endTime, DateUtils.dateFormatter, DateUtils.formatJ)
            setupEndDatePicker()

        }

        // Each call installs a new lazy dialog and click listener, so the dialog is built on first
        // click with the startTime current at that moment.
        private fun setupStartDatePicker() {


            val dialog: AlertDialog by lazy {
                val datePicker = DatePicker(activity)
                val dialog = AlertDialog.Builder(activity, R.style.DialogTheme)
                        .setView(datePicker)
                        .create()
                var calendar = Calendar.getInstance()
                // The earliest selectable start is the day after the old end date, or now if that
                // date cannot be parsed. The initial selection is startTime when it parses,
                // otherwise today.
                val minCalendar = DateUtils.dateFormatter.parse(DateUtils.addDays(authRecord?.endTime?.substringBefore(" ") ?: "", 1))?.toCalendar() ?: calendar
                datePicker.setMinDate(minCalendar.timeInMillis)

                DateUtils.dateFormatter.parse(startTime)?.let {
                    it.toCalendar()?.let {
                        calendar = it
                    }
                }

                datePicker.init(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH),
                        { view, year, monthOfYear, dayOfMonth ->
                            startTime = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                            rootView.findViewById<TextView>(R.id.tv_start_time).setText(DateUtils.convertFormat(startTime, DateUtils.dateFormatter, DateUtils.formatJ))
                            dialog.dismiss()
                            refreshData()
                        })
                dialog
            }

            rootView.findViewById<LinearLayout>(R.id.ll_start_time).setOnClickListener({
                dialog.show()
            })
        }

        // The picker is rebuilt on every call for the same reason as the start picker. The
        // earliest selectable date is today, and the initial selection is the current endTime, or
        // today if it cannot be parsed.
        private fun setupEndDatePicker() {
            val datePickerDialog: AlertDialog by lazy {
                val datePicker = DatePicker(activity)
                val dialog = AlertDialog.Builder(activity, R.style.DialogTheme)
                        .setView(datePicker)
                        .create()
                val minDate = Calendar.getInstance()
                datePicker.setMinDate(minDate.timeInMillis)
                var maxCalendar = minDate
                // Picking a date overwrites endTime with the exact chosen day, replacing the
                // month-end value from refreshEndTime, and then refreshData is called.
                DateUtils.dateFormatter.parse(endTime)?.let {
                    it.toCalendar()?.let {
                        maxCalendar = it
                    }
                }
                datePicker.init(maxCalendar.get(Calendar.YEAR),
                        maxCalendar.get(Calendar.MONTH),
                        maxCalendar.get(Calendar.DAY_OF_MONTH),
                        { view, year, monthOfYear, dayOfMonth ->
                            endTime = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth)
                            rootView.findViewById<TextView>(R.id.end_time_value).setText(DateUtils.convertFormat(endTime, DateUtils.dateFormatter, DateUtils.formatJ))
                            dialog.dismiss()
                            refreshData()
                        })
                dialog
            }
            rootView.findViewById<LinearLayout>(R.id.end_time_layout).setOnClickListener({
                datePickerDialog.show()
            })
        }


        // Also makes the start row visible, so submit will both compare and send startTime. At the
        // end the picker is rebuilt so it opens on the new value.
        private fun updateStartTime(rd: ArrayList<AuthInPark>?) {
            rootView.findViewById<LinearLayout>(R.id.ll_start_time).visibility = View.VISIBLE
            startTime = if (rd == null || rd.size == 0) {
                // 如果没有在场记录，那么起始时间是当前时间。
                DateUtils.currentDateString
            } else {
                // 有在场记录，起始时间由最近一次入场的时间和老的结束时间决定
                val lastInPark = rd[rd.size - 1]
                // The last list element is taken as the latest entry, and only the date part of
                // the entry and end times is compared.
                val inParkEndTime = DateUtils.parseTime(lastInPark.in_time.substringBefore(" "), DateUtils.dateFormatter)
                val endTime2 = authRecord?.endTime?.substringBefore(" ")
                val authEndTime = DateUtils.parseTime(endTime2, DateUtils.dateFormatter)
                // An entry on the old end date counts as "not later", so the start moves to the
                // following day. For example, an entry on the end date gives a start on the next
                // day, while an entry two days after the end date starts on that entry day.
                if (inParkEndTime <= authEndTime) {
                    // 上次入场时间如果比老的结束时间早，那么，新的起始时间应该是老的结束时间后一天
                    DateUtils.addDays(DateUtils.formatTime(authEndTime, DateUtils.dateFormatter), 1)
                } else {
                    // 上次入场时间如果比老的结束时间晚
                    DateUtils.formatTime(inParkEndTime, DateUtils.dateFormatter)
                }
            }

            rootView.findViewById<TextView>(R.id.tv_start_time).text = DateUtils.convertFormat(startTime, DateUtils.dateFormatter, DateUtils.formatJ)
            // Rebuilding the picker here lets the next open show the new startTime rather than the
            // value it had when bindRecord first set it up.
            setupStartDatePicker()
        }
    }

}
