/*
 * Shows one park's charge records for a single day as a paged list. The factory stores the park
 * code and date in the fragment arguments, and onViewCreated turns them into a start and end time.
 * The anonymous loader reads those fields whenever it builds its adapter or requests a page, and
 * forwards each page request to the presenter, which is given the same loader when built.
 */
package com.dortatec.iop.record.traffic.abnormal;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.traffic.objects.ChargeListRecord;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public final class AbnormalRecordFragment2 extends RecyclerFragment<ChargeListRecord> {
    /**
     * The fields are read when these methods run, not when the loader is created, so they see the
     * values set in onViewCreated.
     */
    private final ChargeListLoader loader = new ChargeListLoader() {
        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, ChargeListRecord> createAdapter(Context context, LayoutInflater inflater) {
            return new ChargeListAdapter(context, inflater, parkCode, exitStartTime, exitEndTime);
        }

        @Override
        public void requestPage(boolean isFirstPage) {
            // isFirstPage is passed through unchanged.
            presenter.loadRecords(parkCode, exitStartTime, exitEndTime, isFirstPage);
        }
    };
    /**
     * Declared after loader so the loader already exists when it is handed in; the loader reaches
     * presenter only later, when a page is requested.
     */
    private final AbnormalRecordPresenter2 presenter = new AbnormalRecordPresenter2.AbnormalRecordPresenterImpl(loader);
    private final PageListView<ChargeListRecord> listPresenter = loader;

    private String parkCode;
    private String exitStartTime;
    private String exitEndTime;

    @Override
    protected PageListView<ChargeListRecord> getListView() {
        return listPresenter;
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's outstanding subscriptions before the fragment is torn down.
        presenter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            parkCode = bundle.getString("extra-park-code");
            String queryDate = bundle.getString("extra-date");
            // The query covers the whole given day
            exitStartTime = queryDate + " 00:00:00";
            exitEndTime = queryDate + " 23:59:59";
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * The constructor is private, so FACTORY is the only instance.
     */
    public final static class AbnormalRecordFragmentFactory {
        private AbnormalRecordFragmentFactory() {
        }

        public final AbnormalRecordFragment2 newInstance(String parkCode, String queryDate) {
            Bundle bundle = new Bundle();
            bundle.putString("extra-park-code", parkCode);
            bundle.putString("extra-date", queryDate);
            AbnormalRecordFragment2 abnormalRecordFragment = new AbnormalRecordFragment2();
            abnormalRecordFragment.setArguments(bundle);
            return abnormalRecordFragment;
        }

    }

    public final static AbnormalRecordFragmentFactory FACTORY = new AbnormalRecordFragmentFactory();

    public static AbnormalRecordFragment2 newInstance(String parkCode, String queryDate) {
        return FACTORY.newInstance(parkCode, queryDate);
    }
}
