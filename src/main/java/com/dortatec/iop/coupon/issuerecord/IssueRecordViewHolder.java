/*
 * Finds the four text views of one issue-record row once, in the constructor. bind then fills them
 * from an IssueRecord, so recycled rows reuse the same views.
 */
package com.dortatec.iop.coupon.issuerecord;

import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.adapter.BaseViewHolder;

public final class IssueRecordViewHolder extends BaseViewHolder {

    private final TextView vehicleView;
    private final TextView valueView;
    private final TextView timeView;
    private final TextView stateView;

    /**
     * The vehicle, readable denomination and issue time are shown as returned, and the state color
     * is set to light grey on every bind.
     */
    public void bind(IssueRecord record) {
        Intrinsics.checkParameterIsNotNull(record, "record");
        this.vehicleView.setText((CharSequence) record.getVehicle());
        this.valueView.setText((CharSequence) record.getReadableDenomination());
        this.timeView.setText((CharSequence) record.getIssueTime());
        this.stateView.setTextColor(AndroidExtensionsKt.getColor(R.color.text_light_grey));
        TextView stateView = this.stateView;
        IssueRecord.Status status = record.getStatus();
        // A null status shows an empty string; otherwise status.getText() is a string resource id
        // resolved through the view's context.
        stateView.setText(status != null ? stateView.getContext().getText(status.getText()) : "");
    }

    @Override
    public void bind(Object data) {
        this.bind((IssueRecord) data);
    }

    public IssueRecordViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Each lookup is checked non-null, so a layout missing any of these ids fails here at
        // construction, not later in bind.
        View child = view.findViewById(R.id.vehicle);
        Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.vehicle)");
        this.vehicleView = (TextView) child;
        child = view.findViewById(R.id.value);
        Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.value)");
        this.valueView = (TextView) child;
        child = view.findViewById(R.id.time);
        Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.time)");
        this.timeView = (TextView) child;
        child = view.findViewById(R.id.state);
        Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.state)");
        this.stateView = (TextView) child;
    }
}
