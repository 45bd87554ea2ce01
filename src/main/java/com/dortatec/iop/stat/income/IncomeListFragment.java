/*
 * Paged list of daily income rows grouped by month. The arguments supply the first park and range,
 * and sticky ParkEvent and TimeRange events replace them and reload through loadList. The
 * anonymous list view both draws rows and asks listPresenter for pages, reading the fragment's
 * fields at call time. When a park is set, row clicks open the daily statistics screen; when the
 * park code is empty, the row enter icons are hidden.
 */
package com.dortatec.iop.stat.income;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.record.traffic.TimeRange;
import com.dortatec.iop.record.traffic.list.ParkEvent;
import com.dortatec.iop.stat.StatProtocol;
import com.dortatec.iop.stat.StatService2;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final public class IncomeListFragment extends BaseFragment {

    public static final Factory FACTORY = new Factory(null);
    /**
     * The callback reads parkCode, startTime and endTime when it is invoked, so every page request
     * uses the latest selection.
     */
    private final IncomeListView.IncomeListViewImpl listCallback = new IncomeListView.IncomeListViewImpl() {

        @Override
        public void requestPage(boolean isRefresh) {
            // listPresenter is declared after this object but is only used when a page is
            // requested, after construction has finished.
            listPresenter.loadIncome(parkCode, isRefresh, startTime, endTime);
        }

        @Override
        public void onItemClick(@NonNull IncomeItem dayIncome) {
            // Fails hard if the fragment is not attached to a context when a row is clicked.
            Context context = IncomeListFragment.this.getContext();
            if (context == null) {
                throw new NullPointerException();
            }
            // No navigation happens without a park code. The item's date is passed along with
            // fixed remaining arguments.
            if (parkCode != null) {
                StatProtocol.DefaultImpls.showDailyStat(StatService2.INSTANCE, context,
                        parkCode, dayIncome.getDate(), 0, 8, null);
            }
        }
    };
    /**
     * The presenter holds the callback as its view, so loaded pages come back to listCallback.
     */
    private final IncomeStatPresenter listPresenter = new IncomeStatPresenter.IncomeStatPresenterImpl(listCallback);
    private String parkCode;
    private String startTime;
    private String endTime;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public IncomeListFragment newInstance(@NonNull String startTime, @NonNull String endTime,
                                              @NonNull String parkCode) {
            Bundle data = new Bundle();
            data.putString("extra-data", parkCode);
            data.putString("extra-start-time", startTime);
            data.putString("extra-end-time", endTime);
            IncomeListFragment fragment = new IncomeListFragment();
            fragment.setArguments(data);
            return fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_income_list, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle data = getArguments();
        // Missing arguments fall back to empty strings, matching the home fragment.
        this.parkCode = data != null ? data.getString("extra-data", "") : "";
        this.startTime = data != null ? data.getString("extra-start-time", "") : "";
        this.endTime = data != null ? data.getString("extra-end-time", "") : "";
        listCallback.initViews(view);
        // An empty park code hides the enter icons and disables row clicks in the adapter.
        listCallback.setEnterIconHidden(TextUtils.isEmpty(parkCode));
        // This method requests no page itself; sticky events delivered on registration can trigger
        // the first load.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true)
    public final void onParkSelected(@NonNull ParkEvent event) {
        // An event with the same code as the current one is ignored, even when both are empty; the
        // home fragment reloads in that case.
        if (!Intrinsics.areEqual(event.getParkCode(), this.parkCode)) {
            this.parkCode = event.getParkCode();
            listCallback.setEnterIconHidden(TextUtils.isEmpty(parkCode));
            loadList(true);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public final void onTimeChoose(@NonNull TimeRange event) {
        startTime = event.getStartTime();
        endTime = event.getEndTime();
        loadList(true);
    }

    /**
     * Both callers pass true. When the header is at the top, the list view's own refresh is used;
     * otherwise the presenter is called directly with the current fields.
     */
    private void loadList(boolean isRefresh) {
        //如果在顶部，刷新数据
        if (listCallback.isHeaderAtTop()) {
            listCallback.refresh();
        } else {
            listPresenter.loadIncome(parkCode, isRefresh, startTime, endTime);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before cancelling so no event starts a new request during teardown.
        EventBus.getDefault().unregister(this);
        listPresenter.unsubscribeAll();
        super.onDestroy();
    }

    private HashMap viewCache;

    /**
     * Same per-id cache as the home fragment: null before the view exists, and a missed lookup is
     * retried.
     */
    @Override
    public View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(i);
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
