/*
 * Orders Traffic.Item values by outflow, highest first, for the outflow pie and table.
 */
package com.dortatec.iop.summary.incomebypaytype;

import kotlin.comparisons.ComparisonsKt;

import com.dortatec.iop.api.services.stat.objects.Traffic;

import java.util.Comparator;

public final class OutFlowComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        // Comparing t1 before t reverses the natural order: outflows 2 and 8 give a positive
        // result, so 8 sorts first.
        return ComparisonsKt.compareValues((Comparable)Integer.valueOf(((Traffic.Item)t1).getOutFlow()), (Comparable)Integer.valueOf(((Traffic.Item)t).getOutFlow()));
    }
}
