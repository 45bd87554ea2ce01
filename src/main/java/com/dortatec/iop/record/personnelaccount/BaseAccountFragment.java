/*
 * Base for account list fragments that load data for a park and time range received over EventBus.
 * The fragment registers once its view exists, and because the subscription is sticky it receives
 * the latest ChargeQuery right away. It then stores the park code and times, calls prepareQuery
 * and fetches the first page. Subclasses read the query through the getters, which throw until a
 * query has arrived.
 */
package com.dortatec.iop.record.personnelaccount;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.fragment.RecyclerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseAccountFragment<T> extends RecyclerFragment<T> {

    public String parkCode;
    public String startTime;
    public String endTime;

    public final String getParkCode() {
        String parkCode = this.parkCode;
        if (parkCode == null) {
            // Throws UninitializedPropertyAccessException, so calling this before onQueryEvent has
            // run fails instead of returning null.
            Intrinsics.throwUninitializedPropertyAccessException("parkCode");
        }
        return parkCode;
    }

    public final String getStartTime() {
        String startTime = this.startTime;
        if (startTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("startTime");
        }
        return startTime;
    }

    public final String getEndTime() {
        String endTime = this.endTime;
        if (endTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("endTime");
        }
        return endTime;
    }

    public abstract void prepareQuery();

    public abstract void fetchData(boolean isRefresh);

    @Override
    public void onDestroyView() {
        // Unregistering before the superclass teardown stops further query events from reaching a
        // fragment whose view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(sticky = true)
    public final void onQueryEvent(final ChargeQuery event) {
        parkCode = event.getParkCode();
        // The query times come with minute precision; cover each minute fully.
        startTime = event.getStartTime() + ":00";
        // For example, a start of 08:30 and an end of 17:45 become 08:30:00 and 17:45:59.
        endTime = event.getEndTime() + ":59";
        prepareQuery();
        // A new query always restarts from the first page.
        fetchData(true);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes after the superclass has run, so a sticky event delivered at once
        // finds the view already created.
        EventBus.getDefault().register(this);
    }
}
