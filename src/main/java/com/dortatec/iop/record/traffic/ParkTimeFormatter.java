/*
 * Turns a park record into a duration label. A nonzero stored duration is formatted directly. A
 * zero duration on a record still parked is replaced by the time elapsed since its entry time.
 * Every other case yields "-". One shared instance is reachable under two field names.
 */
package com.dortatec.iop.record.traffic;

import android.text.TextUtils;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.support.date.DateUtils;

import java.util.Date;

/**
 * 停车时长的格式化转换类
 */
public final class ParkTimeFormatter {
    public static final ParkTimeFormatter instance = new ParkTimeFormatter();
    /**
     * Second name for the same object, so callers may use either field.
     */
    public static final ParkTimeFormatter INSTANCE = instance;

    private ParkTimeFormatter() {
    }

    private String formatDuration(int parkingDuration, ParkRecord.ParkState state, String inTime) {
        String time = "-";
        // Zero means no stored duration, so only parked records with a usable entry time get a
        // live value.
        if (parkingDuration == 0) {
            if (state == ParkRecord.ParkState.IN) {
                // Empty and "0" entry times are treated as unknown, and the result stays "-".
                if (!TextUtils.isEmpty(inTime) && !"0".equals(inTime)) {
                    long currentTime = System.currentTimeMillis();
                    Date date = DateUtils.INSTANCE.getDateTimeFormatter().parseDate(inTime);
                    long inTimeStamp = date != null ? date.getTime() : 0;
                    // Milliseconds divided by 1000, so whole seconds: an entry 90 minutes ago
                    // gives 5400.
                    parkingDuration = (int) ((currentTime - inTimeStamp) / 1000);
                    return DateUtils.INSTANCE.formatDuration(DateUtils.INSTANCE.getDurationFormatterDays(), parkingDuration);
                }
            }
        } else {
            return DateUtils.INSTANCE.formatDuration(DateUtils.INSTANCE.getDurationFormatterDays(), parkingDuration);
        }
        return time;
    }

    public String format(final ParkRecord record) {
        return formatDuration(record.getParkingDuration(), record.getState(), record.getInTime());
    }
}
