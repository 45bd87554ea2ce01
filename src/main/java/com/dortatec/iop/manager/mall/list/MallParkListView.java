/*
 * Hosts two record fragments under a tab layout, with the waiting-review fragment first and the
 * all-records fragment second. bindViews wires a tab-selection listener, then hands the fragments
 * and the space_mall titles to TabLayoutBinder. bindViews must run before selectTab, which uses
 * the tab layout that bindViews stores. The subclass supplies the fragment manager, showParks and
 * setWaitReviewSelected.
 */
package com.dortatec.iop.manager.mall.list;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.MallPark;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.record.traffic.TabLayoutBinder;

import java.util.List;

public interface MallParkListView extends BaseView {

    @NonNull
    FragmentManager getFragmentManager();

    void showParks(@NonNull List<MallPark> parks);

    void selectTab(int index);

    void setWaitReviewSelected(boolean isSelected);

    abstract class MallParkListViewBase implements MallParkListView {

        @NonNull
        private final List<RecyclerFragment<? extends Parcelable>> fragments;

        private TabLayout tabLayout;

        private final OwnerListFragment waitReviewFragment = OwnerListFragment.FACTORY.newInstance(true);
        private final ApplyListFragment allRecordFragment = ApplyListFragment.Factory.newInstance(true);

        public MallParkListViewBase() {
            // Field initializers run before this body, so both fragments exist when the list is
            // built. The list's order is the order passed to the tab binder.
            this.fragments = kotlin.collections.CollectionsKt.mutableListOf(waitReviewFragment, allRecordFragment);
        }

        @Override
        public void bindViews(@NonNull View view) {
            tabLayout = view.findViewById(R.id.tab_layout);
            tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Only a non-null tab whose getPosition() result is 1 counts as selected. A null tab
                    // gives false.
                    setWaitReviewSelected(tab != null && tab.getPosition() == 1);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            TabLayoutBinder.INSTANCE.setupTabsInView(view, getFragmentManager(), fragments, R.array.space_mall);
        }

        @Override
        public void selectTab(int index) {
            // getTabAt returns null for an index outside the tabs, e.g. 2 when there are two tabs,
            // and then nothing is selected.
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }
    }
}
