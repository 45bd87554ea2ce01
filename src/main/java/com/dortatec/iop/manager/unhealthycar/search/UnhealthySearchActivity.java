/*
 * Search screen for vehicles in the unhealthy-car module, showing three search tabs. onCreate
 * picks a park, publishes it as a sticky ParkEvent, and then binds the tabs. onDestroy removes
 * that sticky event. Every plate typed into the search box is passed to all three tabs, so their
 * results always share the same query and park.
 */
package com.dortatec.iop.manager.unhealthycar.search;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.manager.unhealthycar.ParkEvent;
import com.dortatec.iop.manager.unhealthycar.UnhealthyCarBaseFragment;
import com.dortatec.iop.manager.unhealthycar.records.RecordsFragment;
import com.dortatec.iop.manager.unhealthycar.suspisicous.list.SuspiciousCarListFragment;
import com.dortatec.iop.manager.unhealthycar.unhealthy.list.UnhealthyListFragment;
import com.dortatec.iop.record.traffic.TabLayoutBinder;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索不健康车辆
 */
public final class UnhealthySearchActivity extends SearchVehicleActivity {
    /**
     * Lazily created map from view id to found View, used only by the two cache methods at the end
     * of the class.
     */
    private HashMap viewCache;

    /**
     * Fixed tab order, which must match the title order in R.array.unhealthy_car; every fragment
     * is built in search mode (the true flag).
     */
    private final List<UnhealthyCarBaseFragment<?>> fragments = Arrays.asList(
            UnhealthyCarBaseFragment.SearchTabFactory.create(RecordsFragment.class, true),
            UnhealthyCarBaseFragment.SearchTabFactory.create(UnhealthyListFragment.class, true),
            UnhealthyCarBaseFragment.SearchTabFactory.create(SuspiciousCarListFragment.class, true)
    );

    public final List<UnhealthyCarBaseFragment<?>> getFragments() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateViewStub(R.layout.stub_tab_pager);
        // The tabs load for the sticky ParkEvent's park: the one the router names, else the one last chosen.
        List<User.ParkInfo> parks = DatabaseManager.instance.queryAll(User.ParkInfo.class);
        // With no stored parks the posted park is null; otherwise the repository's choice under
        // the "select_all" key is the fallback.
        User.ParkInfo park = parks.isEmpty() ? null : ParkRepository.instance.selectPark("select_all", parks);
        for (User.ParkInfo item : parks) {
            // A missing extra never matches, so the fallback stays; if several codes match, the
            // last one in the list wins.
            if (item.getCode().equals(getIntent().getStringExtra("extra-park-code"))) park = item;
        }
        // Posted sticky so tab fragments that subscribe after this call still receive the current
        // park.
        EventBus.getDefault().postSticky(new ParkEvent(park));
        // Runs after the park is posted, so fragments created here already find the sticky event.
        TabLayoutBinder.INSTANCE.setupTabsInActivity(this, fragments, R.array.unhealthy_car);
    }

    @Override
    protected void onDestroy() {
        // Clears the sticky park so a later screen cannot pick up this screen's selection.
        EventBus.getDefault().removeStickyEvent(ParkEvent.class);
        super.onDestroy();
    }

    @Override
    public void search(@NotNull String vehicle, boolean immediate) {
        // The immediate flag is not used; each tab starts its own search for the same plate.
        for (UnhealthyCarBaseFragment<?> fragment : fragments) {
            fragment.searchByNumber(vehicle);
        }
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * A null result is stored but looks the same as a miss, so absent ids are looked up again on
     * every call.
     */
    public View _$_findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) null;
        view = (View) viewCache.get(Integer.valueOf(i));

        if (view == null) {
            view = this.findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }
}
