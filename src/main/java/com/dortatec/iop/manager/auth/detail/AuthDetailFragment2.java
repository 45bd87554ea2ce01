/*
 * Shows a paged list of operation logs for one authorization record. The record arrives in the
 * fragment's arguments, put there by the Factory, and is read in onViewCreated. The callback list
 * view asks the presenter for logs by the record's card number and park code, and the presenter
 * hands results back to that same callback. A sticky AuthRecordEvent triggers a refresh once the
 * fragment registers with EventBus, and onDestroyView tears down the registration, the pending
 * requests and the view cache in turn.
 */
package com.dortatec.iop.manager.auth.detail;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.dortatec.iop.api.services.auth.objects.AuthLog;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class AuthDetailFragment2 extends RecyclerFragment<AuthLog> {

    public static final AuthDetailFragment2.Factory FACTORY = new AuthDetailFragment2.Factory((DefaultConstructorMarker) null);
    private final AuthLogView.AuthLogListView callback = new AuthLogView.AuthLogListView() {
        @Override
        public void requestPage(boolean isRefresh) {
            AuthDetailFragment2.this.presenter.loadLogs(AuthDetailFragment2.this.record.getCardNo(), AuthDetailFragment2.this.record.getParkCode(), isRefresh);
        }
    };
    /**
     * Declared after callback so the presenter is built with a view that is already initialized;
     * swapping the two field declarations would pass it null.
     */
    private final AuthLogPresenter presenter = new AuthLogPresenter.AuthLogPresenterImpl(callback);
    private AuthRecord record;
    private HashMap viewCache;

    @Override
    protected PageListView<AuthLog> getListView() {
        return this.callback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // record must be set here before any requestPage call, since requestPage reads the
        // record's card number and park code.
        if (this.getArguments() != null) {
            Parcelable parcelable = this.getArguments().getParcelable("extra-data");
            this.record = (AuthRecord) parcelable;
        }

        // Registration comes after record is read because an already posted sticky event can be
        // delivered during registration and immediately request page one.
        EventBus.getDefault().register(this);
    }

    /**
     * The event's contents are not read; any AuthRecordEvent just reloads the list from the first
     * page.
     */
    @Subscribe(sticky = true)
    public final void onParkSelected(AuthRecordEvent event) {
        this.callback.requestPage(true);
    }

    @Override
    public void onDestroyView() {
        // Unregistering and cancelling requests before the view goes away keeps event and network
        // callbacks from touching destroyed views.
        EventBus.getDefault().unregister(this);
        this.presenter.unsubscribeAll();
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Looks up views by id under the current root and memoizes them. Returns null before the root
     * view exists. A null lookup is stored, but the next call retries it because a null entry
     * reads as a miss.
     */
    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v = (View) this.viewCache.get(Integer.valueOf(i));
        if (v == null) {
            View view = this.getView();
            if (view == null) {
                return null;
            }
            v = view.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), v);
        }
        return v;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Stores the record under the same key that onViewCreated reads it from.
         */
        public final AuthDetailFragment2 newInstance(AuthRecord data) {
            AuthDetailFragment2 fragment = new AuthDetailFragment2();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra-data", (Parcelable) data);
            fragment.setArguments(bundle);
            return fragment;
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
