/*
 * Singleton entry point for coupon screens. Each method null-checks its required arguments and
 * forwards to a CouponProtocol instance from Dinny.create, made once when the class loads. The
 * ToActivity and Extra annotations pair each call with an activity class and each argument with an
 * extra key such as "extra-park-code" or "extra-data".
 */
package com.dortatec.iop.coupon;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.coupon.issuedetail.IssueDetailActivity;
import com.dortatec.iop.coupon.issuesearch.SearchIssueActivity;
import com.dortatec.iop.coupon.merchant.ChooseMerchantActivity;

public final class CouponRouter implements CouponProtocol {

    private final CouponProtocol delegate;
    public static final CouponRouter INSTANCE;

    /**
     * The record goes under "extra-data", the key that ChooseMerchantView also reads a result
     * from.
     */
    @Override
    @com.githang.dinny.annotations.ToActivity(
        value = IssueDetailActivity.class
    )
    public void openIssueDetail(Context context, @com.githang.dinny.annotations.Extra(value = "extra-data") IssueRecord record) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(record, "record");
        this.delegate.openIssueDetail(context, record);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(
        value = SearchIssueActivity.class
    )
    public void openSearchIssue(Context context, @com.githang.dinny.annotations.Extra(value = "extra-park-code") String parkCode) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        this.delegate.openSearchIssue(context, parkCode);
    }

    /**
     * Returns the intent instead of starting it, so the caller can start it for a result, as
     * ChooseMerchantView does.
     */
    @Override
    @com.githang.dinny.annotations.ToActivity(
        value = ChooseMerchantActivity.class
    )
    public Intent createChooseMerchantIntent(Context context, @com.githang.dinny.annotations.Extra(value = "extra-park-code") String parkCode, @com.githang.dinny.annotations.Extra(value = "extra-data") String merchantId) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        return this.delegate.createChooseMerchantIntent(context, parkCode, merchantId);
    }

    static {
        CouponRouter instance = new CouponRouter();
        INSTANCE = instance;
    }

    /**
     * Private, so INSTANCE is the only router, and its delegate is made once.
     */
    private CouponRouter() {
        Object created = com.githang.dinny.Dinny.create(CouponProtocol.class);
        Intrinsics.checkExpressionValueIsNotNull(created, "Dinny.create(CouponProtocol::class.java)");
        this.delegate = (CouponProtocol) created;
    }
}
