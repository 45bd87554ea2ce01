/*
 * Formats a coupon's face value as display text according to its usage type, through the single
 * INSTANCE.
 */
package com.dortatec.iop.api.services.coupon.objects;

import com.githang.android.snippet.util.TextUtil;
import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;

public final class DenominationValue {

    private DenominationValue() {
    }

    /**
     * Returns null for ALL or a null type. MONEY divides by 100, so 1250 is formatted as 12.5;
     * HOUR multiplies by 60, so 2 becomes 120.0; TIMES fills a string resource; TIME ignores
     * denomination and joins both validity times with ~; DISCOUNT narrows the long to int.
     */
    public final String toText(UsageType usageType, long denomination, String validStartTime, String validEndTime) {
        if (usageType != null) {
            switch (usageType) {
                case MONEY:
                    return MoneyFormatter.INSTANCE.getYuanUnitFormat().format((double) denomination / 100);
                case HOUR:
                    return DateUtils.INSTANCE.getDurationFormatterHours().format(((double) denomination) * 60);
                case TIMES:
                    return AndroidExtensionsKt.getFormattedString(R.string.format_times, denomination);
                case TIME:
                    return TextUtil.concatNonEmpty("~", formatTime(validStartTime), formatTime(validEndTime));
                case DISCOUNT:
                    return MoneyFormatter.INSTANCE.formatDiscount((int) denomination);
            }
        }
        return null;
    }

    /**
     * Converts a date-time string to format F; null passes through as null.
     */
    private String formatTime(String time) {
        final DateUtils dateUtils = DateUtils.INSTANCE;
        if (time != null) {
            return dateUtils.convertFormat(time,
                    dateUtils.getDateTimeFormatter(),
                    dateUtils.getFormatF()
            );
        }
        return null;
    }

    public static final DenominationValue INSTANCE = new DenominationValue();
}
