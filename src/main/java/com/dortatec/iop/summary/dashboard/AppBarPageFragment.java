/*
 * Base for pull-to-refresh pages under an app bar: initView registers a listener that stores the
 * bar's latest vertical offset, and checkCanDoRefresh allows a pull only when that offset is zero
 * and PullRefreshBase also agrees. initView must run before any pull, or no offset is tracked and
 * the field stays 0.
 */
package com.dortatec.iop.summary.dashboard;

import android.support.design.widget.AppBarLayout;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.summary.PullRefreshBase;

import in.srain.cube.views.ptr.PtrFrameLayout;

public abstract class AppBarPageFragment extends PullRefreshBase implements BaseView {

    private AppBarLayout appBarLayout;
    /**
     * 0 while the bar is fully expanded, negative as it collapses.
     */
    private int verticalOffset;

    @Override
    public void initView(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.initView(view);
        View findViewById = view.findViewById(R.id.app_bar_layout);
        Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.app_bar_layout)");
        appBarLayout = (AppBarLayout) findViewById;
        AppBarLayout appBarLayout = this.appBarLayout;
        if (appBarLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarLayout");
        }
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                AppBarPageFragment.this.verticalOffset = verticalOffset;
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Short-circuits: at an offset of -120 the base check is never consulted and the pull is
        // refused.
        return verticalOffset == 0 && super.checkCanDoRefresh(frame, content, header);

    }

    public final void scrollToTop() {
        refreshComplete();
    }

}
