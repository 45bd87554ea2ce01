/*
 * Sorts MerchantStat items by use total, largest first.
 */
package com.dortatec.iop.coupon.merchantstat;

import com.dortatec.iop.api.services.coupon.objects.MerchantStat;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders merchant stats by use total, largest first.
 */
public final class UseTotalComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        // The arguments are swapped to give descending order: use totals 0 and 12 give
        // compareValues(12, 0) > 0, which places 12 first; an element that is not a MerchantStat
        // fails the cast.
        return ComparisonsKt.compareValues(Integer.valueOf(((MerchantStat) t1).getUseTotal()), Integer.valueOf(((MerchantStat) t).getUseTotal()));
    }
}
