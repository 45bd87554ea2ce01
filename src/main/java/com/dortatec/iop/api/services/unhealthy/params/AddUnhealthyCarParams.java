/*
 * Builds request parameters with keys vpl, type, suspicious_id and memo. Each setter stores its
 * value through the inherited putParams and returns the builder, so calls chain.
 */
package com.dortatec.iop.api.services.unhealthy.params;

import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;

/**
 * <pre>
 *     @Description: APP参数
 * </pre>
 */
public final class AddUnhealthyCarParams extends ParkParams {
    public final AddUnhealthyCarParams plate(String plate) {
        return putParams(this, "vpl", plate);
    }

    /**
     * Stores type.getValue() rather than the enum itself, so a null type throws
     * NullPointerException and nothing is stored.
     */
    public final AddUnhealthyCarParams type(UnhealthyCar.Type type) {
        return putParams(this, "type", type.getValue());
    }

    public final AddUnhealthyCarParams suspicisousId(String id) {
        return putParams(this, "suspicious_id", id);
    }

    public final AddUnhealthyCarParams memo(String memo) {
        return putParams(this, "memo", memo);
    }
}
