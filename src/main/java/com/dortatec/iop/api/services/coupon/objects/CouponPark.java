/*
 * Stores a coupon park as a User.ParkInfo code and name pair in the t_coupon_park table, mapped
 * through the LiteOrm annotation.
 */
package com.dortatec.iop.api.services.coupon.objects;

import kotlin.jvm.internal.Intrinsics;

import com.litesuits.orm.db.annotation.Table;
import com.dortatec.iop.api.services.user.objects.User;

@Table("t_coupon_park")
public final class CouponPark extends User.ParkInfo {

    /**
     * Both arguments reach the parent constructor before the null checks run.
     */
    public CouponPark(String code, String name) {
        super(code, name);
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(name, "name");
    }
}
