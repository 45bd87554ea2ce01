/*
 * Hosts a tab strip over one container and shows one child fragment per tab. Subclasses supply the
 * fragments and the tab titles. Selecting tab N adds fragment N to the container if it is not
 * there yet, shows it, and hides every other added child. The fragments keep their state between
 * tab switches. Both view callbacks are final, so each subclass shares the same layout and the
 * same switching logic.
 */
package com.dortatec.iop.record.traffic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.widgets.TabSelectedAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 包含选项卡及其子Fragment的基类
 */
public abstract class BaseTabFragment extends solid.ren.skinlibrary.base.SkinBaseFragment {
    /**
     * Holds nothing in the code shown here; clearCache empties it when the view is destroyed, and
     * the null check covers the case where it was never created.
     */
    private HashMap fragmentCache;

    /**
     * 返回各选项卡对应的子Fragment列表
     */
    public abstract List<Fragment> createFragments();

    public abstract String[] createTabTitles();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the tab_layout and fragment_container ids that onViewCreated and
        // the tab listener look up.
        return inflater.inflate(R.layout.fragment_tab_container, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    public void clearCache() {
        if (null != fragmentCache) {
            fragmentCache.clear();
        }
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        final List<Fragment> fragments = createFragments();
        // A null fragment list leaves the tab strip empty: no titles are added and no listener is
        // registered.
        if (null == fragments) return;

        // The children a recreated view finds still added give way to the fresh ones the tabs add.
        final android.support.v4.app.FragmentTransaction restored = getChildFragmentManager().beginTransaction();
        for (Fragment child : getChildFragmentManager().getFragments()) restored.remove(child);
        // commitNow runs the removals at once, so the later add transactions never find an old
        // child still in the container.
        restored.commitNow();
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        // Registered before any tab is added, so any selection TabLayout makes while tabs are
        // being added already shows a child.
        tabLayout.addOnTabSelectedListener(new TabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                // Tabs and fragments are matched only by index. With 3 titles and 2 fragments,
                // selecting the third tab does nothing.
                if (position >= fragments.size()) return;

                final Fragment targetFragment = fragments.get(position);
                final android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    if (fragment == targetFragment) {
                        // A fragment is added only the first time its tab is chosen. After that it
                        // is just shown or hidden, which keeps its view and state.
                        if (!fragment.isAdded()) {
                            transaction.add(R.id.fragment_container, fragment, fragment.getTag());
                        }
                        transaction.show(fragment);
                    } else if (fragment.isAdded()) {
                        transaction.hide(fragment);
                    }
                }
                // Allowing state loss keeps a tab switch from throwing if it happens after the
                // host has saved its state.
                transaction.commitAllowingStateLoss();
            }
        });
        String[] tabTitles = createTabTitles();
        if (null != tabTitles) {
            for (String title : tabTitles) {
                tabLayout.addTab(tabLayout.newTab().setText(title));
            }
        }
        // getTabAt returns null when no titles were added, so the explicit first selection is
        // skipped then.
        final TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (null != tab) {
            tab.select();
        }
    }
}
