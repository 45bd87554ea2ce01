/*
 * Date-header list adapter whose rows are IssueRecordViewHolder instances built over the layout it
 * is given.
 */
package com.dortatec.iop.coupon.issuerecord;

import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.widgets.adapter.BaseViewHolder;
import com.dortatec.iop.widgets.header.DateHeaderAdapter;

public final class IssueRecordAdapter extends DateHeaderAdapter<IssueRecord> {
    final LayoutInflater inflater;


    /**
     * This is the typed factory; createViewHolder forwards here so the base class gets a
     * BaseViewHolder.
     */
    public IssueRecordViewHolder newViewHolder(View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        return new IssueRecordViewHolder(itemView);
    }

    /**
     * layoutInflater and layoutId go to the superclass and the first inflater goes into the field;
     * IssueRecordHost passes the same inflater for both.
     */
    IssueRecordAdapter(LayoutInflater inflater, LayoutInflater layoutInflater, int layoutId) {
        // mask 4 leaves the third argument at its default value
        super(layoutInflater, layoutId, 0, 4, null);
        this.inflater = inflater;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView) {
        return (BaseViewHolder) this.newViewHolder(itemView);
    }
}
