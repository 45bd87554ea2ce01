/*
 * Paged list view for suspicious cars. The base class builds a SuspiciousCarAdapter whose item
 * clicks go to the abstract onCarClick. It pads the list vertically and sets the empty-list
 * message. Loading and paging come from BasePageListView and are driven by the presenter's
 * showItems and onLoadComplete.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 隐患车列表。
 */
public interface SuspiciousListView extends PageListView<SuspiciousCar> {

    /**
     * Subclasses implement onCarClick, usually to open the detail screen for that car.
     */
    abstract class SuspiciousListViewBase extends BasePageListView<SuspiciousCar> implements SuspiciousListView {

        public abstract void onCarClick(SuspiciousCar car);

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, SuspiciousCar> createAdapter(@NotNull Context context,
                                                                                                  @NotNull LayoutInflater inflater) {
            // The same inflater is passed for both inflater parameters.
            final SuspiciousCarAdapter adapter = new SuspiciousCarAdapter(
                    inflater, inflater, R.layout.item_recycler_suspicious_car);
            // The listener receives the row position and the car; only the car is forwarded, and
            // Unit.INSTANCE is returned to satisfy the Kotlin function type.
            adapter.setOnItemClickListener(new Function2<Integer, SuspiciousCar, Unit>() {
                @Override
                public Unit invoke(Integer integer, SuspiciousCar car) {
                    onCarClick(car);
                    return Unit.INSTANCE;
                }
            });

            return adapter;
        }

        @Override
        protected void addDivider(@NotNull Context context, @NotNull RecyclerView recyclerView) {
            super.addDivider(context, recyclerView);
            // Vertical padding with clipToPadding false leaves space above the first and below the
            // last row while still letting rows scroll through it.
            final int padding = context.getResources().getDimensionPixelSize(R.dimen.common_padding);
            recyclerView.setPadding(0, padding, 0, padding);
            recyclerView.setClipToPadding(false);
            // The empty-list message is set here, alongside the list styling, rather than in
            // createAdapter.
            this.setEmptyTextRes(R.string.empty_suspicious_car);
        }
    }
}
