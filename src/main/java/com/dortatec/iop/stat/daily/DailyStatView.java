/*
 * Describes a screen that picks a day and reports it through onDateSelected, and supplies a base
 * class that does the picking. DatePickerViewBase finds the date label and the pick button in
 * bindViews. A click on the button shows a date dialog that is built once, on first show. Choosing
 * a day formats it as year-month-day and stores it through setDate, which updates the label and
 * calls onDateSelected; the dialog then closes. bindViews must run before setDate or any use of
 * the dialog, since both read the date label.
 */
package com.dortatec.iop.stat.daily;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public interface DailyStatView extends BaseView
{
    /**
     * Shared instance of a holder class that has no members.
     */
    DailyStatDefaults DEFAULTS = DailyStatDefaults.INSTANCE;

    Context getContext();
    
    void onDateSelected(final String p0);

    final class DailyStatDefaults
    {
        static final DailyStatDefaults INSTANCE;

        static {
            INSTANCE = new DailyStatDefaults();
        }

        private DailyStatDefaults() {
        }
    }

    abstract class DatePickerViewBase implements DailyStatView
    {
        /**
         * Property metadata for the lazily built date picker, read in getDatePicker2.
         */
        static final KProperty[] PROPERTIES;
        private TextView dateView;
        private View pickDateView;

        private final Lazy datePickerDialog;
        /**
         * Last chosen day as a year-month-day string; null until set.
         */
        private String date;

        static {
            PROPERTIES = new KProperty[] { Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DatePickerViewBase.class), "datePicker", "getDatePicker()Landroid/support/v7/app/AlertDialog;")) };
        }

        public DatePickerViewBase() {
            // The dialog is built on first use.
            this.datePickerDialog = LazyKt.lazy(new Function0<AlertDialog>() {
                @Override
                public AlertDialog invoke() {
                    final DatePicker view = new DatePicker(DatePickerViewBase.this.getContext());
                    final AlertDialog dialog = new AlertDialog.Builder(DatePickerViewBase.this.getContext(), R.style.DialogTheme).setView((View)view).create();
                    final Calendar instance = Calendar.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(instance, "Calendar.getInstance()");
                    // The calendar from plusDays(now, -1) becomes the latest selectable day.
                    final Calendar plusDays = AndroidExtensionsKt.plusDays(instance, -1);
                    view.setMaxDate(plusDays.getTimeInMillis());
                    // The current date string picks the initial day: if it parses, that day is
                    // shown, otherwise the latest allowed day is.
                    final Date date = DateUtils.INSTANCE.getDateFormatter().parse(DatePickerViewBase.this.getDate());
                    Calendar calendar;
                    if (date != null && (calendar = AndroidExtensionsKt.toCalendar(date)) != null) {
                        calendar = calendar;
                    }
                    else {
                        calendar = plusDays;
                    }
                    // Year, zero-based month and day are read before plusDays is moved back below.
                    // In the fallback case calendar is the same object, so reading later would
                    // make the picker start on the earlier day.
                    final int value = calendar.get(1);
                    final int value2 = calendar.get(2);
                    final int value3 = calendar.get(5);
                    // Field 2 is Calendar.MONTH, so the earliest selectable day is two months
                    // before the latest one. Both bounds are fixed when the dialog is first built.
                    plusDays.add(2, -2);
                    view.setMinDate(plusDays.getTimeInMillis());
                    view.init(value, value2, value3, (DatePicker.OnDateChangedListener) new DatePicker.OnDateChangedListener() {
                        @Override
                        public final void onDateChanged(final DatePicker datePicker, final int n, final int n2, final int n3) {
                            final DatePickerViewBase owner = DatePickerViewBase.this;
                            final String format = String.format("%04d-%02d-%02d", Arrays.copyOf(new Object[] { n, n2 + 1, n3 }, 3));
                            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(this, *args)");
                            owner.setDate(format);
                            dateViewOf(DatePickerViewBase.this).setText((CharSequence)DatePickerViewBase.this.getDate());
                            // Any change closes the dialog, so one tap on a day both selects and
                            // confirms it.
                            dialog.dismiss();
                        }
                    });
                    return dialog;
                }
            });
        }

        private final AlertDialog getDatePicker2() {
            final Lazy datePickerDialog = this.datePickerDialog;
            final KProperty property = DatePickerViewBase.PROPERTIES[0];
            return (AlertDialog) datePickerDialog.getValue();
        }

        public static final AlertDialog datePickerOf(final DatePickerViewBase base) {
            return base.getDatePicker2();
        }

        /**
         * Throws when bindViews has not yet stored the label.
         */
        public static final TextView dateViewOf(final DatePickerViewBase base) {
            final TextView dateView = base.dateView;
            if (dateView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dateView");
            }
            return dateView;
        }

        @Override
        public void bindViews(final View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            final View viewById = view.findViewById(R.id.date);
            Intrinsics.checkExpressionValueIsNotNull(viewById, "view.findViewById(R.id.date)");
            this.dateView = (TextView)viewById;
            final View viewById2 = view.findViewById(R.id.pick_date);
            Intrinsics.checkExpressionValueIsNotNull(viewById2, "view.findViewById(R.id.pick_date)");
            this.pickDateView = viewById2;
            final View pickDateView = this.pickDateView;
            if (pickDateView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pickDateView");
            }
            pickDateView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    datePickerOf(DatePickerViewBase.this).show();
                }
            });
        }

        /**
         * Updates the label even for null, but calls onDateSelected only for a non-null date.
         */
        public void setDate(final String date) {
            this.date = date;
            final TextView dateView = this.dateView;
            if (dateView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dateView");
            }
            dateView.setText((CharSequence)date);
            if (date != null) {
                this.onDateSelected(date);
            }
        }

        public String getDate() {
            return this.date;
        }
    }
}
