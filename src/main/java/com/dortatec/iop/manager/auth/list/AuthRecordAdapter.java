/*
 * Recycler adapter for authorization records that passes the item_recycler_auth_record layout to
 * ClickableAdapter and wraps each created item view in an AuthRecordViewHolder.
 */
package com.dortatec.iop.manager.auth.list;

import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.widgets.adapter.ClickableAdapter;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class AuthRecordAdapter extends ClickableAdapter<AuthRecord> {
    public AuthRecordAdapter(@NotNull LayoutInflater inflater) {
        super(inflater, R.layout.item_recycler_auth_record);
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    }

    @NotNull
    @Override
    public AuthRecordViewHolder createViewHolder(@NotNull View itemView) {
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        return new AuthRecordViewHolder(itemView);
    }
}
