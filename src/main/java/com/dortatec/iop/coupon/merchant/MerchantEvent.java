/*
 * Immutable value posted on the event bus with the merchant chosen in the picker. Equality and
 * hash depend only on that merchant, so events for equal merchants compare equal.
 */
package com.dortatec.iop.coupon.merchant;

import com.dortatec.iop.api.services.coupon.objects.Merchant;

import kotlin.jvm.internal.Intrinsics;

public final class MerchantEvent {
    private final Merchant merchant;

    public MerchantEvent(Merchant merchant) {
        this.merchant = merchant;
    }

    public final Merchant getMerchant() {
        return merchant;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MerchantEvent)) {
            return false;
        }

        MerchantEvent merchantEvent = (MerchantEvent) o;
        // Null-tolerant comparison, so two events holding null are equal.
        return Intrinsics.areEqual(merchant, merchantEvent.merchant);
    }

    @Override
    public int hashCode() {
        return merchant != null ? merchant.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MerchantEvent(merchant=" + merchant + ")";
    }
}
