package com.dortatec.iop.data.response;

/** The other version's answer holding its payload in data. */
public class ChargeResponse<T> {
    public T data;

    public ChargeResponse(T data) {
        this.data = data;
    }
}
