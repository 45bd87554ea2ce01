/*
 * Builds the tab pages for park records, with one detail fragment per query type: all, free,
 * abnormal and out-only. Each page takes the same park code, vehicle and time range from the
 * fragment arguments, and only the type differs. Tab titles come from a string array resource and
 * are matched to the pages by position.
 */
package com.dortatec.iop.record.tracking.detail.records;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import kotlin.collections.CollectionsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.params.ParkType;
import com.dortatec.iop.record.traffic.BaseTabFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 按查询类型分标签页展示停车记录的Fragment
 *
 */
public final class ParkRecordTabsFragment extends BaseTabFragment {

    private HashMap cachedViews;

    @Override
    public final List<Fragment> createFragments() {
        final Bundle args = getArguments();
        if (args != null) {

            // The park code and vehicle are passed on as read, possibly null, while the two times
            // fall back to "".
            final String parkCode = args.getString("extra-park-code");
            final String vehicle = args.getString("extra-data");
            final String startTimeArg = args.getString("extra-start-time");
            final String startTime = startTimeArg == null ? "" : startTimeArg;
            String endTime = args.getString("extra-end-time");
            if (endTime == null) {
                endTime = "";
            }

            // The order here sets the page order and must line up with the entries of the
            // tracking_traffic_tabs array.
            final ParkType[] queryTypes = new ParkType[]{
                    ParkType.ALL,
                    ParkType.FREE,
                    ParkType.ABNORMAL,
                    ParkType.ONLY_OUT
            };

            Iterable<ParkType> types = (Iterable<ParkType>) CollectionsKt.arrayListOf(queryTypes);
            // The capacity uses the collection's size, here 4, and falls back to 10 only for
            // non-collection iterables.
            Collection<Fragment> fragments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));

            for (ParkType type : types) {
                ParkRecordDetailFragment.Factory companion = ParkRecordDetailFragment.Factory;
                fragments.add(companion.newInstance(startTime, endTime, parkCode, vehicle, type));
            }

            return (List<Fragment>) fragments;
        } else {
            // Without arguments no pages are built and the base tab fragment gets null.
            return null;
        }
    }

    @Override
    public final String[] createTabTitles() {
        // Read from resources each time. The array's length and order are expected to match the
        // four pages above.
        return this.getResources().getStringArray(R.array.tracking_traffic_tabs);
    }

    @Override
    public void clearCache() {
        if (cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the views are destroyed keeps no cached entries past the view's lifetime.
        // The null check lets this run even when nothing was cached.
        clearCache();
    }

}
