/*
 * Immutable row for one day's income in the month-grouped list. It holds already-formatted display
 * strings and the IncomeMonth it falls under. Grouping follows that month object's timestamp
 * rather than its text.
 */
package com.dortatec.iop.stat.income;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dortatec.iop.widgets.header.StickyHeaderItem;

final public class IncomeItem implements StickyHeaderItem<IncomeMonth> {

    /**
     * Counts and amounts arrive as ready-to-show strings; no arithmetic is done on them here.
     */
    @NonNull
    private final String payTimes;

    @NonNull
    private final String payAmounts;

    /**
     * Raw date that is passed to the daily statistics screen on click; it may be null, unlike the
     * displayed cnDate.
     */
    @Nullable
    private final String date;

    @NonNull
    private final String cnDate;

    @Nullable
    private final String weekday;

    @Nullable
    private final String weekdayCn;

    @NonNull
    private final IncomeMonth month;

    public IncomeItem(@NonNull String payTimes,
                      @NonNull String payAmounts,
                      @Nullable String date,
                      @NonNull String cnDate,
                      @Nullable String weekday,
                      @Nullable String weekdayCn,
                      @NonNull IncomeMonth month) {
        this.payTimes = payTimes;
        this.payAmounts = payAmounts;
        this.date = date;
        this.cnDate = cnDate;
        this.weekday = weekday;
        this.weekdayCn = weekdayCn;
        this.month = month;
    }

    @NonNull
    public IncomeMonth getHeaderMonth() {
        return month;
    }

    @NonNull
    public final String getPayTimes() {
        return payTimes;
    }

    @NonNull
    public final String getPayAmounts() {
        return payAmounts;
    }

    @Nullable
    public final String getDate() {
        return date;
    }

    @NonNull
    public final String getCnDate() {
        return cnDate;
    }

    @Nullable
    public final String getWeekday() {
        return weekday;
    }

    @Nullable
    public final String getWeekdayCn() {
        return weekdayCn;
    }

    /**
     * Two IncomeMonth objects with the same month text get separate headers if their timestamps
     * differ.
     */
    @Override
    public long getHeaderId() {
        return month.getTimestamp();
    }

    /**
     * Returns the same object as getHeaderMonth and getMonth.
     */
    @NonNull
    @Override
    public IncomeMonth getHeaderValue() {
        return getHeaderMonth();
    }

    @NonNull
    public final IncomeMonth getMonth() {
        return month;
    }
}
