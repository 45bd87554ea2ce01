/*
 * Base for list fragments that show records for a park, either reloading when a park arrives or,
 * on a search screen, querying by a typed number. The factory instantiates a subclass reflectively
 * and stores the search flag in its arguments. onViewCreated reads that flag back and then
 * registers for sticky ParkEvents, which set the park and reload non-search lists. searchByNumber
 * stores the number and either requests a page or clears the list.
 */
package com.dortatec.iop.manager.unhealthycar;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.support.BundleFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class UnhealthyCarBaseFragment<T> extends RecyclerFragment<T> {

    public static final Factory FACTORY = new Factory();

    private boolean forSearch;
    private String number = "";
    private User.ParkInfo park;

    public static final class Factory {

        private Factory() {
        }

        public final <T extends UnhealthyCarBaseFragment<?>> T newFragment(Class<T> clazz) {
            return newFragment(clazz, false);
        }

        /**
         * The class needs an accessible no-argument constructor, and the extra-boolean key must
         * match the one read in onViewCreated.
         */
        public final <T extends UnhealthyCarBaseFragment<?>> T newFragment(Class<T> clazz, boolean forSearch) {
            try {
                T fragment = clazz.newInstance();
                fragment.setArguments(BundleFactory.INSTANCE.createBooleanBundle("extra-boolean", forSearch));
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw Factory.<RuntimeException>sneakyThrow(e);
            }
        }

        // Rethrows a checked exception without wrapping it
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
            // E is inferred as RuntimeException at the call site, so no checked exception has to
            // be declared, yet the caught ReflectiveOperationException is thrown unchanged; the
            // return type only lets callers write throw.
            throw (E) thrown;
        }
    }

    /**
     * The name UnhealthySearchActivity builds its tabs by: FACTORY.newFragment.
     */
    public static final class SearchTabFactory {
        private SearchTabFactory() {
        }

        public static <T extends UnhealthyCarBaseFragment<?>> T create(Class<T> clazz, boolean forSearch) {
            return FACTORY.newFragment(clazz, forSearch);
        }
    }

    /**
     * The number is stored even when there is no view yet, so getNumber and hasNumber reflect it;
     * a null number fails in hasNumber, which calls length. An empty number clears the list
     * instead of requesting a page.
     */
    public final void searchByNumber(String number) {
        this.number = number;
        // The search screen's keyboard reports its first (empty) plate before the tabs have views.
        if (getView() == null) {
            return;
        }
        if (hasNumber()) {
            getListView().requestPage(true);
        } else {
            getListView().showItems(null, true);
        }
    }

    public final User.ParkInfo getPark() {
        return this.park;
    }

    public final boolean isForSearch() {
        return this.forSearch;
    }

    public final String getNumber() {
        return this.number;
    }

    public final boolean hasNumber() {
        return number.length() > 0;
    }

    // The names the park-records tab reads the search flag and the park by
    public final boolean isPlateSearch() {
        return isForSearch();
    }

    public final User.ParkInfo getParkInfo() {
        return getPark();
    }

    public final boolean hasPlate() {
        return hasNumber();
    }

    @Override
    public void onDestroyView() {
        // EventBus throws if the same subscriber registers twice, so this unregister pairs with
        // the register in onViewCreated when the view is recreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        this.clearViewCache();
    }

    @Subscribe(sticky = true)
    public final void onParkEvent(ParkEvent event) {
        this.park = event.getPark();
        if (!forSearch) {
            getListView().refresh();
            getListView().requestPage(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        forSearch = arguments != null ? arguments.getBoolean("extra-boolean") : false;
        super.onViewCreated(view, savedInstanceState);
        // Registering comes last because a stored sticky event is delivered during register, and
        // onParkEvent reads forSearch, which is set just above.
        EventBus.getDefault().register(this);
    }
}
