/*
 * Feeds AuthLog items into a RecyclerView. Each row is inflated from item_recycler_auth_log into a
 * new AuthLogViewHolder, and binding hands the item at that row's position to the holder.
 */
package com.dortatec.iop.record.tracking.detail.authlog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthLog;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public final class AuthLogAdapter extends BaseDataAdapter<AuthLogViewHolder, AuthLog> {

    final LayoutInflater inflater;

    @Override
    public AuthLogViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because the RecyclerView attaches rows itself.
        View inflate = this.inflater.inflate(R.layout.item_recycler_auth_log, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
        return new AuthLogViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AuthLogViewHolder authLogViewHolder, int i) {
        Intrinsics.checkParameterIsNotNull(authLogViewHolder, "holder");
        authLogViewHolder.bind((AuthLog) getItem(i));
    }

    AuthLogAdapter(LayoutInflater inflater) {
        super(null, 1, null);
        this.inflater = inflater;
    }
}
