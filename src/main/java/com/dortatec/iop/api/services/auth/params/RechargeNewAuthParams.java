/*
 * Builds parameters for recharging an authorization: the card number goes under cardno, the count
 * under card_amount and the park code under park_code. The class extends Params instead of
 * ParkParams, so parkCode supplies park_code itself.
 */
package com.dortatec.iop.api.services.auth.params;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.Params;

public final class RechargeNewAuthParams extends Params {
    public final RechargeNewAuthParams cardNumber(String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
        return putParams(this, "cardno", number);
    }

    public final RechargeNewAuthParams count(int count) {
        return putParams(this, "card_amount", count);
    }

   public final RechargeNewAuthParams parkCode(String parkCode) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        return putParams(this, "park_code", parkCode);
    }

}
