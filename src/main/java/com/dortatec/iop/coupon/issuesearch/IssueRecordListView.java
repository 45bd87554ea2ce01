/*
 * Provides the list view for searched coupon issue records. It builds a clickable adapter whose
 * rows are bound by IssueRecordViewHolder, adds a one-pixel divider between rows, and sets an
 * empty-state text after the base view setup. Tapping a row passes that record to CouponRouter to
 * open its detail screen from the host activity, which subclasses supply through getHostActivity.
 */
package com.dortatec.iop.coupon.issuesearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.base.mvp.ListContract;
import com.dortatec.iop.coupon.CouponRouter;
import com.dortatec.iop.coupon.issuerecord.IssueRecordViewHolder;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.ClickableAdapter;

import kotlin.Unit;

/**
 * 搜索优惠券发放记录列表
 */
public abstract class IssueRecordListView extends ListContract.AbstractListView {

    @Override
    public BaseDataAdapter createAdapter(LayoutInflater inflater) {
        // This depends on the adapter from newAdapter also being a BaseDataAdapter. An override of
        // newAdapter that returns anything else makes this cast fail at runtime.
        return (BaseDataAdapter) newAdapter(inflater);
    }

    @Override
    public void setupRecyclerViewLayout(Context context, RecyclerView recyclerView) {
        final DividerItemDecoration decor = new DividerItemDecoration(context, 1);
        final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_1px);
        // If the divider drawable is missing, this fails at once rather than adding a decoration
        // with nothing to draw.
        if (drawable == null) {
            throw new NullPointerException();
        }
        decor.setDrawable2(drawable);
        recyclerView.addItemDecoration(decor);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // This is set after super.initView(view), so it applies once the base setup for this view
        // has run.
        showEmptyText(R.string.empty_issue_coupon_record);
    }

    public ClickableAdapter<IssueRecord> newAdapter(LayoutInflater inflater) {
        final IssueRecordAdapter adapter = new IssueRecordAdapter(inflater,
            R.layout.item_recycler_coupon_issue);
        adapter.setOnItemClickListener((position, data) -> {
            // The listener is a Kotlin function type, so it must return Unit.INSTANCE. Position is
            // ignored, and only the tapped record is passed on.
            CouponRouter.INSTANCE.openIssueDetail(getHostActivity(), data);
            return Unit.INSTANCE;
        });
        return adapter;
    }

    /**
     * Binds each row of the given item layout through an IssueRecordViewHolder.
     */
    public static final class IssueRecordAdapter extends ClickableAdapter<IssueRecord> {

        @Override
        public IssueRecordViewHolder createViewHolder(View itemView) {
            return new IssueRecordViewHolder(itemView);
        }

        IssueRecordAdapter(LayoutInflater inflater, int itemResId) {
            super(inflater, itemResId);
        }

    }
}
