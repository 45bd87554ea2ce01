/*
 * Shows coupon issue and use counts per usage type as pairs of bars. setData sums the issue and
 * use counts over the whole list before the base fragment stores it. bindItem then scales each row
 * against those sums, so each bar shows that type's percentage share. Labels use a short number
 * format.
 */
package com.dortatec.iop.coupon.issuestat;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.IssueUseStat;
import com.dortatec.iop.api.services.coupon.objects.UsageType;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.bar.BarFragment;
import com.dortatec.iop.widgets.bar.BarViewHolder;

import java.util.List;

/**
 * 各优惠券类型统计
 */

public final class IssueUseStatAdapter
    extends BarFragment<IssueUseStat> {

    /**
     * These are the sums over all rows from the last setData. They are zero before any data
     * arrives and for null or empty data.
     */
    private int issueTotal;
    private int useTotal;

    @Override
    public void bindItem(BarViewHolder holder, IssueUseStat t, int i) {
        final UsageType type = t.getType();
        String typeName = "";
        if (type != null) {
            typeName = type.getTypeName();
        }
        // A missing type or a missing type name falls back to an empty label.
        if (typeName == null) {
            typeName = "";
        }

        // Example: with issue counts 30 and 70, issueTotal is 100 and the first bar is 30 × 100 /
        // 100 = 30. A zero total gives 0 instead of dividing by zero.
        holder.bind(
            i, typeName,
            issueTotal == 0 ? 0 : t.getIssueCount() * 100f / issueTotal,
            AndroidExtensionsKt.getFormattedString(R.string.format_numbers_string,
                new Object[]{MoneyFormatter.INSTANCE.formatShortInt(t.getIssueCount())}),
            useTotal == 0 ? 0 : t.getUseCount() * 100f / useTotal,
            AndroidExtensionsKt.getFormattedString(R.string.format_numbers_string,
                new Object[]{MoneyFormatter.INSTANCE.formatShortInt(t.getUseCount())}));
    }

    @Override
    public void setData(@android.support.annotation.Nullable List<? extends IssueUseStat> data) {
        int issue = 0;
        int use = 0;
        if (data != null) {
            for (IssueUseStat s : data) {
                issue += s.getIssueCount();
                use += s.getUseCount();
            }
        }
        this.issueTotal = issue;
        this.useTotal = use;
        // The totals are set before super.setData, so any binding that setData triggers already
        // uses the new sums.
        super.setData(data);
    }

    /**
     * The total is stored as an int but returned as a float.
     */
    public final float getIssueTotal() {
        return issueTotal;
    }

    public final float getUseTotal() {
        return useTotal;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The legend order, issue then use, matches the order of the bars bound in bindItem.
        setLegends(R.string.issue_count, R.string.use_count);
    }
}
