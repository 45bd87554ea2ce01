/*
 * Plugs the auth log adapter and list styling into the shared paged list base. The class stays
 * abstract, and AuthLogFragment supplies requestPage.
 */
package com.dortatec.iop.record.tracking.detail.authlog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthLog;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public abstract class AuthLogListBase extends PageListView.BasePageListView<AuthLog> {

    @Override
    protected BaseDataAdapter<? extends RecyclerView.ViewHolder, AuthLog> createAdapter(Context context, LayoutInflater layoutInflater) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // The adapter needs only the inflater; context is checked but not used.
        return new AuthLogAdapter(layoutInflater);
    }

    @Override
    protected void addDivider(Context context, RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        // Divider setup also applies the top padding and sets the empty-list text to
        // R.string.empty_auth_log, so all three are applied in one call.
        addSpaceDivider(context, recyclerView);
        setTopPadding(context, recyclerView);
        setEmptyTextRes(R.string.empty_auth_log);
    }
}
