/*
 * Base view that wires a pull-to-refresh layout. initView finds the layout, installs a header view
 * as both its header and its UI handler, tunes the drag thresholds and registers itself as the
 * refresh handler. A pull or an auto refresh then calls the subclass's loadData, and the subclass
 * calls refreshComplete when loading ends so the header closes. initView must run first, since
 * autoRefresh and refreshComplete use the layout field it sets.
 */
package com.dortatec.iop.summary;

import android.content.Context;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.widgets.RefreshHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class PullRefreshBase implements BaseView, PtrHandler {

    private PtrFrameLayout ptrFrameLayout;

    @Override
    public void initView(View view) {
        Context context = view.getContext();
        ptrFrameLayout = view.findViewById(R.id.ptr_layout);

        final RefreshHeaderView header = new RefreshHeaderView(context);
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        // 重置释放的距离与放手的阙值
        ptrFrameLayout.setResistance(2.7f);
        // The header must be pulled to 1.5 times its height before release triggers a refresh.
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.5f);
        ptrFrameLayout.setPtrHandler(this);
        // A horizontal gesture does not start a pull, which leaves horizontal swipes to the
        // content.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        // Subclasses return false from isAutoRefreshEnabled to skip the initial load.
        if (isAutoRefreshEnabled()) {
            autoRefresh();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadData();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a refresh only when the content cannot scroll further up, that is, when it sits
        // at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    public abstract void loadData();

    protected boolean isAutoRefreshEnabled() {
        return true;
    }

    protected void autoRefresh() {
        // Posting defers the refresh to a later pass of the UI message queue instead of starting
        // it inside initView.
        ptrFrameLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        ptrFrameLayout.autoRefresh();
                    }
                }
                );
    }

    public void refreshComplete() {
        ptrFrameLayout.refreshComplete();
    }
}
