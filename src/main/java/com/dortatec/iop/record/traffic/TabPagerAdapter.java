/*
 * Serves a fixed fragment list to a ViewPager, with the page count equal to the list size. Each
 * page's title is the entry at the same index in the titles array, which must be at least as long
 * as the list.
 */
package com.dortatec.iop.record.traffic;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    final FragmentManager fragmentManager;
    final TabLayout tabLayout;
    final List fragments;
    final String[] tabTitles;

    TabPagerAdapter(FragmentManager fm, List fragments, String[] tabs, FragmentManager manager, TabLayout tl) {
        super(fm);
        this.fragments = fragments;
        this.tabTitles = tabs;
        this.fragmentManager = manager;
        this.tabLayout = tl;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance rather than a new fragment, so a page's fragment is the
        // one the caller built.
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }

    public String getTabTitle(int position) {
        // An index past the titles array's end throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }
}
