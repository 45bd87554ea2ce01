package com.dortatec.iop.api.services.mall.params;

import com.dortatec.iop.api.request.RequestParams;

/**
 * 所有记录的请求参数
 *
 */
public class AllRecordParams extends RequestParams {
}
