/*
 * Extends DailySummary with more daily figures from the same JSON: the counts under
 * exception_times, free_times, in_metric, out_metric, empty_space and total_space, plus the floats
 * charge_ratio and last_week_ratio. The constructor hands its first three arguments to
 * DailySummary and stores the rest. Every field is read-only after construction.
 */
package com.dortatec.iop.api.services.stat.objects;

import com.google.gson.annotations.SerializedName;

public final class DailySummaryDetail extends DailySummary {
    /**
     * The JSON key exception_times fills abnormalTimes. Several fields here do not match their
     * keys, so trace a value by its JSON key.
     */
    @SerializedName(value="exception_times")
    private final int abnormalTimes;

    @SerializedName(value="empty_space")
    private final int emptySpace;

    @SerializedName(value="free_times")
    private final int freeTimes;

    @SerializedName(value="in_metric")
    private final int inAmount;

    /**
     * charge_ratio is stored as loopRatio.
     */
    @SerializedName(value="charge_ratio")
    private final float loopRatio;

    @SerializedName(value="out_metric")
    private final int outAmount;

    /**
     * last_week_ratio is read into relativeRatio.
     */
    @SerializedName(value="last_week_ratio")
    private final float relativeRatio;

    @SerializedName(value="total_space")
    private final int totalSpace;

    /**
     * emptySpace and totalSpace come last in the argument list although they are declared earlier.
     * Positional callers must follow this order.
     */
    public DailySummaryDetail(int calcCharge, int realCharge, int payTimes, int abnormalTimes, int freeTimes, int inAmount, float loopRatio, int outAmount, float relativeRatio, int emptySpace, int totalSpace) {
        super(calcCharge, realCharge, payTimes);
        this.abnormalTimes = abnormalTimes;
        this.freeTimes = freeTimes;
        this.inAmount = inAmount;
        this.loopRatio = loopRatio;
        this.outAmount = outAmount;
        this.relativeRatio = relativeRatio;
        this.emptySpace = emptySpace;
        this.totalSpace = totalSpace;
    }

    public final int getAbnormalTimes() {
        return this.abnormalTimes;
    }

    public final int getEmptySpace() {
        return this.emptySpace;
    }

    public final int getFreeTimes() {
        return this.freeTimes;
    }

    public final int getInAmount() {
        return this.inAmount;
    }

    public final float getLoopRatio() {
        return this.loopRatio;
    }

    public final int getOutAmount() {
        return this.outAmount;
    }

    public final float getRelativeRatio() {
        return this.relativeRatio;
    }

    public final int getTotalSpace() {
        return this.totalSpace;
    }
}
