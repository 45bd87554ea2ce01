/*
 * Orders reason items by their times count, largest first.
 */
package com.dortatec.iop.stat.release;

import com.dortatec.iop.api.services.stat.objects.FreeStat;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReasonItemComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        // Comparing b against a gives descending order; every element must be a
        // FreeStat.ReasonItem or the cast fails.
        return ComparisonsKt.compareValues(((FreeStat.ReasonItem) b).getTimes(), ((FreeStat.ReasonItem) a).getTimes());
    }
}
