package com.dortatec.iop.base;

import android.os.Bundle;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.widgets.RefreshHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The other version's pull-to-refresh screen base, written over the current toolbar base with the members its
 * screens use: the old hooks run from onCreate in the old order (layout, views, data), setLayout sets the layout and
 * title, and initRefreshLayout joins the layout's PtrFrameLayout (R.id.ptr_layout) to onRefresh with the refresh
 * header the current screens use.
 */
public abstract class PullRefreshActivity extends GeneralToolbarActivity {

    /** Set by initRefreshLayout. */
    protected PtrFrameLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        initData(savedInstanceState);
    }

    protected abstract void initLayout();

    protected abstract void initViews();

    protected abstract void initData(Bundle savedInstanceState);

    /** A pull, or refreshLayout.autoRefresh(), began; the screen calls refreshLayout.refreshComplete() when done. */
    protected abstract void onRefresh(PtrFrameLayout frame);

    /**
     * Declared for the old screens, which answer them; the current toolbar takes its colour from the skin and shows
     * no options menu, so this base reads neither.
     */
    protected abstract int getThemeColor();

    protected abstract int getMenuRes();

    /**
     * The layout (with the toolbar) and the title. The two last arguments set the old toolbar, which the current
     * one has no counterpart for.
     */
    protected void setLayout(int layoutRes, int titleRes, int toolbarArg1, int toolbarArg2) {
        setContentView(layoutRes);
        setTitle(titleRes);
    }

    protected void initRefreshLayout() {
        refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_layout);
        RefreshHeaderView header = new RefreshHeaderView(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh(frame);
            }
        });
    }
}
