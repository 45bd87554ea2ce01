/*
 * Hosts the all-parks summary screen: it inflates the layout, sizes the status-bar spacer, and
 * hands the view to an anonymous SummaryGroupPresenter that builds the list. That callback and a
 * HomeSummaryContract presenter built from it work as a pair: the callback's loadData asks the
 * presenter for the summary, the tip and the unread messages of the chosen park. A network
 * receiver lives from onViewCreated to onDestroyView; it pauses the timed refresh when the
 * connection drops and resumes it on reconnect. Lifecycle calls pause and resume the same refresh,
 * and onDestroy unregisters the event bus and drops the presenter's subscriptions.
 */
package com.dortatec.iop.summary.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.support.StatusBarUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

/**
 * Home page of summary
 */
public final class SummaryGroupFragment extends BaseFragment {
    /**
     * Companion with only a private constructor and no members.
     */
    public static final GroupFragmentCompanion Companion = new GroupFragmentCompanion();
    /**
     * Map from view id to view, created on first lookup and emptied when the view is destroyed.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * The presenter field below is constructed with this callback, and field initializers run in
     * declaration order, so this field must stay declared first or the presenter would receive
     * null.
     */
    private final SummaryGroupView.SummaryGroupPresenter viewCallback = new SummaryGroupView.SummaryGroupPresenter() {
        @Override
        public void showParkInfo(User.ParkInfo park) {
            ParkSummaryActivity.Companion companion = ParkSummaryActivity.Companion;
            Context contex = SummaryGroupFragment.this.getContext();
            if (contex != null) {
                companion.start(contex, park);
            } else {
                // If the fragment has no context, for example after it is detached, opening a park
                // throws instead of silently doing nothing.
                throw new NullPointerException();
            }
        }

        @Override
        public SummaryGroupFragment getFragment() {
            return SummaryGroupFragment.this;
        }

        @Override
        public void loadData() {
            // All three loads act for the current park; getParkCode reads the park chosen in
            // initView, so loadData must not run before initView.
            SummaryGroupFragment.getPresenter(SummaryGroupFragment.this).loadSummary(getParkCode());
            SummaryGroupFragment.getPresenter(SummaryGroupFragment.this).loadParkTip();
            SummaryGroupFragment.getPresenter(SummaryGroupFragment.this).loadUnreadMessage();
        }
    };
    private final HomeSummaryContract presenter = new HomeSummaryContract.HomeSummaryPresenter(viewCallback);
    private final NetworkStateReceiver networkReceiver = new NetworkStateReceiver() {
        @Override
        public void onConnectionChanged(boolean isConnected) {
            if (isConnected) {
                // On reconnect the refresh resumes only while the fragment is visible, so a hidden
                // screen does not start its timer; on loss the timer is paused regardless of
                // visibility.
                if (SummaryGroupFragment.this.isVisible()) {
                    viewCallback.resume();
                }
            } else {
                viewCallback.pause();
            }
        }
    };

    // Looks up views by id once and keeps them for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A missing id is stored as null, and get treats null as absent, so that id is searched
        // again on every call.
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before onCreateView or after the view is gone there is no root, so nothing is looked
            // up or cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_summary_group, container, false);
    }

    @Override
    public void onDestroy() {
        // Pairs with the event bus registration in initView, so sticky park events stop reaching a
        // destroyed presenter.
        viewCallback.unregisterEventBus();
        presenter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with register in onViewCreated; the receiver is released together with the view it
        // updates.
        networkReceiver.unregister();
        super.onDestroyView();
        // Clearing after the view is destroyed keeps views from the old layout from being returned
        // once a new view is created.
        clearViewCache();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reports page start and page end to TCAgent under a fixed page name each time the
            // fragment is shown or hidden.
            TCAgent.onPageStart(getActivity(), "总览_全部车场详情");
        } else {
            TCAgent.onPageEnd(getActivity(), "总览_全部车场详情");
        }
    }

    @Override
    public void onPause() {
        viewCallback.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Offline, neither the timer nor the unread count is restarted; the receiver resumes the
        // timer later on reconnect.
        if (networkReceiver.isConnected()) {
            viewCallback.resume();
            //需要重新获取数据
            getLoadingDialog3();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain status_bar, or this throws; its height is set to the system
        // status bar height so the content starts below it.
        View vv = view.findViewById(R.id.status_bar);
        ViewGroup.LayoutParams lp = vv.getLayoutParams();
        int height = StatusBarUtils.getStatusBarHeight(getContext());
        lp.height = height;
        vv.setLayoutParams(lp);
        // The park and the list are set up here, before the receiver is registered and can resume
        // refreshing.
        viewCallback.initView(view);
        Context context = getContext();
        if (context == null) {
            throw new NullPointerException();
        }
        networkReceiver.register(context);
    }

    /**
     * Returns true only when the fragment is visible and a child back-stack entry was popped, so
     * the caller can treat the back press as handled.
     */
    public final boolean popChildFragment() {
        if (isVisible()) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            if (childFragmentManager.getBackStackEntryCount() > 0) {
                getChildFragmentManager().popBackStack();
                return true;
            }
        }
        return false;
    }


    /**
     * Only asks the presenter to load the unread count.
     */
    public final void getLoadingDialog3() {
        presenter.loadUnreadCount();
    }

    public static final class GroupFragmentCompanion {
        private GroupFragmentCompanion() {
        }

    }

    /**
     * Static accessor for the presenter; the callback's loadData reaches the presenter through it.
     */
    public static final HomeSummaryContract getPresenter(SummaryGroupFragment $this) {
        return $this.presenter;
    }

    public static final SummaryGroupView.SummaryGroupPresenter getViewCallback(SummaryGroupFragment $this) {
        return $this.viewCallback;
    }
}
