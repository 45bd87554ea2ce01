/*
 * Holds three daily totals read from JSON. The Java names differ from the keys: total_charge lands
 * in calcCharge and parking_charge in realCharge. DailySummaryDetail extends this class and passes
 * these three values up through its constructor.
 */
package com.dortatec.iop.api.services.stat.objects;

import com.google.gson.annotations.SerializedName;

public class DailySummary {
    @SerializedName(value="total_charge")
    private final int calcCharge;

    @SerializedName(value="pay_times")
    private final int payTimes;

    @SerializedName(value="parking_charge")
    private final int realCharge;

    /**
     * Arguments come in the order calc, real, pay, which is not the field order.
     */
    public DailySummary(int calcCharge, int realCharge, int payTimes) {
        this.calcCharge = calcCharge;
        this.realCharge = realCharge;
        this.payTimes = payTimes;
    }

    public final int getCalcCharge() {
        return this.calcCharge;
    }

    public final int getPayTimes() {
        return this.payTimes;
    }

    public final int getRealCharge() {
        return this.realCharge;
    }
}
