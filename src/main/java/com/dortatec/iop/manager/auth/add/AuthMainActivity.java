/*
 * Shows the add-authorization screen. It has a toolbar whose back icon closes the activity, and
 * two tabs, one holding a TempAuthAddFragment and one a LongAuthFragment, both given the
 * activity's launch extras. Views are looked up through a small cache that maps ids to views.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.R;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.record.traffic.TabLayoutBinder;

import java.util.HashMap;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 添加授权
 */
public final class AuthMainActivity extends SkinBaseActivity {

    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_add);
        // -1 as an ARGB colour int is 0xFFFFFFFF, which is opaque white.
        com.githang.statusbar.StatusBarCompat.setStatusBarColor((Activity) this, -1);
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        toolbar.setNavigationIcon(solid.ren.skinlibrary.utils.SkinResourcesUtils.getDrawable(R.drawable.ic_toolbar_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AuthMainActivity.this.finish();
            }
        });
        setupTabs();
    }

    private final void setupTabs() {
        List<BaseFragment> fragments = kotlin.collections.CollectionsKt.mutableListOf(new BaseFragment[]{new TempAuthAddFragment(), new LongAuthFragment()});
        for (BaseFragment it : fragments) {
            // Every fragment gets the same extras Bundle instance, which is null if the intent
            // carried no extras.
            it.setArguments(getIntent().getExtras());
        }

        // Tab titles come from the add_auth_tab_title string array, and the fragment list is
        // passed in tab order.
        TabLayoutBinder.INSTANCE.setupTabsInActivity(this, fragments, R.array.add_auth_tab_title);
    }

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks up a view once and keeps it in the cache afterwards
    public View _$_findCachedViewById(int viewId) {
        // The cache is created on first use. A null result from findViewById is stored too, but a
        // null hit falls through and the view is looked up again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }
}
