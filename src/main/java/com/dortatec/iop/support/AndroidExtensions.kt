/*
 * Kotlin top-level helpers: dp/sp conversion and resource lookups through IopApplication.RESOURCES
 * rather than a passed Context, lenient string-to-number parsing, Calendar fields and in-place
 * shifting, and text watchers that keep a button's enabled state in step with its input fields.
 */
package com.dortatec.iop.support

import android.graphics.drawable.Drawable
import android.support.v4.content.res.ResourcesCompat
import android.text.Editable
import android.util.TypedValue
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.dortatec.iop.IopApplication

import java.util.Calendar
import java.util.Date


/**
 * Scales by density and the user's font size setting, so 10sp can exceed dpToPx(10f).
 */
fun spToPx(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, IopApplication.RESOURCES.displayMetrics)

fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, IopApplication.RESOURCES.displayMetrics)

/** The name Java callers of the chart use for [dpToPx]. */
fun dp(dp: Float): Float = dpToPx(dp)

/** The name Java callers of the chart use for [spToPx]. */
fun sp(sp: Float): Float = spToPx(sp)

fun getColor(id: Int): Int = ResourcesCompat.getColor(IopApplication.RESOURCES, id, null)

fun Int.getDimensionPixel(): Int = IopApplication.RESOURCES.getDimensionPixelSize(this)

fun getResString(id: Int): String = IopApplication.RESOURCES.getString(id)

/** The name some Java callers use for [getResString]. */
fun getString(id: Int): String = getResString(id)

fun Int.getStringArray(): Array<String> = IopApplication.RESOURCES.getStringArray(this)

fun getFormattedString(id: Int, vararg argument: Any): String =
        IopApplication.RESOURCES.getString(id, *argument)

/**
 * The !! throws when ResourcesCompat finds no drawable for the id.
 */
fun getDrawable(id: Int): Drawable = ResourcesCompat.getDrawable(IopApplication.RESOURCES, id, null)!!

fun TextView.getTextString(): String = text.toString()

/**
 * Only "" gives 0: blank, " 1" or "1.5" throw NumberFormatException, unlike toSafeInt.
 */
fun String.toInt(): Int = if (length == 0) 0 else Integer.parseInt(this)

/**
 * Never throws: null, "", " 1" or "1.5" give 0, "12" gives 12.
 */
fun String?.toSafeInt(): Int = this?.toIntOrNull() ?: 0

/**
 * parseFloat trims spaces, so " 1.5" gives 1.5, while "" gives 0 and other non-numbers throw.
 */
fun String.toFloat(): Float = if (length == 0) 0.0f else java.lang.Float.parseFloat(this)

fun Boolean.boolToInt(): Int = if (this) 1 else 0

fun Calendar.getYear(): Int = get(Calendar.YEAR)

fun Calendar.getMonth(): Int = get(Calendar.MONTH)

fun Calendar.getDayOfMonth(): Int = get(Calendar.DAY_OF_MONTH)

/**
 * These shifts change the receiver itself and return it, so calls chain but no copy is made.
 */
fun Calendar.plusYears(years: Int): Calendar {
    add(Calendar.YEAR, years)
    return this
}

/**
 * Calendar.add clamps the day: January 31 plus one month gives the last day of February.
 */
fun Calendar.plusMonths(months: Int): Calendar {
    add(Calendar.MONTH, months)
    return this
}

fun Calendar.plusDays(days: Int): Calendar {
    add(Calendar.DATE, days)
    return this
}

/** The name some Java callers use for [plusYears]. */
fun Calendar.shift(years: Int): Calendar = plusYears(years)

fun Date.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}

/** [toCalendar] for callers that pass the date as an argument. */
@JvmName("toCalendarOf")
fun toCalendar(date: Date): Calendar = date.toCalendar()

fun Calendar.formatDate(formatter: DateFormatter): String = formatter.formatMillis(timeInMillis)

/**
 * One watcher is shared by all the fields, so an edit in any of them reruns isEnabled; nothing
 * runs until the first edit.
 */
fun Button.bindEnabled(editTexts: Array<EditText>, isEnabled: () -> Boolean) {
    val watcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            this@bindEnabled.isEnabled = isEnabled()
        }
    }
    for (editText in editTexts) {
        editText.addTextChangedListener(watcher)
    }
}

/**
 * A field counts as filled by length alone, so a single space enables the button; the state is
 * also first set on the first edit.
 */
fun enableWhenFilled(button: Button, vararg editTexts: TextView) {
    val watcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            for (edit in editTexts) {
                if (edit.text.length == 0) {
                    button.isEnabled = false
                    return
                }
            }
            button.isEnabled = true
        }
    }
    for (textView in editTexts) {
        textView.addTextChangedListener(watcher)
    }
}
