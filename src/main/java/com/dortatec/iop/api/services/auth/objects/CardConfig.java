/*
 * Immutable Gson model for one card configuration of a park: an id, a park code, a name, a price,
 * a multi-plate flag and a start date, each read from the JSON key in its SerializedName. The
 * getters return the stored values, and toString prints only the name.
 */
package com.dortatec.iop.api.services.auth.objects;

import com.google.gson.annotations.SerializedName;

public final class CardConfig {

    @SerializedName(value = "card_conf_id")
    private final String cardId;

    @SerializedName(value = "park_code")
    private final String parkCode;

    @SerializedName(value = "card_name")
    private final String cardName;

    /**
     * Price is a plain int, so the JSON value must be a whole number; Gson rejects a fractional
     * value for this field.
     */
    @SerializedName(value = "price")
    private final int price;

    @SerializedName(value = "can_multi_cars")
    private final boolean canMultiPlates;

    @SerializedName(value = "set_start_date")
    private final String startDate;


    public CardConfig(String cardId, String parkCode, String cardName, int price, boolean canMultiPlates, String startDate) {
        this.cardId = cardId;
        this.parkCode = parkCode;
        this.cardName = cardName;
        this.price = price;
        this.canMultiPlates = canMultiPlates;
        this.startDate = startDate;
    }

    public final boolean getCanMultiPlates() {
        return canMultiPlates;
    }

    public final String getCardId() {
        return cardId;
    }

    public final String getCardName() {
        return cardName;
    }

    public final String getParkCode() {
        return parkCode;
    }

    public final int getPrice() {
        return price;
    }

    public final String getStartDate() {
        return startDate;
    }


    /**
     * Returns only getCardName(), so converting the object to a string shows just the card name,
     * and that name may be null if the JSON had no card_name.
     */
    @Override
    public String toString() {
        return getCardName();
    }
}
