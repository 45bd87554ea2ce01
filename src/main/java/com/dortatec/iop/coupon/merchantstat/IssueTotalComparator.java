/*
 * Sorts MerchantStat items by issue total, largest first.
 */
package com.dortatec.iop.coupon.merchantstat;

import com.dortatec.iop.api.services.coupon.objects.MerchantStat;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders merchant stats by issue total, largest first.
 */
public final class IssueTotalComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        // Passing the second argument first reverses the natural order: issue totals 3 and 8 give
        // compareValues(8, 3) > 0, so 8 sorts first; an element that is not a MerchantStat fails
        // the cast.
        return ComparisonsKt.compareValues(Integer.valueOf(((MerchantStat) t1).getIssueTotal()), Integer.valueOf(((MerchantStat) t).getIssueTotal()));
    }
}
