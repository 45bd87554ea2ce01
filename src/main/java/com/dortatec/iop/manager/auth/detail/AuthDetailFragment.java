/*
 * Screen that shows one AuthRecord and lets the user start a recharge for it. The record arrives
 * in the arguments, or later through a sticky AuthRecordEvent, and both paths store it in record
 * and pass it to detailView.bindRecord. A tap on recharge goes from detailView.onRecharge to
 * presenter.loadAuthTypeSupport. The presenter's answer either opens the new or old recharge
 * screen, whose result intent rebinds the view, or shows a warning toast.
 */
package com.dortatec.iop.manager.auth.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.manager.ManagerRouter;
import com.dortatec.iop.manager.auth.detail.AuthDetailView.AuthDetailViewBase;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class AuthDetailFragment extends BaseFragment {
    public static final Factory FACTORY = new Factory(null);
    /**
     * Runs with the result of the recharge screen; it replaces record and rebinds the view only
     * when the intent carries an AuthRecord under "extra-data".
     */
    private final Function1<Intent, Unit> resultCallback;
    private HashMap cachedViews;
    private final AuthDetailViewBase detailView;
    private AuthDetailContract presenter;
    /**
     * The record last bound to the view; onAuthTypeSupport reads it to pick the recharge route, so
     * it must be set before recharge can be tapped.
     */
    private AuthRecord record;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Puts the record under "extra-data", the key onViewCreated reads it back from.
         */
        public final AuthDetailFragment newInstance(AuthRecord data) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            AuthDetailFragment authDetailFragment = new AuthDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra-data", data);
            authDetailFragment.setArguments(bundle);
            return authDetailFragment;
        }
    }

    public AuthDetailFragment() {
        this.resultCallback = new Function1<Intent, Unit>() {
            @Override
            public Unit invoke(Intent intent) {
                if (intent != null) {
                    AuthRecord updatedRecord = (AuthRecord) intent.getParcelableExtra("extra-data");
                    if (updatedRecord != null) {
                        AuthDetailFragment.this.detailView.bindRecord(updatedRecord);
                        AuthDetailFragment.this.record = updatedRecord;
                    }
                }
                return Unit.INSTANCE;
            }
        };
        this.detailView = new AuthDetailViewBase() {
            @Override
            public void onRecharge(AuthRecord authRecord) {
                // Passes the park code and the record's card type id to the support check; the
                // reply comes back in onAuthTypeSupport below.
                AuthDetailFragment.this.presenter.loadAuthTypeSupport(authRecord.getParkCode(), authRecord.getCardTypeId());
            }
        };
        this.presenter = (AuthDetailContract) new AuthDetailContract.Presenter(this.detailView) {
            @Override
            public void onAuthTypeSupport(boolean supported) {
                if (supported) {
                    Intent openNewAuthRecharge;
                    ManagerRouter managerRouter;
                    Context context;
                    // New-auth-mode records open the new recharge screen and others the old one;
                    // both routes get the same record and the same resultCallback.
                    if (AuthDetailFragment.this.record.isNewAuthMode()) {
                        managerRouter = ManagerRouter.instance;
                        context = AuthDetailFragment.this.getContext();
                        // A null context, as when the fragment is no longer attached, throws a
                        // NullPointerException here instead of routing.
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkExpressionValueIsNotNull(context, "this@AuthDetailFragment.context!!");
                        openNewAuthRecharge = managerRouter.openNewAuthRecharge(context, AuthDetailFragment.this.record);
                    } else {
                        managerRouter = ManagerRouter.instance;
                        context = AuthDetailFragment.this.getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkExpressionValueIsNotNull(context, "this@AuthDetailFragment.context!!");
                        openNewAuthRecharge = managerRouter.openOldAuthRecharge(context, AuthDetailFragment.this.record);
                    }
                    AuthDetailFragment.this.startActivityWithCallback(openNewAuthRecharge, AuthDetailFragment.this.resultCallback);
                    return;
                }
                // Reached when the support check answers false, which includes a response with no
                // data.
                ToastManager.INSTANCE.showWarning("当前车场不支持这种授权类型，请前往“商品中心”购买支持此授权类型的商品");
            }
        };
    }

    @Override
    public View getCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.cachedViews.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_auth_detail, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, pairing with the register at the end of
        // onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered on
     * registration; removing it afterwards stops it from being delivered again to a later
     * subscriber.
     */
    @Subscribe(sticky = true)
    public final void onParkSelected(AuthRecordEvent authRecordEvent) {
        Intrinsics.checkParameterIsNotNull(authRecordEvent, "event");
        this.record = authRecordEvent.getAuthRecord();
        EventBus.getDefault().removeStickyEvent(authRecordEvent);
        this.detailView.bindRecord(this.record);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
            }
            Parcelable parcelable = arguments.getParcelable("extra-data");
            Intrinsics.checkExpressionValueIsNotNull(parcelable, "arguments!!.getParcelable(Constants.EXTRA_DATA)");
            AuthRecord authRecord = (AuthRecord) parcelable;
            this.record = authRecord;
            AuthDetailViewBase authDetailViewBase = this.detailView;
            // bindView must come first, because it creates the plate adapter that bindRecord
            // fills.
            authDetailViewBase.bindView(view);
            authDetailViewBase.bindRecord(authRecord);
        }
        // Registering after the arguments are bound means a pending sticky AuthRecordEvent,
        // delivered on registration, replaces the argument record.
        EventBus.getDefault().register((Object) this);
    }
}
