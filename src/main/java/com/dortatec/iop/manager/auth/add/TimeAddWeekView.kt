/*
 * A FrameLayout that edits a daily time window and seven weekday checkboxes. It collects the boxes
 * at positions 1 to 7 and wires time-picker clicks. applyTimeRange enables only the positions that
 * fall inside a date range. applyTimeRangeWithWeeks then replaces the checked set with a given
 * list, and getWeeks reads back the boxes that are both enabled and checked. Times are stored as
 * "HH:mm" and returned with ":00" or ":59" appended.
 */
package com.dortatec.iop.manager.auth.add

import android.app.TimePickerDialog
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.toInt

open class TimeAddWeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var timeRangeLayout: RelativeLayout
    private var startView: TextView
    private var endView: TextView
    private var startTime = "00:00"
    private var endTime = "23:59"
    private var checkBoxes: ArrayList<CheckBox>
    /**
     * Starts at 7 and each checkbox change adds or subtracts one.
     */
    private var selectedCount = 7
    private var listening = true

    init {
        // Subclasses may override getLayout, but the layout must contain every id looked up below,
        // or these non-null assignments fail during construction.
        inflate(this.context, getLayout(), this)

        timeRangeLayout = findViewById(R.id.rl_time_1)
        startView = findViewById(R.id.tv_start)
        endView = findViewById(R.id.tv_end)

        val boxs = mutableListOf(
                findViewById<CheckBox>(R.id.cb_1),
                findViewById<CheckBox>(R.id.cb_2),
                findViewById<CheckBox>(R.id.cb_3),
                findViewById<CheckBox>(R.id.cb_4),
                findViewById<CheckBox>(R.id.cb_5),
                findViewById<CheckBox>(R.id.cb_6),
                findViewById<CheckBox>(R.id.cb_7)
        )
        checkBoxes = arrayListOf()
        checkBoxes.addAll(boxs)
        // Must run after startView and endView are assigned, because it attaches listeners to
        // them.
        bindTimeClicks()

        checkBoxes.forEach {
            it.setOnCheckedChangeListener { _, isChecked ->
                selectedCount =  when(isChecked) {
                    false -> selectedCount - 1
                    true -> selectedCount + 1
                }
            }
        }
    }

    /**
     * Keeps the first five characters, so "08:30:00" becomes "08:30"; a non-empty input shorter
     * than five characters makes substring throw.
     */
    private fun toHourMinute(s: String): String {
        if (TextUtils.isEmpty(s).not()) {
            val hourMinute = s.substring(0,5)
            if (TextUtils.isEmpty(hourMinute).not()) {
                return hourMinute
            }
        }
        return ""
    }

    /**
     * 应用固定时间段
     */
    fun applyTimeRange(startTime: String, endTime: String) {
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
            checkBoxes.forEach{it.isChecked = false}
            return
        }

        var start = DateUtils.parseTime(startTime, DateUtils.getDateFormatter())
        val end = DateUtils.parseTime(endTime, DateUtils.getDateFormatter())
        // Seven or more days covers every weekday, so all boxes are enabled and checked without
        // walking the range.
        val days = DateUtils.getDaysBetween(startTime, endTime)

        if (days >= 7) {
            checkBoxes.forEach {
                it.isEnabled = true
                it.isChecked = true
            }
            return
        }

        val weekDays = mutableListOf<Int>()
        while (start <= end) {
            // A result of 0 is mapped to 7, so positions run 1 to 7 and match checkbox index plus
            // one.
            val dayOfWeek = DateUtils.getDayOfWeek(start) - 1
            val formattedDayOfWeek = when (dayOfWeek) {
                0 -> 7
                else -> dayOfWeek
            }
            if (!weekDays.contains(formattedDayOfWeek)) {
                weekDays.add(formattedDayOfWeek)
            }
            // Steps one day in milliseconds; a range spanning three calendar days collects three
            // distinct positions.
            start += 24 * 60 * 60 * 1000
        }

        checkBoxes.forEachIndexed { index, checkBox ->
            val checkIndex = index + 1
            // Every box is checked, but only days inside the range stay enabled; getWeeks ignores
            // disabled boxes, so those checks are never reported.
            checkBox.isChecked = true
            if (weekDays.contains(checkIndex)) {
                checkBox.isEnabled = true
            } else {
                checkBox.isEnabled = false
            }
        }
    }

    fun applyTimeRangeWithWeeks(startTime: String, endTime: String, weeks: List<Int>?) {
        applyTimeRange(startTime, endTime)

        // applyTimeRange has just checked every box, so the enabled ones are cleared here, leaving
        // only the positions in weeks selected.
        listening = false
        checkBoxes.forEach {
            if (it.isEnabled) {
                it.isChecked = false
            }
        }
        listening = true

        // Week values are 1-based positions, and values above the box count are skipped.
        weeks?.forEach { week ->
            if (week <= checkBoxes.size) {
                checkBoxes[week-1].isChecked = true
            }
        }
    }

    fun setTimeRange(ranges: List<String>?) {
        // Only a list of exactly two entries is applied, and an entry that yields an empty string
        // keeps the previous value.
        if (ranges != null && ranges.size == 2) {
            val start= toHourMinute(ranges[0])
            val end = toHourMinute(ranges[1])
            if (TextUtils.isEmpty(start).not()){
                startTime = start
                startView.text = startTime + ":00"
            }
            if (TextUtils.isEmpty(end).not()) {
                endTime = end
                endView.text = endTime + ":59"
            }
        }
    }

    fun getEndTime(): String {
        return "$endTime:59"
    }

    protected open fun getLayout(): Int {
        return R.layout.include_time_week
    }

    fun getStartTime(): String {
        return "$startTime:00"
    }

    fun getTimeList(): List<String> {
        return listOf(getStartTime(), getEndTime())
    }

    /**
     * Returns 1-based positions, for example [1, 3] when the first and third boxes are enabled and
     * checked.
     */
    fun getWeeks(): ArrayList<Int> {
        var index = 0
        val list = arrayListOf<Int>()
        checkBoxes.forEach { checkBox ->
            index += 1
            if (checkBox.isEnabled && checkBox.isChecked) {
                list.add(index)
            }
        }
        return list
    }

    private fun bindTimeClicks() {
        // One listener serves both labels, and the view id decides which stored time it reads and
        // writes.
        val showTimePicker: (View) -> Unit = showTimePicker@{ view ->
            if (view !is TextView)
                return@showTimePicker

            val currentTime: String
            if (view.id == R.id.tv_start) {
                currentTime = if (TextUtils.isEmpty(startTime)) "00:00" else startTime
            } else {
                currentTime = if (TextUtils.isEmpty(endTime)) "00:00" else endTime
            }

            // Splits the stored "HH:mm" value so the dialog opens at that hour and minute, for
            // example "08:30" opens at 8 and 30.
            val sp = currentTime.split(':')

            TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                if (view.id == R.id.tv_start) {
                    // Pads to two digits, so hour 7 and minute 5 become "07:05".
                    startTime = String.format("%02d:%02d", hourOfDay, minute)
                    view.text = "$startTime:00"
                } else {
                    endTime = String.format("%02d:%02d", hourOfDay, minute)
                    view.text = "$endTime:59"
                }
            }, sp.firstOrNull()?.toInt() ?: 0, sp.lastOrNull()?.toInt() ?: 0, true).show()
        }
        startView.setOnClickListener(showTimePicker)
        endView.setOnClickListener(showTimePicker)
    }

}
