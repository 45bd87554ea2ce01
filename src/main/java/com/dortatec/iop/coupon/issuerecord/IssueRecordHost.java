/*
 * Describes a paged list view of coupon issue records that can expose its activity. The abstract
 * IssueRecordFactory supplies that list's adapter. It builds an IssueRecordAdapter over the issue
 * item layout and attaches a click handler. A click opens the issue detail screen for the tapped
 * record through CouponRouter, with getActivity as the context. Subclasses provide getActivity.
 */
package com.dortatec.iop.coupon.issuerecord;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.coupon.CouponRouter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.header.DateHeaderAdapter;

public interface IssueRecordHost extends PageListView<IssueRecord> {

    /**
     * Used as the context for opening the detail screen, so it must be available whenever a row is
     * clicked.
     */
    Activity getActivity();

    public abstract static class IssueRecordFactory extends PageListView.BasePageListView<IssueRecord> implements IssueRecordHost {

        @Override
        public BaseDataAdapter createAdapter(Context context, LayoutInflater inflater) {
            return (BaseDataAdapter) this.binder(context, inflater);
        }

        protected DateHeaderAdapter<IssueRecord> binder(Context context, LayoutInflater inflater) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(inflater, "inflater");
            IssueRecordAdapter adapter = new IssueRecordAdapter(inflater, inflater, R.layout.item_recycler_coupon_issue);
            final class ItemClick extends Lambda implements Function2 {
                ItemClick() {
                    super(2);
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    // p1 arrives as a boxed Number holding the row position, and p2 as the row's
                    // record.
                    this.onItemClick(((Number) p1).intValue(), (IssueRecord) p2);
                    return Unit.INSTANCE;
                }

                /**
                 * The position is ignored; only the record is passed to the detail screen.
                 */
                public final void onItemClick(int position, IssueRecord data) {
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    CouponRouter.INSTANCE.openIssueDetail((Context) IssueRecordFactory.this.getActivity(), data);
                }
            }
            adapter.setOnItemClickListener((Function2) (new ItemClick()));
            return (DateHeaderAdapter<IssueRecord>) adapter;
        }
    }
}
