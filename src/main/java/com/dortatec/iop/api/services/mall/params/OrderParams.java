/*
 * Order query parameters: the AllRecordParams filters plus an e_tag value set through eTag.
 */
package com.dortatec.iop.api.services.mall.params;

/**
 * 订单的请求参数，继承自AllRecordParams
 *
 */

public final class OrderParams extends AllRecordParams {

    /**
     * 标签
     *
     */
    public final OrderParams eTag(String eTag) {
        return putParams(this, "e_tag", eTag);
    }
}
