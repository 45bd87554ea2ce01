package com.dortatec.iop.core.space;

import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.ParkSpace;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.summary.PullRefreshBase;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The parking-space summary's view side: the pull-to-refresh frame that asks for a load, and the
 * rows that show the spaces the presenter loaded.
 */
public interface SpaceListener extends BaseView {

    void autoRefresh();

    void onRefresh(PtrFrameLayout frame);

    /** The park's depots as the server answered them. */
    void showSpaces(List<ParkSpace> spaces);

    /** The load ended, answered or not: the pull header closes. */
    void refreshComplete();

    /**
     * Binds the frame R.id.ptr_layout (with the app's refresh header, as PullRefreshBase sets it up)
     * and the four SpaceItemView rows; each pull calls onRefresh, which calls load(query).
     */
    abstract class DefaultSpaceListener extends PullRefreshBase implements SpaceListener {

        private SpaceItemView fixedView;
        private SpaceItemView tempView;
        private SpaceItemView emptyFixedView;
        private SpaceItemView emptyTempView;

        @Override
        public void bindView(View view) {
            initView(view);
            fixedView = view.findViewById(R.id.space_fixed);
            tempView = view.findViewById(R.id.space_temp);
            emptyFixedView = view.findViewById(R.id.space_empty_fixed);
            emptyTempView = view.findViewById(R.id.space_empty_temp);
        }

        /** The screen asks for the first refresh itself, after binding. */
        @Override
        protected boolean isAutoRefreshEnabled() {
            return false;
        }

        @Override
        public void autoRefresh() {
            super.autoRefresh();
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            onRefresh(frame);
        }

        @Override
        public void onRefresh(PtrFrameLayout frame) {
            loadData();
        }

        /**
         * The query is what the old call asked the spaces by (by its name a filter); nothing on the
         * screen sets one, so the whole park is asked.
         */
        @Override
        public void loadData() {
            load(null);
        }

        protected abstract void load(String query);

        /** The park's totals: each count summed over its depots. */
        @Override
        public void showSpaces(List<ParkSpace> spaces) {
            int fixed = 0;
            int temp = 0;
            int emptyFixed = 0;
            int emptyTemp = 0;
            for (ParkSpace space : spaces) {
                fixed += space.getFixed();
                temp += space.getTemp();
                emptyFixed += space.getEmpty_fixed();
                emptyTemp += space.getEmpty_temp();
            }
            fixedView.setText(String.valueOf(fixed));
            tempView.setText(String.valueOf(temp));
            emptyFixedView.setText(String.valueOf(emptyFixed));
            emptyTempView.setText(String.valueOf(emptyTemp));
        }
    }
}
