/*
 * Lists daily flow entries for one park and time range with paged loading. Clicking an entry opens
 * that day's statistics through StatService2. The listener object serves as both the list view and
 * its callbacks, and the presenter sends results back to it. The park code and time range come
 * from the arguments, then from sticky ParkEvent and TimeRange events. Registration happens only
 * after the views are set up. onViewCreated issues no load itself, so loads come only from those
 * events and from requestPage.
 */
package com.dortatec.iop.stat.flow;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.DailyTraffic;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.record.traffic.TimeRange;
import com.dortatec.iop.record.traffic.list.ParkEvent;
import com.dortatec.iop.stat.StatService2;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class IncomeListFragment extends BaseFragment {

    public static final Factory companion = new Factory(null);

    private String parkCode;
    private String startTime;
    private String endTime;

    /**
     * Every load passes the fragment's current parkCode, startTime and endTime, so the values in
     * force at request time decide the result.
     */
    private final DailyFlowView.DailyFlowListBase listener = new DailyFlowView.DailyFlowListBase() {
        @Override
        public void onItemClick(DailyTraffic.Item item) {
            Intrinsics.checkParameterIsNotNull(item, "item");
            StatService2 statService = StatService2.INSTANCE;
            Context context = IncomeListFragment.this.getContext();
            // Throws NullPointerException if a click arrives while the fragment is not attached to
            // a context.
            if (context == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            // Passes only the part of the time before the first space; a time with no space is
            // passed whole.
            statService.showDailyStat(context, parkCode, kotlin.text.StringsKt.substringBefore(item.getTime(), " ", item.getTime()), 1);
        }

        @Override
        public void requestPage(boolean refresh) {
            presenter.loadDailyFlow(parkCode, refresh, startTime, endTime);
        }
    };

    private final DailyFlowPresenter presenter = (DailyFlowPresenter) (new DailyFlowPresenter.DailyFlowPresenterImpl((DailyFlowView) listener));

    /**
     * When the header is at the top, the list is asked to refresh instead of loading directly, and
     * the refresh flag is used only in the direct load.
     */
    private void loadData(boolean refresh) {
        if (listener.isHeaderAtTop()) {
            listener.refresh();
        } else {
            presenter.loadDailyFlow(parkCode, refresh, startTime, endTime);
        }

    }

    private HashMap viewCache;

    /**
     * Caches findViewById results by id and returns null while there is no root view.
     */
    @Override
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Runs from onDestroyView so stale views are not reused after the hierarchy is rebuilt.
     */
    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_income_list, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Subscribe(sticky = true)
    public final void onParkSelected(ParkEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        String selectedParkCode = event.getParkCode();
        // Reacts only to a park code different from the current one; a change updates the enter
        // icon and reloads from the first page.
        if (!Intrinsics.areEqual(selectedParkCode, parkCode)) {
            parkCode = event.getParkCode();
            DailyFlowView.DailyFlowListBase listView = listener;
            // The enter icon is hidden when no park code is set.
            listView.setEnterIconHidden(TextUtils.isEmpty((CharSequence) parkCode));
            loadData(true);
        }

    }

    @Subscribe(sticky = true)
    public final void onTimeChoose(TimeRange event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Each time range event reloads from the first page, whether or not the range changed.
        startTime = event.getStartTime();
        endTime = event.getEndTime();
        loadData(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // A missing argument falls back to an empty string.
        String value = arguments != null ? arguments.getString("extra-data") : null;
        parkCode = value != null ? value : "";

        arguments = getArguments();
        value = arguments != null ? arguments.getString("extra-start-time") : null;
        startTime = value != null ? value : "";

        arguments = getArguments();
        value = arguments != null ? arguments.getString("extra-end-time") : null;
        this.endTime = value != null ? value : "";

        listener.initViews(view);
        DailyFlowView.DailyFlowListBase listView = listener;
        // Applies the same icon rule as onParkSelected, using the argument park code.
        listView.setEnterIconHidden(TextUtils.isEmpty((CharSequence) parkCode));
        // Registering here delivers any pending sticky events, which is how the first load can
        // start.
        EventBus.getDefault().register(this);
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Writes the three values under the keys that onViewCreated reads.
         */
        public final IncomeListFragment newInstance(String startTime, String endTime, String parkCode) {
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Bundle data = new Bundle();
            data.putString("extra-data", parkCode);
            data.putString("extra-start-time", startTime);
            data.putString("extra-end-time", endTime);
            IncomeListFragment fragment = new IncomeListFragment();
            fragment.setArguments(data);
            return fragment;
        }
    }
}
