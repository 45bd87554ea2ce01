/*
 * A search screen showing park records in four tabs: all, entering, leaving and abnormal. Each tab
 * is a RecordListFragment built with the time range taken from the launching intent. The tabs are
 * then bound to the tab titles in R.array.traffic_tabs. Each search keyword is passed to every
 * tab, so all four lists filter by the same plate text.
 */
package com.dortatec.iop.record.traffic.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.collections.CollectionsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.params.ParkType;
import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.record.traffic.TabLayoutBinder;
import com.dortatec.iop.record.traffic.list.RecordListFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 出入场记录模糊搜索界面
 *
 */
public final class SearchTrafficActivity extends SearchVehicleActivity {

    private List<RecordListFragment> tabFragments;
    /**
     * Maps view ids to found views. It is created on first lookup.
     */
    private HashMap _$_findViewCache;

    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateViewStub(R.layout.stub_tab_pager);

        // getStringExtra replaces the "" default. If the extra is absent, startTime and endTime
        // become null and are passed on to every tab that way.
        String stringExtra = getIntent().getStringExtra("extra-start-time");
        this.startTime = stringExtra;
        stringExtra = getIntent().getStringExtra("extra-end-time");
        this.endTime = stringExtra;

        // The list order sets the tab order handed to the binder together with the title array.
        // The false argument is the same for all four tabs.
        tabFragments = CollectionsKt.mutableListOf(new RecordListFragment[]{
                RecordListFragment.Factory.newInstance(this.startTime, this.endTime, ParkType.ALL, false),
                RecordListFragment.Factory.newInstance(this.startTime, this.endTime, ParkType.IN_PARK, false),
                RecordListFragment.Factory.newInstance(this.startTime, this.endTime, ParkType.OUT_PARK, false),
                RecordListFragment.Factory.newInstance(this.startTime, this.endTime, ParkType.ABNORMAL, false)
        });

        TabLayoutBinder.INSTANCE.setupTabsInActivity((AppCompatActivity) this, tabFragments,
                R.array.traffic_tabs);
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * A view is looked up once and then served from the map. A null result is stored too, but it
     * reads back as null, so findViewById runs again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }


    /**
     * Before onCreate fills tabFragments, calls do nothing. The qualified flag is ignored, and
     * every tab receives the same keyword.
     */
    public void search(String keyword, boolean qualified) {
        if (tabFragments != null) {
            for (RecordListFragment fragment : tabFragments) {
                fragment.searchByNumber(keyword);
            }
        }
    }
}
