/*
 * Holds a trend read from JSON: the series key fills a boxed Integer array, and xAxis fills a list
 * of label strings.
 */
package com.dortatec.iop.api.services.stat.objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DailyFreeTrend {
    @SerializedName(value="series")
    private final Integer[] series;

    @SerializedName(value="xAxis")
    private final List<String> xAxes;

    public DailyFreeTrend(Integer[] series, List<String> xAxes) {
        Intrinsics.checkParameterIsNotNull(series, "series");
        Intrinsics.checkParameterIsNotNull(xAxes, "xAxes");
        this.series = series;
        this.xAxes = xAxes;
    }

    /**
     * Returns the stored array itself, so writes to its elements change this object. Elements may
     * be null because their type is Integer.
     */
    public final Integer[] getSeries() {
        return this.series;
    }

    public final List<String> getXAxes() {
        return this.xAxes;
    }
}
