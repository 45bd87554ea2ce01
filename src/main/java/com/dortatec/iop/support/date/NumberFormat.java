package com.dortatec.iop.support.date;

import java.text.DecimalFormat;

/**
 * The name some screens use for MoneyFormatter's percent format: 0.25 gives "25%", 0.12345 gives
 * "12.35%".
 */
public final class NumberFormat {

    public static final DecimalFormat PERCENT2 = MoneyFormatter.INSTANCE.getPercentFormat2dp();

    private NumberFormat() {
    }
}
