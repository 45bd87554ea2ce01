/*
 * Shows a paged list of auth logs for one plate and park code taken from the fragment arguments.
 * An anonymous AuthLogListBase serves as the list view and also as the view given to the
 * presenter. Its requestPage calls loadAuthLogs, and the presenter reports results back to that
 * same object. Both strings must be read in onCreate before the first page request, and onDestroy
 * cancels the presenter's pending requests.
 */
package com.dortatec.iop.record.tracking.detail.authlog;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.auth.objects.AuthLog;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;

import java.util.HashMap;

public final class AuthLogFragment extends RecyclerFragment<AuthLog> {

    private final AuthLogPresenter presenter;

    private final PageListView<AuthLog> listView;

    private String parkCode;

    private String plate;

    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructor passes it to the presenter.
     */
    private final AuthLogListBase listener = new AuthLogListBase() {
        @Override
        public void requestPage(boolean refresh) {
            // Plate and park code are read at request time through accessors that throw if
            // onCreate never stored them.
            AuthLogFragment.access$getPresenter$p(AuthLogFragment.this).loadAuthLogs(AuthLogFragment.access$getPlate$p(AuthLogFragment.this), AuthLogFragment.access$getParkCode$p(AuthLogFragment.this), refresh);
        }
    };

    private HashMap viewCache;

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            // Without a view hierarchy there is nothing to search, so nothing is cached.
            return null;
        }
        view = view2.findViewById(i);
        // A null result for an absent id is stored as well, but it reads as a miss, so that id is
        // searched again on every call.
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final AuthLogPresenter access$getPresenter$p(AuthLogFragment authLogFragment) {
        return authLogFragment.presenter;
    }

    public static final String access$getPlate$p(AuthLogFragment authLogFragment) {
        String plate = authLogFragment.plate;
        if (plate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("plate");
        }
        return plate;
    }

    public static final String access$getParkCode$p(AuthLogFragment authLogFragment) {
        String parkCode = authLogFragment.parkCode;
        if (parkCode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parkCode");
        }
        return parkCode;
    }

    public AuthLogFragment() {
        AuthLogFragment authLogFragment = this;
        AuthLogPresenter.AuthLogPresenterImpl authLogPresenterImpl = new AuthLogPresenter.AuthLogPresenterImpl((PageListView<AuthLog>) authLogFragment.listener);
        this.presenter = authLogPresenterImpl;
        AuthLogFragment authLogFragment2 = this;
        this.listView = (PageListView<AuthLog>) authLogFragment2.listener;
    }

    @Override
    protected PageListView<AuthLog> getListView() {
        return this.listView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("extra-park-code");
            // A missing "extra-park-code" or "extra-data" argument throws here. Without any
            // arguments both fields stay null until the first request throws.
            Intrinsics.checkExpressionValueIsNotNull(string, "bundle.getString(Constants.EXTRA_PARK_CODE)");
            this.parkCode = string;
            string = arguments.getString("extra-data");
            Intrinsics.checkExpressionValueIsNotNull(string, "bundle.getString(Constants.EXTRA_DATA)");
            this.plate = string;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling first keeps in-flight responses from calling into the list after the fragment
        // is gone.
        this.presenter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy just destroyed, so they must not be returned once a
        // new view is created.
        clearViewCache();
    }
}
