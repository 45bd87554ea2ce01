/*
 * List fragment base that inflates a three-column header into a stub and offers setters for the
 * header texts and the enter icon. initViews must run first, because both setters use views it
 * looks up. Pull-to-refresh is allowed only while pageIndex is 0.
 */
package com.dortatec.iop.summary.stat;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dortatec.iop.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public abstract class StatPullListFragment<T> extends com.dortatec.iop.base.mvp.PageListView.BasePageListView<T> {
    private ViewStub headerViewStub;
    private View enterIcon;

    private TextView leftHeader;
    private TextView middleHeader;
    private TextView rightHeader;

    private int pageIndex;
    private boolean enterIconHidden;

    public final boolean isEnterIconHidden() {
        return enterIconHidden;
    }

    public final void setEnterIconHidden(boolean isHidden) {
        // Hidden means GONE, otherwise INVISIBLE, so this method never makes the icon visible.
        enterIcon.setVisibility(isHidden ? View.GONE : View.INVISIBLE);
        enterIconHidden = isHidden;
    }

    /**
     * The arguments are string resource ids, passed to setText(int).
     */
    public final void setHeaderTexts(int maxId1, int maxId2, int maxId3) {
        leftHeader.setText(maxId1);
        middleHeader.setText(maxId2);
        rightHeader.setText(maxId3);
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        headerViewStub = view.findViewById(R.id.view_stub_target);
        enterIcon = view.findViewById(R.id.enter_icon);

        headerViewStub.setLayoutResource(R.layout.include_recently_stat_recycler_header);
        final View headerView = headerViewStub.inflate();

        leftHeader = headerView.findViewById(R.id.header_left);
        middleHeader = headerView.findViewById(R.id.header_middle);
        rightHeader = headerView.findViewById(R.id.header_right);
    }


    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return pageIndex == 0 && super.checkCanDoRefresh(frame, content, header);
    }

    @Override
    protected boolean isFullPage(List<? extends T> datas) {
        // A page counts as full whenever it has at least one item; a null or empty page does not.
        return datas != null && !datas.isEmpty();
    }

}
