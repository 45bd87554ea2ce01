/*
 * Declares three coupon routes, each naming its target activity and the Intent extra key each
 * argument travels under; the merchant route returns its Intent rather than nothing.
 */
package com.dortatec.iop.coupon;

import android.content.Context;
import android.content.Intent;

import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.coupon.issuedetail.IssueDetailActivity;
import com.dortatec.iop.coupon.issuesearch.SearchIssueActivity;
import com.dortatec.iop.coupon.merchant.ChooseMerchantActivity;

/**
 * Route definitions for the coupon screens, turned into Intents by Dinny; CouponRouter implements it.
 */
public interface CouponProtocol {

    /**
     * The whole IssueRecord goes under "extra-data".
     */
    @ToActivity(value = IssueDetailActivity.class)
    void openIssueDetail(Context context, @Extra(value = "extra-data") IssueRecord record);

    @ToActivity(value = SearchIssueActivity.class)
    void openSearchIssue(Context context, @Extra(value = "extra-park-code") String parkCode);

    /**
     * Here "extra-data" carries a merchant id String, not the IssueRecord that openIssueDetail
     * puts under the same key.
     */
    @ToActivity(value = ChooseMerchantActivity.class)
    Intent createChooseMerchantIntent(Context context, @Extra(value = "extra-park-code") String parkCode, @Extra(value = "extra-data") String merchantId);
}
