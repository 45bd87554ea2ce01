/*
 * Hosts the temporary-authorization screen. The fragment inflates its layout, reads the park code
 * from its arguments, asks the presenter for the park version and initializes an anonymous
 * AddAuthBase that routes form events to the presenter. showAuthId loads authorization support for
 * the park and type. submit sends a temporary authorization built from the configured username and
 * the form values. On success the screen shows a toast and finishes the host activity with an OK
 * result.
 */
package com.dortatec.iop.manager.auth.add;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.config.GlobalConfig;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TempAuthAddFragment extends BaseFragment {
    private String parkCode;
    /**
     * Declared before presenter because the presenter's initializer passes this callback in;
     * reordering the fields would hand it null.
     */
    private final AddAuthView3.AddAuthBase viewCallback = (AddAuthView3.AddAuthBase) new AddAuthView3.AddAuthBase() {
        @Override
        public BaseFragment getFragment() {
            return TempAuthAddFragment.this;
        }

        @Override
        public void showAuthId(String authId) {
            Intrinsics.checkParameterIsNotNull(authId, "authId");
            TempAuthAddFragment.access$getPresenter$p(TempAuthAddFragment.this).loadAuthSupport(TempAuthAddFragment.access$getParkCode$p(TempAuthAddFragment.this), authId);
        }

        @Override
        public void submit() {
            AddAuthPresenter2 access$getPresenter$p = TempAuthAddFragment.access$getPresenter$p(TempAuthAddFragment.this);
            String authType = getAuthType();
            // Nothing is submitted until setVip has set authType.
            if (authType != null) {
                access$getPresenter$p.submitTemporaryAuth(authType, TempAuthAddFragment.access$getParkCode$p(TempAuthAddFragment.this), GlobalConfig.INSTANCE.getUsername(), getPlate(), getStartTime(), getEndTime(), getMemo());
            }
        }

        @Override
        public void onAuthorizeSuccess() {
            // Records a fixed analytics event id through the analytics agent; onAuthorizeError
            // records a different fixed id.
            TCAgent.onEvent(TempAuthAddFragment.this.getActivity(), "3000004");
            ToastManager.INSTANCE.showSuccess(R.string.msg_authorize_success);
            FragmentActivity activity = TempAuthAddFragment.this.getActivity();
            if (activity != null) {
                // -1 is Activity.RESULT_OK, so the calling activity sees success before this one
                // finishes.
                activity.setResult(-1);
                activity.finish();
            }
        }

        @Override
        public void onAuthorizeError() {
            TCAgent.onEvent(TempAuthAddFragment.this.getActivity(), "3000005");
        }
    };
    private final AddAuthPresenter2 presenter = new AddAuthPresenter2.AddAuthPresenterImpl(viewCallback);
    private HashMap viewCache;

    public static final AddAuthPresenter2 access$getPresenter$p(TempAuthAddFragment tempAuthAddFragment) {
        return tempAuthAddFragment.presenter;
    }

    /**
     * Throws if reached before onViewCreated has read the park code from the arguments.
     */
    public static final String access$getParkCode$p(TempAuthAddFragment tempAuthAddFragment) {
        String parkCode = tempAuthAddFragment.parkCode;
        if (parkCode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parkCode");
        }
        return parkCode;
    }

    /**
     * Same id-to-view memo as the form base, but keyed on the fragment's own view. onDestroyView
     * clears it so a recreated view gets fresh lookups.
     */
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
            return null;
        }
        view = view2.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_auth_add_temp, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Presenter subscriptions are stopped and the keyboard is dismissed while the view still
        // exists. Base teardown runs after that, and the cache is cleared last.
        this.presenter.unsubscribeAll();
        this.viewCallback.release();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Without a string under "extra-park-code", nothing is loaded and the form is never
        // initialized, so its listeners stay unset.
        if (arguments != null) {
            String string = arguments.getString("extra-park-code");
            if (string != null) {
                this.parkCode = string;
                AddAuthPresenter2 presenter = this.presenter;
                String parkCode = this.parkCode;
                if (parkCode == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parkCode");
                }
                presenter.loadParkVersion(parkCode);
                this.viewCallback.initialize(view);
            }
        }
    }
}
