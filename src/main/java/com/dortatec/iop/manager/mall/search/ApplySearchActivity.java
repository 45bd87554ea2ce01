/*
 * Search screen for one park's apply records. It reads the park code from its launch intent,
 * inflates a recycler list into its view stub and passes search input to a paged presenter. The
 * anonymous list view draws the results and asks the presenter for pages, and the presenter
 * reports back to that same object, so the two fields are wired together when the activity is
 * built. Tapping a record opens its review detail through the manager router.
 */
package com.dortatec.iop.manager.mall.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.manager.ManagerProtocol;
import com.dortatec.iop.manager.ManagerRouter;
import com.dortatec.iop.manager.mall.list.ApplyRecordListPresenter;
import com.dortatec.iop.manager.mall.list.ApplyRecordListView;

public final class ApplySearchActivity extends SearchVehicleActivity {
    private final ApplyRecordListView.ApplyRecordListViewBase listener = new ApplyRecordListView.ApplyRecordListViewBase() {

        @Override
        public void onItemClick(ApplyRecord record) {
            ManagerProtocol.ManagerProtocolDefaults.openReviewDetail(ManagerRouter.INSTANCE, ApplySearchActivity.this, record, null, 4, null);
        }

        @Override
        protected boolean hasNoData() {
            // The list counts as empty only when the base says so and the user has typed
            // something, so an untouched search box is not reported as having no data.
            return super.hasNoData() && hasInputText();
        }

        @Override
        public void requestPage(boolean loadMore) {
            // parkCode is set in onCreate before the list is initialised, so every page request
            // uses the intent's park with the current input text as the query.
            presenter.queryAllRecords(parkCode, loadMore, getInputText());
        }
    };
    private final ApplyRecordListPresenter presenter = new ApplyRecordListPresenter.ApplyRecordListPresenterImpl(listener);

    private String parkCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String parkCode = intent.getStringExtra("extra-park-code");
            if (parkCode != null) {
                this.parkCode = parkCode;
                View list = inflateViewStub(R.layout.fragment_recycler_view);
                listener.initViews(list);
                listener.setRefreshEnabled(false);
                getKeyboardView().setNormalModeEnabled(false);
                return;
            }
        }
        // With no intent or no park-code extra there is nothing to search, so the screen closes.
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void search(String vehicle, boolean search) {
        if (search) {
            listener.requestPage(true);
        } else {
            // Cancels any query still in flight before clearing, so a late response cannot refill
            // the list; showItems with null and refresh true empties it.
            presenter.unsubscribeAll();
            listener.showItems(null, true);
        }
    }
}
