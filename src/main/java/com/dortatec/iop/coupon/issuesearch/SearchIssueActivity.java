/*
 * Hosts the coupon-issue search screen: it inflates a stub holding a category and usage-type
 * chooser and the record list, and turns the search input into paged record queries. The list
 * callback and the presenter are created in the constructor, so the presenter already holds the
 * view before onCreate runs. onCreate then binds the chooser and sets up the list on the stub. A
 * search with input loads page 1 with a loading indicator, load-more fetches the next page without
 * one, and a search without input refreshes the list with null.
 */
package com.dortatec.iop.coupon.issuesearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.coupon.CategoryTypeView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchIssueActivity extends SearchVehicleActivity {

    private final SearchIssuePresenter presenter;
    private final IssueRecordListView vehicleCallback;
    private CategoryTypeView categoryTypeView;

    /**
     * This is evaluated on first use, so the intent is read at the first load and not when the
     * activity is constructed.
     */
    private final Lazy<String> parkCodeLazy = LazyKt.lazy(new ParkCodeProvider());

    public SearchIssueActivity() {
        vehicleCallback = new IssueRecordListView() {
            @Override
            public Activity getHostActivity() {
                return SearchIssueActivity.this;
            }

            @Override
            public boolean isEmpty() {
                // Reports empty only when the base list is empty and the user has typed something.
                // With no input, this returns false even for an empty list.
                return super.isEmpty() && SearchIssueActivity.this.hasInputText();
            }

            @Override
            public void onLoadMore() {
                // Loads the page after the last one with the current text, passing false so no
                // loading indicator is shown.
                SearchIssueActivity.this.loadRecords(SearchIssueActivity.this.getInputText(), false);
            }

        };

        this.presenter = new SearchIssuePresenter.SearchIssuePresenterImpl(vehicleCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final View stubView = inflateViewStub(R.layout.stub_coupon_issue_search);
        bindInputClick();
        vehicleCallback.initView(stubView);
    }

    private void bindInputClick() {
        categoryTypeView = (CategoryTypeView) findViewById(R.id.category_type);
        categoryTypeView.setOnChooseListener(new SearchAction());
        categoryTypeView.reset();
    }

    private class SearchAction implements Function0<Unit> {
        @Override
        public Unit invoke() {
            // Runs the search again with the current text whenever the chooser changes. With no
            // text, fromUser is false, so no query is sent.
            search(getInputText(), hasInputText());
            return Unit.INSTANCE;
        }
    }

    @Override
    public void search(String vehicle, boolean fromUser) {
        if (fromUser) {
            loadRecords(vehicle, true);
        } else {
            // Hands the list a null page as a refresh instead of querying the server.
            vehicleCallback.updateData(null, true);
        }
    }

    private void loadRecords(String vehicle, boolean showLoading) {
        presenter.loadIssueRecords(getParkCode(),
                categoryTypeView.getCategory().getTypeValue(),
                categoryTypeView.getUsageType().getTypeValue(), vehicle, showLoading);
    }

    private String getParkCode() {
        return parkCodeLazy.getValue();
    }

    private class ParkCodeProvider implements Function0<String> {

        @Override
        public String invoke() {
            final Intent intent = getIntent();
            final String parkCode = intent != null ? intent.getStringExtra("extra-park-code") : null;
            // If the park-code extra is absent, the first load throws a NullPointerException here.
            if (parkCode == null) {
                throw new NullPointerException();
            }
            return parkCode;
        }
    }
}
