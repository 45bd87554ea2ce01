/*
 * Declares the request to open the daily statistics screen with a park code, a date and an int
 * extra. It also has static helpers that fill in left-out arguments from a bit mask before calling
 * the interface method. The annotations tie the method to DailyStatActivity and each argument to
 * an extra key.
 */
package com.dortatec.iop.stat;

import android.content.Context;

import com.dortatec.iop.stat.daily.DailyStatActivity;

public interface StatProtocol
{
    @com.githang.dinny.annotations.ToActivity(value = DailyStatActivity.class)
    void showDailyStat(final Context p0, @com.githang.dinny.annotations.Extra(value = "extra-park-code") final String p1, @com.githang.dinny.annotations.Extra(value = "extra-date") final String p2, @com.githang.dinny.annotations.Extra(value = "extra-int") final int p3);
    
    final class DefaultImpls
    {
        @com.githang.dinny.annotations.ToActivity(value = DailyStatActivity.class)
        // The name SummaryView calls the default-argument form by.
        public static void showDailyStat$default(final StatProtocol statProtocol, final Context context, String s, String s2, int n, final int n2, final Object o) {
            showDailyStat(statProtocol, context, s, s2, n, n2, o);
        }

        /**
         * Mask 0x4 resets the date to null and 0x8 resets the int to 0, so mask 0xC does both. The
         * context and park code always pass through unchanged, and a non-null last argument is
         * refused.
         */
        public static void showDailyStat(final StatProtocol statProtocol, final Context context, String s, String s2, int n, final int n2, final Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDailyStat");
            }
            // Bits of the mask mark the arguments left at their default values.
            if ((n2 & 0x4) != 0x0) {
                s2 = null;
            }
            if ((n2 & 0x8) != 0x0) {
                n = 0;
            }
            statProtocol.showDailyStat(context, s, s2, n);
        }
    }
}
