/*
 * Defines the home screen view and a base class that wires a three-tab bar to three fragments and
 * handles events posted through EventBus. initView must run first: it binds the tab layout,
 * creates the tabs, adds all three fragments to one container and shows the first. A tab selection
 * then shows the fragment at the same index and hides the others, so the order of tabs and the
 * order of the fragment list must match. After registering with EventBus, the view receives sticky
 * events that set the push alias or open a message page or goods page. Each handled event is
 * removed so it is not delivered again.
 */
package com.dortatec.iop.home;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import cn.jpush.android.api.JPushInterface;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.R;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.manager.goods.detail.GoodsDetailActivity;
import com.dortatec.iop.operation.OperationFragment;
import com.dortatec.iop.profile.ProfileFragment;
import com.dortatec.iop.profile.notification.MessageDetailActivity;
import com.dortatec.iop.summary.group.SummaryGroupFragment;
import com.dortatec.iop.widgets.TabSelectedAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页视图
 */
public interface HomeView extends BaseView {

    /**
     * Host activity; its support fragment manager runs every fragment transaction here, and it is
     * the Context for launching detail screens.
     */
    AppCompatActivity getActivity();

    /**
     * Subclasses supply getActivity; the three fragments are created with the object, so the same
     * instances are reused for the view's whole life.
     */
    abstract class HomeViewBase implements HomeView {

        public static final Companion Companion = new Companion(null);

        private final SummaryGroupFragment summaryFragment = new SummaryGroupFragment();

        private final OperationFragment operationFragment = new OperationFragment();

        private final ProfileFragment profileFragment = new ProfileFragment();

        private TabLayout tabLayout;

        /**
         * Index order (summary, operation, profile) must match the tab positions 0, 1 and 2 added
         * in initTabs, because showFragment looks fragments up by tab position.
         */
        private final List<BaseFragment> fragments = CollectionsKt.mutableListOf(new BaseFragment[]{(BaseFragment) summaryFragment, (BaseFragment) operationFragment, (BaseFragment) profileFragment});

        /**
         * Requires initView to have set tabLayout; otherwise the check throws an
         * uninitialized-property exception before any tab is built.
         */
        private final TabLayout.Tab createTab(int iconRes, int titleId) {
            final TabLayout tabLayout = this.tabLayout;
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.widget_home_tab_view);
            Intrinsics.checkExpressionValueIsNotNull(tab, "tab");
            final View customView = tab.getCustomView();
            // If the custom layout yields no view, the tab is returned without icon or title.
            if (customView != null) {
                final TextView textView = (TextView) customView.findViewById(R.id.tab_text);
                final ImageView imgView = (ImageView) customView.findViewById(R.id.iv_tab);
                imgView.setImageResource(iconRes);
                textView.setText(titleId);
                return tab;
            }
            return tab;
        }

        /**
         * Shows the fragment at the given tab position and hides every other one in a single
         * transaction, so the fragments stay attached and keep their state between switches. A
         * position outside 0 to 2 throws from the list lookup.
         */
        private final void showFragment(int position) {
            BaseFragment current = this.fragments.get(position);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            for (final BaseFragment fragment : fragments) {
                if (Intrinsics.areEqual(fragment , current)) {
                    transaction.show((Fragment) fragment);
                } else {
                    transaction.hide((Fragment) fragment);
                }

            }
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, at the cost of that change not being restored.
            transaction.commitAllowingStateLoss();
        }

        /**
         * Adds each given fragment to the same container in one transaction; all are visible until
         * showFragment hides the unselected ones.
         */
        private final void addFragments(BaseFragment... fragments) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                for (final BaseFragment fragment : fragments ){
                    transaction.add(R.id.fragment_container, (Fragment) fragment);
            }

            transaction.commitAllowingStateLoss();
        }

        /**
         * Adds the three tabs in the order that matches the fragment list, then registers the
         * selection listener. Each null check of tabLayout throws if it was never bound.
         */
        private final void initTabs() {
            TabLayout.Tab tabs = createTab(R.drawable.ic_tab_home,R.string.summary);
            TabLayout tabLayout = this.tabLayout;
            if (tabLayout != null) {
                // The first tab is added already selected; since the listener is attached
                // afterwards, this selection does not call showFragment, which is why initView
                // calls showFragment(0) itself.
                tabLayout.addTab(tabs,0,true);
                tabs = createTab(R.drawable.ic_tab_operation,R.string.operation);
                tabLayout = this.tabLayout;
                if (tabLayout != null) {
                    tabLayout.addTab(tabs,1);
                    tabs = createTab(R.drawable.ic_tab_user,R.string.mine);
                    tabLayout = this.tabLayout;
                    if (tabLayout != null) {
                        tabLayout.addTab(tabs,2);
                        tabLayout = this.tabLayout;
                        if (tabLayout != null) {
                            tabLayout.addOnTabSelectedListener(new TabSelectedAdapter(){

                                @Override
                                public void onTabSelected(TabLayout.Tab tab) {
                                    Intrinsics.checkParameterIsNotNull(tab,"tab");
                                    // The tab's position is used directly as the index into the
                                    // fragment list.
                                    HomeViewBase.this.showFragment(tab.getPosition());
                                }
                            });
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
        }

        @Override
        public void initView(View contentView) {
            Intrinsics.checkParameterIsNotNull(contentView,"view");
            View view = contentView.findViewById(R.id.tab_layout);
            Intrinsics.checkExpressionValueIsNotNull(view,"view.findViewById(R.id.tab_layout)");
            this.tabLayout = (TabLayout) view;
            initTabs();
            addFragments((BaseFragment) summaryFragment,(BaseFragment) operationFragment,(BaseFragment)profileFragment);
            showFragment(0) ;
            // Registering last means sticky events posted earlier are delivered now, once the
            // activity and the fragments are in place.
            EventBus.getDefault().register(this);
        }

        /**
         * Result comes straight from the summary fragment's popChildFragment call.
         */
        public boolean isSummaryReady() {
            return summaryFragment.popChildFragment();
        }

        /**
         * Must be called by the owner when the view goes away, since initView registers with
         * EventBus but nothing here unregisters automatically.
         */
        public void unregisterEventBus() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe(sticky = true)
        public final void onJpush(JpushSetAliasEvent event) {
            Intrinsics.checkParameterIsNotNull(event,"event");
            JPushInterface.setAlias((Context) IopApplication.Companion.getApp(),1,String.valueOf(UserConfig.SessionHolder.getUserId()));
            // Removing the sticky event stops it from being delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(event);
        }

        @Subscribe(sticky = true)
        public final void onLaunch(LaunchEvent event) {
            Intrinsics.checkParameterIsNotNull(event,"event");
            if (!TextUtils.isEmpty((CharSequence)event.getUrl())) {
                MessageDetailActivity.Companion.startByUrl((Context) getActivity(),event.getUrl());
            } else if (!TextUtils.isEmpty((CharSequence)event.getGoodsId())) {
                GoodsDetailActivity.Companion launcher = GoodsDetailActivity.Companion;
                Context context = (Context) getActivity();
                String goodsId = event.getGoodsId();
                // goodsId cannot be null here because TextUtils.isEmpty returned false, so this
                // throw is not expected to fire.
                if (goodsId == null) {
                    Intrinsics.throwNpe();
                }

                launcher.start(context, goodsId);
            }

            // Removed whether or not a screen was opened, so the same launch is not replayed.
            EventBus.getDefault().removeStickyEvent(event);
        }


        /**
         * Holds no members; the marker constructor only delegates to the private one.
         */
        public static final class Companion {

            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
