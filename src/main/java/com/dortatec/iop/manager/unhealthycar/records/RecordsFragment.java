/*
 * Hosts the records list screen. One anonymous RecordsViewBase object serves as both the list view
 * returned by getListView and the presenter's view. It forwards loading calls to the fragment and
 * turns list events into presenter requests. A search runs by the picker's time range or, on a
 * plate search, by the number from getNumber, and in both cases uses the code from getParkInfo. A
 * row click fetches the full park record and opens it through RecordRouter.
 */
package com.dortatec.iop.manager.unhealthycar.records;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.unhealthy.objects.TrafficRecord;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.manager.unhealthycar.UnhealthyCarBaseFragment;
import com.dortatec.iop.record.RecordProtocol;
import com.dortatec.iop.record.RecordRouter;

import java.util.HashMap;

public final class RecordsFragment extends UnhealthyCarBaseFragment<TrafficRecord> {
    /**
     * This field must stay above presenter: field initializers run in order, and the presenter is
     * built with this object as its view. Swapping them would pass null and fail the presenter
     * constructor's null check.
     */
    private final RecordsView.RecordsViewBase listener = new RecordsView.RecordsViewBase() {
        @Override
        public void dismissLoading() {
            RecordsFragment.this.dismissLoading();
        }

        @Override
        public void showLoading(int message) {
            RecordsFragment.this.showLoadingWithMessage(message);
        }

        @Override
        public void showRecordDetail(ParkRecord record) {
            RecordRouter router = RecordRouter.INSTANCE;
            Context context = RecordsFragment.this.getContext();
            if (context != null) {
                // While the fragment has no context, for example when detached, the loaded detail
                // is dropped without opening anything.
                RecordProtocol.RecordProtocolDefaults.showParkRecordDetail$default(router, context, record, false, 4, null);
            }
        }

        @Override
        public void onRecordClick(TrafficRecord record) {
            RecordsPresenter recordsPresenter = RecordsFragment.this.presenter;
            String recordId = record.getRecordId();
            String parkCode = record.getParkCode();
            String plate = record.getPlate();
            // A record without a plate opens nothing, since the detail request requires one.
            if (plate != null) {
                recordsPresenter.loadRecordDetail(recordId, parkCode, plate);
            }
        }

        @Override
        public void onTimeRangeSearch(String startTime, String endTime, boolean isFirstPage) {
            // A time search sends the picker's range and no plate. If park info or its code is
            // missing, no request is made and the list stays as it is.
            if (!RecordsFragment.this.isPlateSearch()) {
                RecordsPresenter recordsPresenter = RecordsFragment.this.presenter;
                User.ParkInfo info = RecordsFragment.this.getParkInfo();
                if (info != null) {
                    String code = info.getCode();
                    if (code != null) {
                        recordsPresenter.loadRecordsByTime(startTime, endTime, code, isFirstPage);
                        return;
                    }
                }
                return;
            }
            // A plate search ignores the start and end times it was given and uses the entered
            // number instead.
            RecordsPresenter recordsPresenter = RecordsFragment.this.presenter;
            String plate = RecordsFragment.this.getNumber();
            User.ParkInfo info = RecordsFragment.this.getParkInfo();
            if (info != null) {
                String code = info.getCode();
                if (code != null) {
                    recordsPresenter.loadRecordsByPlate(plate, code, isFirstPage);
                }
            }
        }

        // The cancelable flag is ignored; the fragment's plain loading indicator is used every
        // time.
        @Override
        public void showLoading(boolean cancelable) {
            RecordsFragment.this.showLoading();
        }

        @Override
        protected boolean isRefreshEnabled() {
            // Pull-to-refresh is always allowed on the time search, and on a plate search only
            // while hasPlate is true.
            return super.isRefreshEnabled() && (!RecordsFragment.this.isPlateSearch() || RecordsFragment.this.hasPlate());
        }

        // As on the other two tabs, a search tab loads nothing until a plate is entered.
        @Override
        protected boolean shouldAutoRefresh() {
            return super.shouldAutoRefresh() && !RecordsFragment.this.isPlateSearch();
        }

        @Override
        protected boolean isLoadMoreEnabled() {
            // Only the time search loads further pages; a plate search stays on its first page.
            return super.isLoadMoreEnabled() && !RecordsFragment.this.isPlateSearch();
        }

        @Override
        public boolean isPlateSearch() {
            return RecordsFragment.this.isPlateSearch();
        }
    };
    private final RecordsPresenter presenter = (RecordsPresenter) new RecordsPresenter.RecordsPresenterImpl(this.listener);
    /**
     * The same object as listener, exposed under the list type the base fragment asks for.
     */
    private final PageListView<TrafficRecord> recordsView = this.listener;
    private HashMap viewCache;

    @Override
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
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
    protected PageListView<TrafficRecord> getListView() {
        return this.recordsView;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_unhealthy_park_records, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Pending requests are unsubscribed before the view is destroyed. The id cache is cleared
        // last, so later lookups search a new view instead of returning views from the old one.
        this.presenter.unsubscribeAll();
        super.onDestroyView();
        clearViewCache();
    }
}
