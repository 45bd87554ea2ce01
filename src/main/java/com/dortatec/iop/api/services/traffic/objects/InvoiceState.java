/*
 * Lists four invoice states, each bound to a fixed int from 0 to 3 that getValue returns for
 * EnumValue.
 */
package com.dortatec.iop.api.services.traffic.objects;

import com.dortatec.iop.api.json.EnumValue;

public enum InvoiceState implements EnumValue {
    NOT_INVOICE(0),
    ELECTRONIC(1),
    PAPER(2),
    HAND(3);

    private final int value;

    InvoiceState(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
