/*
 * Holds one list row and resolves its detail_view child once, in the constructor, so binders can
 * reach it through getDetailView without another lookup.
 */
package com.dortatec.iop.manager.auth.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortatec.iop.R;

public final class AuthDetailViewHolder extends RecyclerView.ViewHolder {

    private final DetailView detailView;

    public AuthDetailViewHolder(View view) {
        super(view);
        View found = view.findViewById(R.id.detail_view);
        this.detailView = (DetailView) found;
    }

    public final DetailView getDetailView() {
        return this.detailView;
    }
}
