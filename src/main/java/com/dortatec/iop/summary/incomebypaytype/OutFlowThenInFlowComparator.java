/*
 * Singleton comparator for the bar list that puts higher outflow first and, for equal outflow,
 * higher inflow first.
 */
package com.dortatec.iop.summary.incomebypaytype;

import com.dortatec.iop.api.services.stat.objects.Traffic;

import java.util.Comparator;

final class OutFlowThenInFlowComparator<T> implements Comparator {
    public static final OutFlowThenInFlowComparator INSTANCE = new OutFlowThenInFlowComparator();

    public final int compareOutThenIn(Traffic.Item first, Traffic.Item second) {
        // Subtracting first from second gives descending order: outflows 4 and 7 return 3, placing
        // the 7 item first; with equal outflow, inflows 2 and 5 decide the same way.
        return first.getOutFlow() != second.getOutFlow() ? second.getOutFlow() - first.getOutFlow() : second.getInFlow() - first.getInFlow();
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareOutThenIn((Traffic.Item)first, (Traffic.Item)second);
    }
}
