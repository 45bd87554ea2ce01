/*
 * Holds lookup tables from enum ordinal to a small case number, so a switch over Category or
 * UsageType can branch on fixed ints. Any constant not listed keeps 0, which matches no numbered
 * case.
 */
package com.dortatec.iop.coupon.issuedetail;

import com.dortatec.iop.api.services.coupon.objects.Category;
import com.dortatec.iop.api.services.coupon.objects.UsageType;

public final class IssueDetailSwitchMap {

    /**
     * Each array is sized to its enum's constant count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$dortatec$iop$api$services$coupon$objects$Category = new int[Category.values().length];
    public static final int[] $SwitchMap$com$dortatec$iop$api$services$coupon$objects$UsageType;

    static {
        // For example, CUSTOM maps to 1 and PREDEFINE to 2, while Category.ALL stays 0.
        $SwitchMap$com$dortatec$iop$api$services$coupon$objects$Category[Category.CUSTOM.ordinal()] = 1;
        $SwitchMap$com$dortatec$iop$api$services$coupon$objects$Category[Category.PREDEFINE.ordinal()] = 2;
        $SwitchMap$com$dortatec$iop$api$services$coupon$objects$UsageType = new int[UsageType.values().length];
        // TIME through DISCOUNT take 1 to 5 in the order listed here; UsageType.ALL stays 0.
        $SwitchMap$com$dortatec$iop$api$services$coupon$objects$UsageType[UsageType.TIME.ordinal()] = 1;
        $SwitchMap$com$dortatec$iop$api$services$coupon$objects$UsageType[UsageType.HOUR.ordinal()] = 2;
        $SwitchMap$com$dortatec$iop$api$services$coupon$objects$UsageType[UsageType.TIMES.ordinal()] = 3;
        $SwitchMap$com$dortatec$iop$api$services$coupon$objects$UsageType[UsageType.MONEY.ordinal()] = 4;
        $SwitchMap$com$dortatec$iop$api$services$coupon$objects$UsageType[UsageType.DISCOUNT.ordinal()] = 5;
    }
}
