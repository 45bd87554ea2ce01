/*
 * Month header for grouped income rows. It keeps the display text and a number taken from
 * SequenceGenerator at construction, which IncomeItem uses as its header id.
 */
package com.dortatec.iop.stat.income;

import android.support.annotation.NonNull;

import com.dortatec.iop.support.file.SequenceGenerator;

final public class IncomeMonth {
    private final long timestamp;
    @NonNull
    private final String month;

    public IncomeMonth(@NonNull String month) {
        this.month = month;
        this.timestamp = SequenceGenerator.INSTANCE.nextLong();
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @NonNull
    public final String getMonth() {
        return month;
    }
}
