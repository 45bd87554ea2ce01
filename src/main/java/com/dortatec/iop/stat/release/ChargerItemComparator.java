/*
 * Orders charger items by their times count, largest first.
 */
package com.dortatec.iop.stat.release;

import com.dortatec.iop.api.services.stat.objects.FreeStat;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ChargerItemComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        // Arguments are swapped (b before a), which makes the order descending; every element must
        // be a FreeStat.ChargerItem or the cast fails.
        return ComparisonsKt.compareValues(((FreeStat.ChargerItem) b).getTimes(), ((FreeStat.ChargerItem) a).getTimes());
    }
}
