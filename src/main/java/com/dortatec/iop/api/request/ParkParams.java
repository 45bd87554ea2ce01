package com.dortatec.iop.api.request;

/**
 * 携带车场代码的请求参数。
 */
public class ParkParams extends Params {
}
