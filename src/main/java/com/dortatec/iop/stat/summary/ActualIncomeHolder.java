/*
 * Sets up a daily summary header for paid-in income. Besides the base holder's setup, it sets the
 * header layout's top padding to 30dp and shows the paid-in amount label.
 */
package com.dortatec.iop.stat.summary;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.summary.group.DailySummaryHolder;
import com.dortatec.iop.support.AndroidExtensionsKt;

public final class ActualIncomeHolder extends DailySummaryHolder
{
    private TextView incomeLabel;
    
    public ActualIncomeHolder(final View view) {
        super(view);
        // Both views must exist in the given layout, or the constructor throws.
        final View viewById = view.findViewById(R.id.actual_income_label);
        Intrinsics.checkExpressionValueIsNotNull(viewById, "view.findViewById(R.id.actual_income_label)");
        this.incomeLabel = (TextView)viewById;
        final View viewById2 = view.findViewById(R.id.header_summary);
        Intrinsics.checkExpressionValueIsNotNull(viewById2, "view.findViewById(R.id.header_summary)");
        final ConstraintLayout layout = (ConstraintLayout)viewById2;
        // Left, right and bottom padding are read back and kept. Only the top changes, converted
        // from 30dp to pixels and truncated to int.
        final int paddingLeft = layout.getPaddingLeft();
        final int n = (int)AndroidExtensionsKt.dpToPx(30.0f);
        final int paddingRight = layout.getPaddingRight();
        final int paddingBottom = layout.getPaddingBottom();
        layout.setPadding(paddingLeft, n, paddingRight, paddingBottom);
        this.incomeLabel.setText(R.string.paid_in_amount_with_unit);
    }
}
