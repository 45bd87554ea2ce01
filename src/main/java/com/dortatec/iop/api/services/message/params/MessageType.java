/*
 * Lists message categories, each paired with a string resource for its title. getValue reports the
 * constant's ordinal, so the declared order fixes each numeric code.
 */
package com.dortatec.iop.api.services.message.params;

import com.dortatec.iop.R;
import com.dortatec.iop.api.json.EnumValue;

public enum MessageType implements EnumValue {
    SYSTEM_NOTIFICATION(R.string.title_system_notification),
    WEEKLY_REPORT(R.string.title_park_weekly_report),
    DAILY_REPORT(R.string.title_park_daily_report),
    REQUIRED_READING(R.string.title_park_required_reading),
    OPEN_SCREEN(R.string.title_park_open_screen),
    MONTHLY_REPORT(R.string.title_park_monthly_report);


    private final int title;
    private final int value;

    MessageType(final int title) {
        this.title = title;
        // Cached ordinal: SYSTEM_NOTIFICATION is 0 and MONTHLY_REPORT is 5, so reordering or
        // inserting constants shifts the codes.
        this.value = ordinal();
    }

    public final int getTitle() {
        return title;
    }

    @Override
    public int getValue() {
        return value;
    }
}
