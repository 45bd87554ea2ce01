package com.dortatec.iop.api.request;

/**
 * 基础参数，无需车场代码。
 */
public class BaseParams extends Params {
}
