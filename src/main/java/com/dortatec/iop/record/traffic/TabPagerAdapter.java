package com.dortatec.iop.record.traffic;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.o;

import java.util.List;

/**
 * One page per fragment, titled by the entry at the same index in tabTitles.
 */
public final class TabPagerAdapter extends o {
    final l fragmentManager;
    final TabLayout tabLayout;
    final List fragments;
    final String[] tabTitles;

    TabPagerAdapter(l fm, List fragments, String[] tabs, l manager, TabLayout tl) {
        super(fm);
        this.fragments = fragments;
        this.tabTitles = tabs;
        this.fragmentManager = manager;
        this.tabLayout = tl;
    }

    @Override
    public Fragment a(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        return getTabTitle(position);
    }

    public String getTabTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException when there are fewer titles than fragments.
        return tabTitles[position];
    }
}
