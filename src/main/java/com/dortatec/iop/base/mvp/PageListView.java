/*
 * Drives a paged list screen: pull-to-refresh asks for the first page, scrolling near the end asks
 * for the next, and the implementer's requestPage answer comes back through showItems.
 * BasePageListView wires a PtrFrameLayout, a LoadMoreRecyclerViewContainer and an adapter from
 * createAdapter, all found in the view given to initViews. That call must come before any other,
 * since every view field stays null until then. Both loading widgets share finishLoading, which
 * ends the refresh animation and tells load-more whether more pages may follow.
 */
package com.dortatec.iop.base.mvp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.githang.hiloadmore.LoadMoreHandler;
import com.githang.hiloadmore.recyclerview.LoadMoreRecyclerViewContainer;
import com.dortatec.iop.R;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.RefreshHeaderView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface PageListView<T> extends LoadMoreHandler,
    BaseView, PtrHandler {

  /**
   * isFirstPage true replaces the adapter's items; false appends them to the ones already shown.
   */
  void showItems(List<? extends T> items, boolean isFirstPage);

  void refresh();

  void onLoadComplete(boolean isSuccess);

  /**
   * Called with true from a refresh and false from load-more; the implementer fetches the page and
   * reports through showItems or onLoadComplete.
   */
  void requestPage(boolean isFirstPage);

  abstract class BasePageListView<T> implements PageListView<T> {

    private PtrFrameLayout ptrFrameLayout;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    public RecyclerView recyclerView;
    private TextView emptyText;
    private View emptyView;
    private BaseDataAdapter<? extends RecyclerView.ViewHolder, T> adapter;
    private RefreshHeaderView headerView;
    private View feedbackView;

    @Override
    public void initViews(@NotNull View view) {
      ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_layout);
      loadMoreContainer = (LoadMoreRecyclerViewContainer) view.findViewById(R.id.load_more_layout);
      recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
      // The empty view must contain both a R.id.text child and a R.id.cl_feedback_empty child.
      emptyView = view.findViewById(R.id.empty_view);
      emptyText = (TextView) emptyView.findViewById(R.id.text);
      feedbackView = emptyView.findViewById(R.id.cl_feedback_empty);

      Context context = ptrFrameLayout.getContext();
      headerView = new RefreshHeaderView(context);
      headerView.setDrawableColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
      ptrFrameLayout.setHeaderView(headerView);
      ptrFrameLayout.addPtrUIHandler(headerView);
      ptrFrameLayout.setResistance(2.7f);
      ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.5f);
      // This object handles both the pull gesture and load-more, so onRefreshBegin and onLoadMore
      // below are the only entry points for page requests.
      ptrFrameLayout.setPtrHandler(this);

      ptrFrameLayout.disableWhenHorizontalMove(true);
      loadMoreContainer.setLoadMoreHandler(this);
      loadMoreContainer.setLoadMoreUIHandler(new LoadMoreUiHandler());
      loadMoreContainer.setAutoLoadMore(true);

      LayoutInflater inflater = LayoutInflater.from(context);
      adapter = createAdapter(context, inflater);
      // A sticky-header adapter also gets the matching decoration, added before the adapter is
      // set.
      if (adapter instanceof com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter) {
        recyclerView.addItemDecoration(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration((com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter) adapter));
      }
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      addDivider(context, recyclerView);

      // Subclasses that return false from shouldAutoRefresh show nothing until refresh or a pull.
      if (shouldAutoRefresh()) {
        refresh();
      }
    }

    protected final BaseDataAdapter<? extends RecyclerView.ViewHolder, T> getAdapter() {
      return adapter;
    }

    protected abstract BaseDataAdapter<? extends RecyclerView.ViewHolder, T> createAdapter(Context context,
        LayoutInflater inflater);

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
      requestPage(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
      // Checks the load-more container's content view rather than the content argument, so a pull
      // only starts once the list is scrolled to its top.
      return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, loadMoreContainer.getContentView(),
          header);
    }

    @Override
    public void onLoadMore() {
      // Posting defers the request until the load-more callback has returned.
      loadMoreContainer.post(new Runnable() {
        @Override
        public void run() {
          requestPage(false);
        }
      });
    }

    @Override
    public void refresh() {
      // autoRefresh plays the header animation and then reaches onRefreshBegin, so refresh always
      // ends in requestPage(true).
      ptrFrameLayout.post(new Runnable() {
        @Override
        public void run() {
          ptrFrameLayout.autoRefresh();
        }
      });
    }

    @Override
    public void onLoadComplete(boolean isRefresh) {
      // Callers pass the refresh flag, or true for any page. Both widgets are finished, and
      // load-more stays possible so a failed page is asked again.
      finishLoading(true);
    }

    protected final void setEmptyText(@NotNull String res) {
      emptyText.setText(res);
    }

    protected final void setEmptyTextRes(int res) {
      emptyText.setText(res);
    }

    protected final void hideEmptyText() {
      emptyText.setVisibility(View.GONE);
    }

    @Override
    public void showItems(List<? extends T> items, boolean isFirstPage) {
      if (isFirstPage) {
        adapter.setItems(items);
      } else {
        adapter.addItems(items);
      }
      // The fullness of this page decides whether load-more may fire again.
      finishLoading(isFullPage(items));
      // Checked after the items change, so an empty first page shows the empty view and a later
      // append hides it.
      emptyView.setVisibility(hasNoData() ? View.VISIBLE : View.GONE);
    }

    // A full page means more items may follow.
    protected boolean isFullPage(List<? extends T> result) {
      // With the default size of 30, a page of 30 items keeps load-more on; 12 items, an empty
      // list or null marks the last page.
      return result != null && result.size() == getPageSize();
    }

    protected int getPageSize() {
      return 30;
    }

    protected boolean hasNoData() {
      return adapter.isEmpty2();
    }

    public final boolean isHeaderAtTop() {
      // Zero means the refresh header is not pulled down at all.
      return headerView.getCurrentPositionY() == 0;
    }

    protected boolean shouldAutoRefresh() {
      return true;
    }

    protected void addDivider(@NotNull Context context, @NotNull RecyclerView recyclerView) {
      final DividerItemDecoration itemDecoration = new DividerItemDecoration(context, 1);
      Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_1px);
      // A missing divider drawable fails here, at setup, rather than later during drawing.
      if (drawable == null) {
        throw new NullPointerException();
      }
      itemDecoration.setDrawable2(drawable);
      recyclerView.addItemDecoration(itemDecoration);
    }

    protected final void addSpaceDivider(@NotNull Context context,
        @NotNull RecyclerView recyclerView) {
      final android.support.v7.widget.DividerItemDecoration itemDecoration = new android.support.v7.widget.DividerItemDecoration(
          context, android.support.v7.widget.DividerItemDecoration.VERTICAL);
      Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_8dp_transparent);
      if (drawable == null) {
        throw new NullPointerException();
      }
      itemDecoration.setDrawable(drawable);
      recyclerView.addItemDecoration(itemDecoration);
    }

    protected final void setTopPadding(@NotNull Context context,
        @NotNull RecyclerView recyclerView) {
      recyclerView.setPadding(0,
          context.getResources().getDimensionPixelSize(R.dimen.dp8), 0, 0);
      // With clipping off, items scroll through the top padding instead of being cut at it.
      recyclerView.setClipToPadding(false);
    }

    private void finishLoading(boolean isSuccess) {
      ptrFrameLayout.refreshComplete();
      loadMoreContainer.loadMoreComplete(isSuccess);
    }

    public final void setRefreshEnabled(boolean isEnable) {
      // Disabling the frame stops the pull gesture only; refresh() can still call autoRefresh.
      ptrFrameLayout.setEnabled(isEnable);
    }
  }
}
