/*
 * Paged parameters adding start_time and end_time as plain strings with no format check. Plate and
 * paging come from ParkPageParamsKt.
 */
package com.dortatec.iop.api.services.unhealthy.params;

/**
 * <pre>
 *     @Description: APP参数
 * </pre>
 */
public final class TimeParkPageParams extends ParkPageParams {
    public final TimeParkPageParams startTime(String time) {
        return putParams(this, "start_time", time);
    }

    public final TimeParkPageParams endTime(String time) {
        return putParams(this, "end_time", time);
    }
}
