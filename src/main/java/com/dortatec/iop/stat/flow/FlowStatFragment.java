/*
 * Shows a daily traffic comparison for one park over a time range. The park code and time range
 * come first from the arguments written by Factory.newInstance. After that they come from sticky
 * ParkEvent and TimeRange events on the default EventBus. Each change calls getLoadingDialog3,
 * which asks the presenter to load daily traffic into viewHelper. The fragment registers once its
 * views exist and unregisters in onDestroy, when it also cancels the presenter's subscriptions.
 */
package com.dortatec.iop.stat.flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.record.traffic.TimeRange;
import com.dortatec.iop.record.traffic.list.ParkEvent;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 流量对比
 */
public final class FlowStatFragment extends BaseFragment {

    public static final Factory companion = new Factory(null);

    private String parkCode;
    private String startTime;
    private String endTime;

    /**
     * Gives the view helper the fragment's own inflater when it asks for one.
     */
    private final TrafficFlowView.TrafficFlowViewBase viewHelper = new TrafficFlowView.TrafficFlowViewBase() {
        @Override
        public LayoutInflater getLayoutInflater() {
            LayoutInflater inflater = FlowStatFragment.this.getLayoutInflater();
            Intrinsics.checkExpressionValueIsNotNull(inflater, "");
            return inflater;
        }
    };

    /**
     * The presenter reports results to viewHelper, so views must be set up on viewHelper before
     * any load result arrives.
     */
    private final FlowTrafficPresenter.FlowTrafficPresenterImpl presenter = new FlowTrafficPresenter.FlowTrafficPresenterImpl((TrafficFlowView) viewHelper);

    /**
     * Loads with whatever park code and time range are current; it is called on view creation and
     * on each accepted event.
     */
    private void getLoadingDialog3() {
        presenter.loadDailyTraffic(parkCode, startTime, endTime);
    }


    private HashMap viewCache;

    /**
     * Looks up lazily and caches by id. It returns null while the fragment has no view; a lookup
     * that finds nothing is cached as null and looked up again on the next call.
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
     * Called from onDestroyView so views from a destroyed hierarchy are not handed out later.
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
        return inflater.inflate(R.layout.fragment_stat_flow, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        this.presenter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Subscribe(sticky = true)
    public final void onParkSelected(ParkEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        final String parkCode = event.getParkCode();
        // areEqual tolerates nulls; an event for the park already shown is ignored and triggers no
        // reload.
        if (!Intrinsics.areEqual(parkCode, this.parkCode)) {
            this.parkCode = event.getParkCode();
            getLoadingDialog3();
        }

    }

    /**
     * Unlike park selection, every time range event reloads, even if the range is unchanged.
     */
    @Subscribe(sticky = true)
    public final void onTimeChoose(TimeRange event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        this.startTime = event.getStartTime();
        this.endTime = event.getEndTime();
        viewHelper.showDateRange(this.startTime, this.endTime);
        getLoadingDialog3();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        // A missing key or missing arguments Bundle leaves the value as an empty string rather
        // than null.
        String value = arguments != null ? arguments.getString("extra-data") : null;
        this.parkCode = value != null ? value : "";

        arguments = this.getArguments();
        value = arguments != null ? arguments.getString("extra-start-time") : null;
        this.startTime = value != null ? value : "";

        arguments = this.getArguments();
        value = arguments != null ? arguments.getString("extra-end-time") : null;
        this.endTime = value != null ? value : "";

        viewHelper.setupViews(view);
        viewHelper.showDateRange(startTime, endTime);
        // Registering delivers any sticky ParkEvent or TimeRange already posted. They may replace
        // the argument values and issue more loads alongside the one on the next line.
        EventBus.getDefault().register(this);
        getLoadingDialog3();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The Bundle keys here must match the ones read in onViewCreated.
         */
        public final com.dortatec.iop.stat.flow.FlowStatFragment newInstance(String startTime, String endTime, String parkCode) {
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(endTime, "endTime");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Bundle data = new Bundle();
            data.putString("extra-data", parkCode);
            data.putString("extra-start-time", startTime);
            data.putString("extra-end-time", endTime);
            FlowStatFragment fragment = new FlowStatFragment();
            fragment.setArguments(data);
            return fragment;
        }
    }
}
