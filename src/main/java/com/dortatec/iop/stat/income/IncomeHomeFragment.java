/*
 * Income summary screen that combines a summary panel and a payment-type breakdown, each driven by
 * its own presenter. The park code and time range start from the fragment arguments. Sticky
 * EventBus ParkEvent and TimeRange events can then replace them, and each change reloads through
 * loadData. The fragment registers for events in onViewCreated, and in onDestroy it unregisters
 * and cancels both presenters' subscriptions. Views found by id are cached in a map that is
 * emptied when the view hierarchy is destroyed.
 */
package com.dortatec.iop.stat.income;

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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 收费汇总
 */

public final class IncomeHomeFragment extends BaseFragment {

    /**
     * Built through the marker constructor; callers create fragments with FACTORY.newInstance.
     */
    public static final Factory FACTORY = new Factory(null);

    private final IncomeSummaryView summaryView = new IncomeSummaryView();
    private final IncomeSummaryContract.IncomeSummaryPresenter summaryPresenter = new IncomeSummaryContract.IncomeSummaryPresenter(summaryView);

    /**
     * Gives the payment-type view the fragment's inflater and the fragment itself, which the base
     * view class needs.
     */
    private final PayTypeView.PayTypeViewImpl payTypeView = new PayTypeView.PayTypeViewImpl() {
        @Override
        public LayoutInflater getInflater() {
            LayoutInflater layoutInflater = IncomeHomeFragment.this.getLayoutInflater();
            return layoutInflater;
        }

        @Override
        protected BaseFragment getPresenter() {
            return IncomeHomeFragment.this;
        }
    };
    private final IncomeStatContract.IncomePresenter payTypePresenter = new IncomeStatContract.IncomePresenter(payTypeView);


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
        public IncomeHomeFragment newInstance(@NonNull String startTime, @NonNull String endTime,
                                              @NonNull String parkCode) {
            Bundle data = new Bundle();
            // These keys must match the ones read in onViewCreated; the park code is stored under
            // "extra-data".
            data.putString("extra-data", parkCode);
            data.putString("extra-start-time", startTime);
            data.putString("extra-end-time", endTime);
            IncomeHomeFragment fragment = new IncomeHomeFragment();
            fragment.setArguments(data);
            return fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stat_income, container, false);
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
        // Missing arguments or keys fall back to empty strings, so the loads below start from
        // non-null values.
        this.parkCode = data != null ? data.getString("extra-data", "") : "";
        this.startTime = data != null ? data.getString("extra-start-time", "") : "";
        this.endTime = data != null ? data.getString("extra-end-time", "") : "";

        // Both views are initialised before any request is made, so responses have widgets to
        // fill.
        summaryView.initView(view);
        payTypeView.initView(view);
        payTypePresenter.loadIncome(parkCode, startTime, endTime);

        // Registering comes after the fields are set because sticky events are delivered on
        // registration; they can overwrite the park or range at once and trigger loads.
        EventBus.getDefault().register(this);
        loadData();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public final void onParkSelected(@NonNull ParkEvent event) {
        // Reloads when the event's code is empty or differs from the current one. Example: current
        // "A" and event "A" do nothing, but event "" reloads even when the current code is already
        // "".
        if (TextUtils.isEmpty(event.getParkCode()) || !Intrinsics.areEqual(event.getParkCode(), this.parkCode)) {
            this.parkCode = event.getParkCode();
            loadData();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public final void onTimeChoose(@NonNull TimeRange event) {
        // Both ends of the range are replaced before any reload, so the requests never mix old and
        // new dates.
        startTime = event.getStartTime();
        endTime = event.getEndTime();
        payTypePresenter.loadIncome(parkCode, startTime, endTime);
        loadData();
    }

    /**
     * Reads the current fields, so callers must update them before calling.
     */
    private void loadData() {
        summaryPresenter.loadSummary(this.parkCode, this.startTime, this.endTime);
        payTypePresenter.loadIncome(this.parkCode, this.startTime, this.endTime);
    }


    @Override
    public void onDestroy() {
        // Unregistering first stops new events from starting loads while the pending requests are
        // being cancelled.
        EventBus.getDefault().unregister(this);
        summaryPresenter.unsubscribeAll();
        payTypePresenter.unsubscribeAll();
        super.onDestroy();
    }

    private HashMap viewCache;

    /**
     * Looks up each id at most once per view lifetime. Returns null while no view exists. A lookup
     * that finds nothing stores null, so the next call searches again.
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
        // Called from onDestroyView so cached references do not outlive the view hierarchy they
        // came from.
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
