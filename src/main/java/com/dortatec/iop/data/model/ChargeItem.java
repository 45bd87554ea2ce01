package com.dortatec.iop.data.model;

/** One charge of the other version's today's-charges list. */
public class ChargeItem {
    public String carNumber;
    public String money;
    public String payTime;
    /** The pay type's name as shown. */
    public String payType;

    public ChargeItem(String carNumber, String money, String payTime, String payType) {
        this.carNumber = carNumber;
        this.money = money;
        this.payTime = payTime;
        this.payType = payType;
    }
}
