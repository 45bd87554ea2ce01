/*
 * Carries chart data for coupon issue and use over time: x-axis labels plus a set of named integer
 * series. Gson fills xAxis directly, while the gson-flatten adapter pulls items out of the nested
 * series.sum path.
 */
package com.dortatec.iop.api.services.coupon.objects;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import org.itishka.gsonflatten.Flatten;

public final class IssueUseTrend {

    /**
     * May be null, since the constructor requires only xAxis.
     */
    @Flatten(value = "series::sum")
    private final SumItem[] items;

    @SerializedName(value = "xAxis")
    private final String[] xAxis;

    public IssueUseTrend(SumItem[] items, String[] xAxis) {
        Intrinsics.checkParameterIsNotNull(xAxis, "xAxis");
        this.items = items;
        this.xAxis = xAxis;
    }

    public final SumItem[] getItems() {
        return items;
    }

    public final String[] getXAxis() {
        return xAxis;
    }

    /**
     * One named series with its integer values.
     */
    public static final class SumItem {
        @SerializedName(value = "data")
        private final int[] data;

        @SerializedName(value = "name")
        private final String name;

        public SumItem(int[] data, String name) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            Intrinsics.checkParameterIsNotNull(name, "name");
            this.data = data;
            this.name = name;
        }

        public final int[] getData() {
            return data;
        }

        public final String getName() {
            return name;
        }
    }
}
