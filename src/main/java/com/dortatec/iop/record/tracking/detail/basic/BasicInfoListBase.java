/*
 * Supplies the list-specific pieces for a paged list of VehicleBasicInfo: the row adapter and the
 * RecyclerView decoration. The subclass in BasicInfoListFragment supplies requestPage to load the
 * data.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public abstract class BasicInfoListBase extends PageListView.BasePageListView<VehicleBasicInfo> {

    @Override
    protected BaseDataAdapter<? extends RecyclerView.ViewHolder, VehicleBasicInfo> createAdapter(Context context, LayoutInflater inflater) {
        return new BasicInfoAdapter(inflater, context);
    }

    /**
     * Besides the spacing divider, this hook also sets the top padding and the text shown when the
     * list is empty.
     */
    @Override
    protected void addDivider(Context context, RecyclerView recyclerView) {
        addSpaceDivider(context, recyclerView);
        setTopPadding(context, recyclerView);
        setEmptyTextRes(R.string.empty_consumption_record);
    }

}
