/*
 * Holds the six text views of one auth log row and fills them from an AuthLog. The constructor
 * looks up each view by id once and throws if any is missing, so bind only has to set text.
 */
package com.dortatec.iop.record.tracking.detail.authlog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthLog;

import java.text.MessageFormat;

public final class AuthLogViewHolder extends RecyclerView.ViewHolder {

    private final TextView parkNameView;

    /**
     * This single view shows both the operation type and the card status.
     */
    private final TextView operationStatusView;

    private final TextView cardNameView;

    private final TextView endTimeView;

    private final TextView startTimeView;

    private final TextView createTimeView;

    /**
     * Called each time the adapter binds a row, so all six views are overwritten and a recycled
     * row keeps nothing from its previous log.
     */
    public final void bind(AuthLog authLog) {
        Intrinsics.checkParameterIsNotNull(authLog, "log");
        this.createTimeView.setText(authLog.getCreateTime());
        this.startTimeView.setText(authLog.getValidStartTime());
        this.endTimeView.setText(authLog.getValidEndTime());
        this.cardNameView.setText(authLog.getCardName());
        TextView textView = this.operationStatusView;
        // Joins operation type and card status with a colon, so "ADD" and "ACTIVE" give
        // "ADD:ACTIVE". A null argument is rendered as the text "null", and numeric arguments get
        // locale number formatting.
        String format = MessageFormat.format("{0}:{1}", authLog.getOperationType(), authLog.getCardStatus());
        textView.setText((CharSequence) format);
        this.parkNameView.setText(authLog.getParkName());
    }

    public AuthLogViewHolder(View view) {
        super(view);
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        // Each lookup is checked at once, so a layout lacking one of these ids fails when the
        // holder is created rather than later in bind.
        View findViewById = view.findViewById(R.id.create_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.create_time)");
        this.createTimeView = (TextView)findViewById;
        findViewById = view.findViewById(R.id.start_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.start_time)");
        this.startTimeView = (TextView)findViewById;
        findViewById = view.findViewById(R.id.end_time);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.end_time)");
        this.endTimeView = (TextView)findViewById;
        findViewById = view.findViewById(R.id.card_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.card_name)");
        this.cardNameView = (TextView)findViewById;
        findViewById = view.findViewById(R.id.operation_status);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.operation_status)");
        this.operationStatusView = (TextView)findViewById;
        findViewById = view.findViewById(R.id.tv_parking_name);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.tv_parking_name)");
        this.parkNameView = (TextView)findViewById;
    }
}
