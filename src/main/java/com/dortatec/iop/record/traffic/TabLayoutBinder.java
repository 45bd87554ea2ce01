/*
 * Connects a TabLayout to a ViewPager of fragments. Titles come from a string-array resource or a
 * given array. The three-step chain is: find the views (by activity or by root view), read the
 * titles, then set a TabPagerAdapter and link the tab strip to the pager. The views must use the
 * tab_layout and view_pager ids.
 */
package com.dortatec.iop.record.traffic;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dortatec.iop.R;

import java.util.List;

/**
 * 帮助绑定 TAB 相关视图的辅助类
 */
public final class TabLayoutBinder {

    public static final TabLayoutBinder instance = new TabLayoutBinder();
    public static final TabLayoutBinder INSTANCE = instance;

    private TabLayoutBinder() {
    }

    public void setupTabsFromResource(TabLayout tabLayout, ViewPager viewPager, FragmentManager fragmentManager,
                                      List<? extends Fragment> fragments, int tabsRes) {
        // Titles are looked up by fragment index, so the array needs at least as many entries as
        // there are fragments.
        final String[] tabs = tabLayout.getResources().getStringArray(tabsRes);
        setupTabsWithTitles(tabLayout, viewPager, fragmentManager, fragments, tabs);
    }

    public void setupTabsWithTitles(TabLayout tabLayout, ViewPager viewPager, FragmentManager fragmentManager,
                                    List<? extends Fragment> fragments, String[] tabs) {
        viewPager.setAdapter(new TabPagerAdapter(fragmentManager, fragments, tabs, fragmentManager, tabLayout));
        // Keeps every page alive beside the current one: 4 fragments give a limit of 3, so
        // switching tabs never destroys a page.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Linking after the adapter is set lets the tab strip take its tabs and titles from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setupTabsInActivity(AppCompatActivity activity, List<? extends Fragment> fragments, int tabsRes) {
        final TabLayout tabLayout = activity.findViewById(R.id.tab_layout);
        final ViewPager viewPager = activity.findViewById(R.id.view_pager);
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        setupTabsFromResource(tabLayout, viewPager, fragmentManager, fragments, tabsRes);
    }

    public void setupTabsInView(View rootView, FragmentManager fragmentManager,
                                List<? extends Fragment> fragments, int tabsRes) {
        final TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        final ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        setupTabsFromResource(tabLayout, viewPager, fragmentManager, fragments, tabsRes);
    }
}
