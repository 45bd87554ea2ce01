/*
 * Holds one purchased card order as decoded by Gson. Each field is bound to a JSON key by
 * @SerializedName, and the getters only read the stored values, so an instance never changes after
 * construction.
 */
package com.dortatec.iop.api.services.mall.objects;

import com.google.gson.annotations.SerializedName;

public final class Order {

    @SerializedName("amount")
    private final int amount;
    @SerializedName("card_name")
    private final String cardName;
    @SerializedName("expire_end")
    private final String expiredEndTime;
    @SerializedName("expire_start")
    private final String expiredStartTime;
    /**
     * The JSON key ico_type feeds this field, and getIconUrl returns its text as is.
     */
    @SerializedName("ico_type")
    private final String iconUrl;
    @SerializedName("parking_name")
    private final String parkName;
    @SerializedName("counts")
    private final int purchaseQuantity;

    /**
     * The parameter order differs from the field order: purchaseQuantity comes third, before the
     * two expiry strings, so positional calls must follow this signature.
     */
    public Order(int amount, String cardName, int purchaseQuantity, String expiredStartTime,
                 String expiredEndTime, String iconUrl, String parkName) {
        this.amount = amount;
        this.cardName = cardName;
        this.purchaseQuantity = purchaseQuantity;
        this.expiredStartTime = expiredStartTime;
        this.expiredEndTime = expiredEndTime;
        this.iconUrl = iconUrl;
        this.parkName = parkName;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final String getCardName() {
        return this.cardName;
    }

    public final String getExpiredEndTime() {
        return this.expiredEndTime;
    }

    public final String getExpiredStartTime() {
        return this.expiredStartTime;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getParkName() {
        return this.parkName;
    }

    public final int getPurchaseQuantity() {
        return this.purchaseQuantity;
    }
}
