/*
 * Shows a paged list of recharge records filtered by park code, a time range and three extra
 * filters. The filters come from the fragment arguments in onViewCreated, or later from
 * refreshQuery, which overwrites them and calls the list's refresh. One anonymous
 * AbstractRechargeRecordView serves as both the list view returned by getListView and the view
 * given to the presenter, so page requests go from requestPage into loadRecords and results come
 * back to that same object. Tapping a record opens the detail activity with the current park code,
 * and destroying the fragment cancels pending loads.
 */
package com.dortatec.iop.coupon.rechargerecord;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.api.services.coupon.objects.RechargeRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.base.fragment.RecyclerFragment;

import java.util.HashMap;

public final class RechargeRecordFragment
        extends RecyclerFragment<RechargeRecord> {

    /**
     * requestPage reads the filter fields at the moment it runs, so values set by refreshQuery
     * apply to the next request.
     */
    private final RechargeRecordView.AbstractRechargeRecordView recordListener = new RechargeRecordView.AbstractRechargeRecordView() {

        @Override
        public void onRecordClick(RechargeRecord item) {
            Context context = RechargeRecordFragment.this.getContext();
            // Opening the detail needs a Context; a click while the fragment is detached throws
            // NullPointerException.
            if (context == null) {
                throw new NullPointerException();
            }
            RechangeDetailActivity.Companion.open(context, parkCode, item);
        }

        @Override
        public void requestPage(boolean refresh) {
            recordPresenter.loadRecords(parkCode, startTime, endTime, cltId, extraStartTime, exType, refresh);
        }
    };


    /**
     * Same object as recordListener, exposed through its list-view type.
     */
    private final com.dortatec.iop.base.mvp.PageListView<RechargeRecord> presenter = recordListener;


    @Override
    protected PageListView<RechargeRecord> getListView() {
        return presenter;
    }

    private String parkCode = "";

    private String startTime = "";
    private String endTime = "";

    /**
     * recordListener is declared earlier, so it is already constructed when handed to the
     * presenter here.
     */
    private final RechargeRecordPresenter recordPresenter = new RechargeRecordPresenter.RechargeRecordPresenterImpl(recordListener);

    private String cltId;
    private String extraStartTime;
    private String exType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onDestroy() {
        // Cancels pending record loads before the base fragment is torn down.
        recordPresenter.unsubscribeAll();
        super.onDestroy();
    }


    /**
     *  刷新查询
     */
    public void refreshQuery(String parkCode, String startTime
            , String endTime, String cltID, String hid, String typeId) {
        // All six filters are replaced, nulls included, before refresh so the request it leads to
        // uses the new values.
        this.parkCode = parkCode;
        this.cltId = cltID;
        this.extraStartTime = hid;
        this.exType = typeId;
        this.startTime = startTime;
        this.endTime = endTime;
        recordListener.refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the three extra filters become null while the park code and times
        // become empty strings; all of them are assigned before super.onViewCreated runs.
        cltId = arguments != null ? arguments.getString("cltID") : null;
        extraStartTime = arguments != null ? arguments.getString("extra-start-time") : null;
        exType = arguments != null ? arguments.getString("ex_type") : null;
        parkCode = arguments != null ? arguments.getString("parkCode", "") : "";
        startTime = arguments != null ? arguments.getString("startTime", "") : "";
        endTime = arguments != null ? arguments.getString("endTime", "") : "";
        super.onViewCreated(view, savedInstanceState);

    }





    private HashMap viewCache;

    /**
     * Looks a view up by id once and caches it under the boxed id. Returns null without caching
     * while the fragment has no root view; a lookup that finds nothing stores null, so it is
     * retried on the next call.
     */
    @Override
    public View getCachedView(int id) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        // Clearing after the view is destroyed stops later lookups from returning views of the old
        // hierarchy.
        super.onDestroyView();
        this.clearViewCache();
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Stores each filter under the same key that onViewCreated reads back.
         */
        public final RechargeRecordFragment newInstance(String parkCode,
                                                        String startTime,
                                                        String endTime,
                                                        String cltID,
                                                        String hid,
                                                        String exType) {
            RechargeRecordFragment fragment = new RechargeRecordFragment();
            Bundle args = new Bundle(2);
            args.putString("cltID", cltID);
            args.putString("parkCode", parkCode);
            args.putString("extra-start-time", hid);
            args.putString("ex_type", exType);
            args.putString("startTime", startTime);
            args.putString("endTime", endTime);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public static final Companion companion = new Companion();

    /**
     * Static shortcut that delegates to the companion's newInstance.
     */
    public static RechargeRecordFragment newInstance(String parkCode, String startTime, String endTime,
                                                     String cltID, String hid, String exType) {
        return companion.newInstance(parkCode, startTime, endTime, cltID, hid, exType);
    }
}
