/*
 * Saves a park order that the user chose, both locally and on the server. sortParks first replaces
 * every stored ParkInfo row with the given list. It then collects each park's code in the same
 * order and sends that list through ParkService. SaveSortedParksObserver receives the result, and
 * the subscription is registered with the presenter.
 */
package com.dortatec.iop.home.park;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.params.SortedParksParams;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.database.DatabaseManager;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public interface ParkSortPresenter extends Presenter<ParkView> {

    void sortParks(@NotNull List<? extends User.ParkInfo> sortedParks);

    final class ParkSortPresenterImpl extends Presenter.BasePresenter<ParkView> implements ParkSortPresenter {

        public ParkSortPresenterImpl(@NotNull ParkView view) {
            super(view);
        }

        @Override
        public void sortParks(@NotNull List<? extends User.ParkInfo> sortedParks) {
            // The local store is written before the request is even built, so the stored order
            // changes regardless of how the upload ends.
            DatabaseManager.instance.replaceAll(sortedParks, User.ParkInfo.class);
            final List<String> codes = new ArrayList<>(sortedParks.size());
            for (User.ParkInfo parkInfo : sortedParks) {
                codes.add(parkInfo.getCode());
            }
            final Subscription subscription = ServiceProvider.instance.create(ParkService.class)
                    .saveSortedParks(new SortedParksParams().parks(codes))
                    .compose(getSchedulerTransformer()).subscribe(new SaveSortedParksObserver());
            addSubscription(subscription);
        }
    }
}
