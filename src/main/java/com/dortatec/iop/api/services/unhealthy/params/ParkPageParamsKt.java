/*
 * Static helpers that set plate (key vpl), page and page size on any ParkPageParams subtype. Being
 * generic in T, each returns the caller's own subtype, so subclass setters still chain afterwards.
 */
package com.dortatec.iop.api.services.unhealthy.params;

/**
 * <pre>
 *     @Description: APP参数
 * </pre>
 */
public final class ParkPageParamsKt {
    public static final <T extends ParkPageParams> T plate(T receiver, String plate) {
        return receiver.putParams(receiver, "vpl", plate);
    }

    public static final <T extends ParkPageParams> T page(T receiver, int page) {
        return receiver.putParams(receiver, "page", page);
    }

    /**
     * The page size goes out under the key page_count, not page_size.
     */
    public static final <T extends ParkPageParams> T pageSize(T receiver, int pageSize) {
        return receiver.putParams(receiver, "page_count", pageSize);
    }
}
