/*
 * Park picker list that loads parks through a pull-to-refresh layout. Each time the screen resumes
 * it starts a refresh, and the refresh handler asks the presenter for the park list. The result
 * arrives in onDataLoaded, which stops the refresh animation and builds a fresh adapter. Rows are
 * marked by comparing them with the parkName extra, or by each item's own selected flag when no
 * name was passed. Tapping a row saves it and returns to the caller.
 */
package com.dortatec.iop.core.carpark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.core.carpark.presenter.CarparkPresenter;
import com.dortatec.iop.core.carpark.view.CarparkListener;
import com.dortatec.iop.data.model.ParkItem;
import com.dortatec.iop.data.response.ParkListResult;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.RefreshHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Park picker. It stores the chosen park's id and name as the chosen park, returns the name in the "name"
 * extra with RESULT_OK, and closes.
 */
public class ChooseParkingAty extends GeneralToolbarActivity implements CarparkListener {

    private PtrFrameLayout pullLayout;
    private RecyclerView parkingList;
    private CarparkPresenter presenter;
    /**
     * Name passed in by the caller; when it is empty or missing, the items' selected flags decide
     * which row shows the check mark.
     */
    private String parkName;
    private com.zhy.adapter.recyclerview.CommonAdapter<ParkItem> adapter;
    /**
     * Kept so row binding and the click handlers read the current items by position.
     */
    private ParkListResult<ParkItem> listResult;

    /** The old base's order: layout, views, then data. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {
        // Created here and not in initViews; it must exist before the auto refresh in onResume
        // fires the handler below.
        presenter = new CarparkPresenter(this);
        if (getIntent() != null) {
            parkName = getIntent().getStringExtra("parkName");
        }
        pullLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                presenter.loadParkList();
            }
        });
        //设置下拉回弹系数
        pullLayout.setResistance(2.7f);
        //设置释放刷新的系数
        pullLayout.setRatioOfHeaderHeightToRefresh(1.5f);
        //设置释放刷新的动画持续时间
        pullLayout.setDurationToClose(200);
        pullLayout.setDurationToCloseHeader(200);
        RefreshHeaderView headerView = new RefreshHeaderView(this);
        headerView.setTextColor(getColorCompat(R.color.theme));
        //设置刷新时keep头部不消失
        pullLayout.setKeepHeaderWhenRefresh(true);
        // The content does not stay pinned, so the list moves down with the header while pulling.
        pullLayout.setPinContent(false);
        pullLayout.addPtrUIHandler(headerView);
        pullLayout.setHeaderView(headerView);
    }


    protected void initLayout() {
        setContentView(R.layout.activity_choose_parking);
        setTitle(R.string.title_chooseparking_text);
        enableLeftBackAction(null);
    }

    protected void initViews() {
        parkingList = (RecyclerView) findViewById(R.id.rv_choose);
        pullLayout = (PtrFrameLayout) findViewById(R.id.choose_pulllayout);
        parkingList.addItemDecoration(new DividerItemDecoration(this, 1));
    }


    public void onLeftClickListener(View v) {
        this.finish();
    }

    @Override
    public void onLoadStart(Object tag) {
    }

    @Override
    public void onLoadError(String msg) {

    }

    @Override
    public void onDataLoaded(Object object) {
        // Ends the refresh started in onResume or by pulling, so the header closes.
        pullLayout.refreshComplete();
        // Unchecked cast: the object must be a ParkListResult, or this throws ClassCastException.
        listResult = (ParkListResult<ParkItem>) object;
        // A new adapter and layout manager are made on every load, replacing the old list instead
        // of updating it.
        adapter = new com.zhy.adapter.recyclerview.CommonAdapter<ParkItem>(this, R.layout.activity_choose_parking_item, listResult.items) {
            @Override
            protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final ParkItem park, final int position) {
                final ImageView rightIv = (ImageView) holder.getView(R.id.iv_choose);
                holder.setText(R.id.tv_choose_text, park.name);
                // Rows are recycled, so the check mark is cleared first; otherwise a reused row
                // would keep the mark of an earlier park.
                rightIv.setBackgroundResource(0);
                // Example: with parkName "A", only the row named "A" is marked; with no name,
                // every item whose selected flag is true is marked.
                if (TextUtils.isEmpty(parkName)) {
                    if (listResult.items.get(position).selected) {
                        rightIv.setBackgroundResource(R.drawable.ic_login_right);
                    }
                } else if (parkName.equals(listResult.items.get(position).name)) {
                    rightIv.setBackgroundResource(R.drawable.ic_login_right);
                }

                holder.setOnClickListener(R.id.choose_parking, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection is saved as the chosen park before the result is set, so it holds
                        // even if the caller ignores the returned intent.
                        ParkRepository.instance.savePreference("select_all", new User.ParkInfo(
                                listResult.items.get(position).id, listResult.items.get(position).name));
                        rightIv.setBackgroundResource(R.drawable.ic_login_right);
                        Intent intent = new Intent();
                        // The caller gets only the name; the id goes only into the saved
                        // preference.
                        intent.putExtra("name", listResult.items.get(position).name);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });

            }
        };
        parkingList.setLayoutManager(new LinearLayoutManager(this));
        parkingList.setAdapter(adapter);
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted to the view's queue, so the refresh starts after the current layout pass and runs
        // on every resume, including returns from other screens.
        pullLayout.post(new Runnable() {
            @Override
            public void run() {
                pullLayout.autoRefresh();
            }
        });
    }
}
