/*
 * Shows a pull-to-refresh, paged list of charge rows for the chosen park, topped by a header
 * showing the day's total passed in the launching intent. Every resume posts an auto refresh, and
 * onRefresh asks the presenter for the first page with an empty cursor. The load-more footer asks
 * for the next page with the lastId cursor from the previous response. Both replies reach
 * onSuccess, which uses the refreshing flag to decide between replacing and appending rows, and
 * the footer field to decide whether the adapter, header and load-more wrapper still need
 * building.
 */
package com.dortatec.iop.core.realtime;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.data.model.ChargeItem;
import com.dortatec.iop.data.response.ChargeResponse;
import com.dortatec.iop.data.response.ParkListResult;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.base.PullRefreshActivity;
import com.dortatec.iop.ChargeAdapter;
import com.dortatec.iop.core.realtime.presenter.RealtimePresenter;
import com.dortatec.iop.core.realtime.view.RealtimeView;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.uis.LoadMoreFooter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时账单
 */
public class RealtimeChargesAty extends PullRefreshActivity implements RealtimeView {

    private RecyclerView recyclerView;
    private RealtimePresenter presenter;
    /**
     * 收费总额
     */
    private TextView moneyView;

    private ChargeResponse<ParkListResult<ChargeItem>> response;
    /**
     * Cursor from the latest response, sent by the load-more listener to ask for the page after
     * it; refreshes always send "" instead.
     */
    private String lastId = "";
    private ChargeAdapter adapter;
    private List<ChargeItem> chargeItems;
    /** Set by a pull refresh; its first page replaces the rows, which stay shown until it arrives. */
    private boolean refreshing;
    /**
     * Non-null only while the load-more wrapper is installed; onSuccess checks it to choose
     * between building the adapter and updating it, and initAdapter nulls it when the empty state
     * replaces the list.
     */
    private LoadMoreFooter footer;
    //记录当日收费金额
    private String todayMoney;

    @Override
    protected int getThemeColor() {
        return R.color.theme;
    }

    @Override
    protected int getMenuRes() {
        return 0;
    }

    @Override
    protected void initLayout() {
        setLayout(R.layout.aty_realtimecharges, R.string.title_datasummary_header_moneying, -1, 10);
    }


    @Override
    public void onSuccess(Object object) {
        refreshLayout.refreshComplete();
        // Example: with 5 rows shown, a refresh answered with 3 rows clears the list and ends with
        // 3, while one answered with 0 rows ends in the empty state through initAdapter.
        if (refreshing) {
            refreshing = false;
            chargeItems.clear();
        }
        // Unchecked cast, so a result of another type throws ClassCastException here.
        response = (ChargeResponse<ParkListResult<ChargeItem>>) object;
        lastId = response.data.lastId;
        // An empty page with no rows shown installs a fresh adapter with the empty-state header and
        // no load-more footer; an empty later page keeps the rows.
        if (chargeItems.isEmpty() && response.data.list.size() == 0) {
            initAdapter();
        } else {
            for (int i = 0; i < response.data.list.size(); i++) {
                // Each row is copied into a new ChargeItem that keeps only carNumber, money,
                // payTime and payType.
                chargeItems.add(new ChargeItem(response.data.list.get(i).carNumber, response.data.list.get(i).money,
                        response.data.list.get(i).payTime, response.data.list.get(i).payType));
            }
            // Only a non-empty page that finds no load-more footer (the first, or the first after
            // the empty state) builds the adapter, header and load-more helper, so none of them is
            // added twice; later pages just hand over the grown list.
            if (footer == null) {
                adapter = new ChargeAdapter(chargeItems);
                recyclerView.setAdapter(adapter);
                addHeader();
                initLoadMore();
            } else {
                adapter.setItems(chargeItems);
            }
        }
    }

    /**
     * Empty state: a new adapter over the empty list, with the no-charges header and no load-more
     * wrapper; nulling footer makes the next non-empty page rebuild the full list setup.
     */
    private void initAdapter() {
        adapter = new ChargeAdapter(chargeItems);
        recyclerView.setAdapter(adapter);
        footer = null;
        addEmptyHeader();
    }


    /**
     * moneyView ends up pointing at whichever header was added last; without an amount in the
     * intent, the layout's own text stays.
     */
    private void addHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.aty_realtime_header, null);
        moneyView = (TextView) view.findViewById(R.id.tv_list_todayCountMoney);
        if (todayMoney != null) {
            moneyView.setText(todayMoney);
        }
        adapter.addHeaderView(view);
    }

    private void addEmptyHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.aty_realtime_empty_header, null);
        moneyView = (TextView) view.findViewById(R.id.tv_list_todayNoCountMoney);
        if (todayMoney != null) {
            moneyView.setText(todayMoney);
        }
        adapter.addHeaderView(view);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onFailure(String message) {
        // Clearing the flag means a later load-more page is appended rather than wiping the rows
        // that a failed refresh left in place.
        refreshing = false;
        refreshLayout.refreshComplete();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onRefresh(PtrFrameLayout frame) {
        refreshing = true;
        presenter.loadCharges("", parkId());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses recyclerView, which initViews assigns, so initViews must run before this.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        chargeItems = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        super.initRefreshLayout();
        enableLeftBackAction(null);

        recyclerView = (RecyclerView) findViewById(R.id.rv_realtimechares);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        presenter = new RealtimePresenter(this);

        if (getIntent() != null) {
            //获取Intent传过来的收费金额
            todayMoney = getIntent().getStringExtra("Todaymoney");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    public void onLeftClickListener(View view) {
        finish();
    }

    /**
     * The old app's chosen park: the current screens' chosen park (kept under "select_all"), else the first park;
     * "" without parks.
     */
    private static String parkId() {
        List<User.ParkInfo> parks = DatabaseManager.instance.queryAll(User.ParkInfo.class);
        // selectPark is reached only with a non-empty list, and the park table is queried again on
        // every request.
        return parks.isEmpty() ? "" : ParkRepository.instance.selectPark("select_all", parks).getCode();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted so the refresh starts after the layout's pending work; since this runs on every
        // resume, returning to the screen reloads from the first page.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });

    }

    public void initLoadMore() {
        com.github.nukc.LoadMoreWrapper.LoadMoreAdapter headerAndFooterWrapper =
                new com.github.nukc.LoadMoreWrapper.LoadMoreAdapter(adapter);
        final com.github.nukc.LoadMoreWrapper.LoadMoreWrapper loadMoreHelper = new com.github.nukc.LoadMoreWrapper.LoadMoreWrapper(headerAndFooterWrapper);
        footer = new LoadMoreFooter(this);
        loadMoreHelper.setFooterView(footer);
        loadMoreHelper.setListener(new com.github.nukc.LoadMoreWrapper.LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.github.nukc.LoadMoreWrapper.LoadMoreAdapter.Enabled loadMoreState) {
                // The next page is requested only when the wrapper reports load-more enabled; the
                // reply is appended in onSuccess unless a refresh has set refreshing meanwhile.
                if (loadMoreState.getLoadMoreEnabled()) {
                    presenter.loadCharges(lastId, parkId());
                }
            }
        });
        loadMoreHelper.into(recyclerView);
    }

}
