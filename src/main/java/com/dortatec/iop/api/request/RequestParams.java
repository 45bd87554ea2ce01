package com.dortatec.iop.api.request;

/**
 * 请求的基础参数。
 */
public class RequestParams extends ParkParams {
}
