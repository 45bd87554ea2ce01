/*
 * Checks whether the park repository holds any coupon parks, showing a warning toast when it holds
 * none.
 */
package com.dortatec.iop.coupon;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.database.ParkRepository;

public final class CouponParkingGuard {

    public static final CouponParkingGuard INSTANCE;

    /**
     * Returns true when at least one coupon park exists, and false after the warning is shown.
     */
    public final boolean hasParkings() {
        boolean guarded = ParkRepository.instance.getCouponParks().isEmpty();
        if (guarded) {
            ToastManager.INSTANCE.showWarning(R.string.msg_no_coupon_parking);
        }

        return !guarded;
    }

    static {
        CouponParkingGuard instance = new CouponParkingGuard();
        INSTANCE = instance;
    }


    private CouponParkingGuard() {
    }
}
