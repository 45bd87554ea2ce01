/*
 * Paged list view of map points of interest. It builds a PoiAdapter on the item_map_list layout,
 * forwards item clicks to the abstract onPoiSelected, shows a no-parking-found message when the
 * list is empty, and loads 20 items per page without auto-refresh.
 */
package com.dortatec.iop.user.register;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.amap.api.services.core.PoiItem;
import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

/**
 * 搜索列表
 * <p>
 */
public interface PoiSelectList extends PageListView<PoiItem> {

    abstract class PoiSelectListImpl extends BasePageListView<PoiItem> implements PoiSelectList {

        @NonNull
        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, PoiItem> createAdapter(@NonNull Context context, @NonNull LayoutInflater inflater) {
            PoiAdapter adapter = new PoiAdapter(inflater, inflater, R.layout.item_map_list);
            adapter.setOnItemClickListener(new PoiClickHandler());
            return adapter;
        }

        @Override
        protected void addDivider(@NonNull Context context, @NonNull RecyclerView recyclerView) {
            super.addDivider(context, recyclerView);
            // Sets the empty-list message together with the divider setup. The message tells the
            // user that no parking lots were found at the chosen location and asks them to pick
            // again.
            setEmptyText("所选位置未发现任何停车场，请重新拾取");
        }

        @Override
        protected boolean shouldAutoRefresh() {
            return false;
        }

        @Override
        protected int getPageSize() {
            return 20;
        }

        @Override
        public void initViews(@NonNull View view) {
            super.initViews(view);
        }

        /**
         * 点击地图项
         *
         * @param poiItem 地图点
         */
        public abstract void onPoiSelected(PoiItem poiItem);

        /**
         * Adapts the adapter's Kotlin two-argument click callback to onPoiSelected, dropping the
         * position and returning Unit as Function2 requires.
         */
        private final class PoiClickHandler implements Function2<Integer, PoiItem, Unit> {

            @Override
            public Unit invoke(Integer position, PoiItem poiItem) {
                onPoiSelected(poiItem);
                return Unit.INSTANCE;
            }
        }
    }

}
