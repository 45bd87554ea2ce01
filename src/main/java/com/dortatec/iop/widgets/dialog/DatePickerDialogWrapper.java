/*
 * Shows a DatePicker inside a support AlertDialog with OK and Cancel buttons, and reports the
 * chosen year, month and day to a three-argument callback. One of initialize, init,
 * setDateAndListener or setDate must run before the user presses OK, because that call both puts
 * the starting date on the picker and stores the callback the OK handler invokes. While the dialog
 * is open, a change listener compares each picked date with the picker's current minimum and
 * maximum and moves the picker onto whichever bound was crossed. show and showDialog only display
 * the dialog built in the constructor.
 */
package com.dortatec.iop.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.AndroidExtensionsKt;

import java.util.Calendar;

/**
 * 日期选择对话框
 */
public final class DatePickerDialogWrapper {

    /**
     * Built once in the constructor and reused by every show call, so the same picker and its
     * state carry over between displays.
     */
    private final android.support.v7.app.AlertDialog alertDialog;
    private final DatePicker datePicker;
    /**
     * Set by initialize; the OK handler calls it with the picker's year, month and day.
     */
    private kotlin.jvm.functions.Function3<? super Integer, ? super Integer, ? super Integer, kotlin.Unit> listener;

    public DatePickerDialogWrapper(final Context context) {
        super();
        datePicker = new DatePicker(context);
        alertDialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setView(datePicker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The values are read from the picker when OK is pressed, so any move back
                        // onto a bound made by the change listener is already included.
                        listener.invoke(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public final long getMinDate() {
        return datePicker.getMinDate();
    }

    public final void setMinDate(long _minDate) {
        datePicker.setMinDate(_minDate);
    }

    public final void initialize(long currentTimeMillis, kotlin.jvm.functions.Function3<? super Integer, ? super Integer, ? super Integer, kotlin.Unit>
                                 onDateChangedListener) {
        Intrinsics.checkParameterIsNotNull(onDateChangedListener, "onDateChangedListener");
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(currentTimeMillis);

        // The starting year, month and day are split from currentTimeMillis in the default
        // Calendar zone, using the same helpers the bound checks use, so both sides split dates
        // the same way.
        datePicker.init(AndroidExtensionsKt.getYear(date), AndroidExtensionsKt.getMonth(date), AndroidExtensionsKt.getDayOfMonth(date),
                new DatePicker.OnDateChangedListener() {
                    private void checkDate(DatePicker datePicker, int year, int monthOfYear,
                                           int dayOfMonth) {
                        // The bound is read on each change, so setMinDate calls made after
                        // initialize still apply; a value of 0 or less skips this check.
                        if (getMinDate() > 0L) {
                            Calendar min = Calendar.getInstance();
                            min.setTimeInMillis(getMinDate());
                            int searchYear = AndroidExtensionsKt.getYear(min);
                            int minYear = AndroidExtensionsKt.getMonth(min);
                            int minMonth = AndroidExtensionsKt.getDayOfMonth(min);
                            // searchYear, minYear and minMonth hold the minimum's year, month and
                            // day. The test compares year first, then month, then day, so a picked
                            // date counts as below the minimum only when it is earlier in that
                            // order.
                            if (searchYear > year || searchYear == year && (
                                    minYear > monthOfYear || minYear == monthOfYear && minMonth > dayOfMonth)) {
                                DatePickerDialogWrapper.this.datePicker.updateDate(AndroidExtensionsKt.getYear(min), AndroidExtensionsKt.getMonth(min), AndroidExtensionsKt.getDayOfMonth(min));
                                // Returning here skips the maximum check, since the picker now
                                // sits on the minimum.
                                return;
                            }
                        }

                        if (getMaxDate() > 0L) {
                            Calendar max = Calendar.getInstance();
                            max.setTimeInMillis(getMaxDate());
                            int maxYear = AndroidExtensionsKt.getYear(max);
                            int searchMonth = AndroidExtensionsKt.getMonth(max);
                            int searchDay = AndroidExtensionsKt.getDayOfMonth(max);
                            // Mirrors the minimum test: maxYear, searchMonth and searchDay are the
                            // maximum's year, month and day, and a later picked date moves the
                            // picker onto the maximum.
                            if (maxYear < year || maxYear == year && (
                                    searchMonth < monthOfYear || searchMonth == monthOfYear && searchDay < dayOfMonth)) {
                                DatePickerDialogWrapper.this.datePicker.updateDate(AndroidExtensionsKt.getYear(max), AndroidExtensionsKt.getMonth(max), AndroidExtensionsKt.getDayOfMonth(max));
                                return;
                            }

                        }
                    }

                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int
                            dayOfMonth) {
                        this.checkDate(datePicker, year, monthOfYear, dayOfMonth);
                    }
                });
        // Calling initialize again replaces both the picker's date and the callback.
        this.listener = onDateChangedListener;
    }

    /**
     * init, setDateAndListener and setDate all forward unchanged to initialize.
     */
    public final void init(long currentTimeMillis, kotlin.jvm.functions.Function3<? super Integer, ? super Integer, ? super Integer, kotlin.Unit>
                           onDateChangedListener) {
        initialize(currentTimeMillis, onDateChangedListener);
    }

    public final void setDateAndListener(long currentTimeMillis, kotlin.jvm.functions.Function3<? super Integer, ? super Integer, ? super Integer, kotlin.Unit>
                                         onDateChangedListener) {
        initialize(currentTimeMillis, onDateChangedListener);
    }

    public final void setDate(long currentTimeMillis, kotlin.jvm.functions.Function3<? super Integer, ? super Integer, ? super Integer, kotlin.Unit>
                              onDateChangedListener) {
        initialize(currentTimeMillis, onDateChangedListener);
    }

    public final long getMaxDate() {
        return datePicker.getMaxDate();
    }

    public final void setMaxDate(long _maxDate) {
        datePicker.setMaxDate(_maxDate);
    }

    public final void show() {
        alertDialog.show();
    }

    public final void showDialog() {
        show();
    }
}
