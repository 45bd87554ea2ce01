/*
 * Feeds merchant coupon stats into the shared bar chart base, so each item becomes one row with an
 * issue bar and a use bar, each labelled with its shortened total. Views found by id are cached in
 * a map, and the map is emptied when the fragment's view is destroyed so that a recreated view
 * never gets stale references.
 */
package com.dortatec.iop.coupon.merchantstat;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.MerchantStat;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.bar.BarFragment;
import com.dortatec.iop.widgets.bar.BarViewHolder;

import java.util.HashMap;

/**
 * 优惠券统计 - 商户优惠券统计信息
 */
public final class MerchantStatFragment extends BarFragment<MerchantStat> {

    /**
     * Maps a view id to the View found for it, and is created on the first lookup.
     */
    private HashMap viewCache;

    /**
     * Bind item
     */
    @Override
    public void bindItem(BarViewHolder holder, MerchantStat t, int position) {
        // The ratios go to the bars unchanged, while each total is shortened by formatShortInt and
        // then placed into format_numbers_string.
        holder.bind(
                position,
                t.getName(),
                t.getIssueRatio(),
                AndroidExtensionsKt.getFormattedString(R.string.format_numbers_string, new Object[]{MoneyFormatter.INSTANCE.formatShortInt(t.getIssueTotal())}),
                t.getUseRatio(),
                AndroidExtensionsKt.getFormattedString(R.string.format_numbers_string, new Object[]{MoneyFormatter.INSTANCE.formatShortInt(t.getUseTotal())}));
    }

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedView = (View) this.viewCache.get(i);
        if (cachedView == null) {
            View view = MerchantStatFragment.this.getView();
            if (view == null) {
                // Nothing is cached while the fragment has no view, either before it is created or
                // after it is destroyed.
                return null;
            }
            // An id that is not found stores null, so later calls repeat the lookup.
            cachedView = view.findViewById(i);
            this.viewCache.put(i, cachedView);
        }
        return cachedView;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This runs after the base teardown, so the next view's ids are looked up afresh.
        clearViewCache();
    }

    /**
     * Called right after {@link #onCreateView} when the view is created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The legend order matches bindItem, with issue first and use second.
        setLegends(R.string.issue_count, R.string.use_count);
    }

}
