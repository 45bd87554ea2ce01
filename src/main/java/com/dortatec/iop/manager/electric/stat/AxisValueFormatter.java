/*
 * Labels the stat chart's x axis. value is truncated to an int index into the shared item list,
 * and any index past the end gets a blank label. With type 2, the label is the item's key parsed
 * with DateUtils' date formatter and re-formatted as "M-d". With any other type, only values 0, 6,
 * 12, 17 and 23 get hour labels such as "6:00", and every other value is blank. The list is read
 * through the Ref the chart filled, so labels always index the same items the chart plotted.
 */
package com.dortatec.iop.manager.electric.stat;

import kotlin.jvm.internal.Ref;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.dortatec.iop.api.services.electric.objects.ElectricStatChart;
import com.dortatec.iop.support.DateFormatter;
import com.dortatec.iop.support.date.DateUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public final class AxisValueFormatter implements IAxisValueFormatter {
    private final Ref.ObjectRef<List<ElectricStatChart.ChargingIncome.Item>> items;
    private final int type;

    AxisValueFormatter(Ref.ObjectRef items, int type) {
        this.items = items;
        this.type = type;
    }

    @NotNull
    public String getFormattedValue(float value, @Nullable AxisBase axis) {
        return (int) value < ((List) this.items.element).size() ? (this.type == 2 ? DateUtils.INSTANCE.formatTime(DateUtils.INSTANCE.parseTime(((ElectricStatChart.ChargingIncome.Item) ((List) this.items.element).get((int) value)).getKey(), DateUtils.INSTANCE.getDateFormatter()), new DateFormatter("M-d")) : (value == 0.0F ? "0:00" : (value == 6.0F ? "6:00" : (value == 12.0F ? "12:00" : (value == 17.0F ? "17:00" : (value == 23.0F ? "23:00" : ""))))))

                : "";
    }
}
