/*
 * Payment methods, each pairing a numeric code with a string resource for its label and a drawable
 * resource for its icon.
 */
package com.dortatec.iop.api.services.bill.objects;

import com.dortatec.iop.R;
import com.dortatec.iop.api.json.EnumValue;

public enum ChargeType implements EnumValue {
    CASH(1, R.string.cash, R.drawable.vector_pay_cash),
    WALLET(2, R.string.wallet, R.drawable.vector_pay_wallet),
    WECHAT(3, R.string.wechat, R.drawable.vector_pay_wechat),
    ALIPAY(4, R.string.alipay, R.drawable.vector_pay_alipay),
    UNION_PAY(5, R.string.union_pay, R.drawable.vector_pay_unionpay),
    /**
     * BUS_CARD takes its label and icon from the parking_card resources.
     */
    BUS_CARD(6, R.string.parking_card, R.drawable.vector_parking_card);

    private final int iconId;
    private final int nameId;
    private final int value;

    private ChargeType(int value, int nameId, int iconId) {
        this.value = value;
        this.nameId = nameId;
        this.iconId = iconId;
    }

    public final int getIconId() {
        return this.iconId;
    }

    public final int getNameId() {
        return this.nameId;
    }

    /**
     * Returns the code required by EnumValue; the codes run from 1 to 6 in declaration order, so
     * ALIPAY gives 4, while getNameId and getIconId return the Android resource ids.
     */
    @Override
    public int getValue() {
        return this.value;
    }
}
