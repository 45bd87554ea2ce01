package com.dortatec.iop.api.services.unhealthy.params;

import com.dortatec.iop.api.request.ParkParams;

/**
 * <pre>
 *     @Description: APP参数
 * </pre>
 */
public class ParkPageParams extends ParkParams {
}
