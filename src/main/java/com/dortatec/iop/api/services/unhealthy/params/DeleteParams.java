/*
 * Request parameters holding one id under key id, set through putParams and returned for chaining.
 */
package com.dortatec.iop.api.services.unhealthy.params;

import com.dortatec.iop.api.request.ParkParams;

/**
 * <pre>
 *     @Description: APP参数
 * </pre>
 */
public final class DeleteParams extends ParkParams {
    public final DeleteParams id(String id) {
        return putParams(this, "id", id);
    }
}
