/*
 * Shows one category of electric pile items in a list chosen by pileId. List data arrives as
 * sticky EventBus events of five types. Each handler takes an event only when its type equals
 * pileId, stores the items, shows them and removes that sticky event. The fragment registers in
 * onStart and unregisters in onStop, so an event posted while it was stopped arrives on the next
 * start. Open and close commands from the list's view callback go to ElectricControlPresenter,
 * whose loading and success callbacks come back to the same view callback.
 */
package com.dortatec.iop.manager.electric.stat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.electric.objects.ElectricItem;
import com.dortatec.iop.base.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public final class ElectricStatFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Matched against each event's type. For example, 1 takes ElectricPileEventUsed and 4 takes
     * ElectricPileEventNoConnect with their default types. Set it through setPileId before the
     * fragment starts.
     */
    private int pileId;
    /**
     * Created lazily and maps view ids to views. It is emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Declared before presenter because the presenter's constructor receives it. Fields initialise
     * in order, so moving this below would pass null.
     */
    private final ElectricPileContract.ElectricPileFragment viewCallback = new ElectricPileContract.ElectricPileFragment() {

        @Override
        public void sendOpenCloseCommand(String parkCode, String sn, String zkSn, String gun_nickname, boolean isStart) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(sn, "sn");
            Intrinsics.checkParameterIsNotNull(zkSn, "zkSn");
            Intrinsics.checkParameterIsNotNull(gun_nickname, "gun_nickname");
            // By the time the list sends a command, the presenter field is assigned, because that
            // happens during construction.
            ElectricStatFragment.this.presenter.sendElectricControl(parkCode, sn, zkSn, gun_nickname, isStart);
        }

        @Override
        protected BaseFragment getPresenter() {
            // Hands the fragment itself to the view callback as its BaseFragment.
            return ElectricStatFragment.this;
        }

        @Override
        public FragmentManager getHostActivity() {
            FragmentManager fragmentManager = ElectricStatFragment.this.getFragmentManager();
            if(fragmentManager != null){
                return fragmentManager;
            }
            // Throws when the fragment has no FragmentManager; the return below is never reached.
            Intrinsics.throwNpe();
            return null;
        }
    };
    /**
     * The empty body is needed because ElectricControlPresenterImpl is abstract.
     */
    private final ElectricControlPresenter presenter = new ElectricControlPresenter.ElectricControlPresenterImpl(this.viewCallback) {
    };

    /**
     * Starts empty so that onViewCreated has a list to show before any event arrives.
     */
    private ArrayList<ElectricItem> items = new ArrayList<>();

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // On a miss, looks up the id in the root view and caches the result. It returns null
        // without caching when there is no view yet.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Returns this so the id can be set in a chain right after construction.
     */
    public final ElectricStatFragment setPileId(int i) {
        this.pileId = i;
        return this;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final int getPileId() {
        return this.pileId;
    }


    public final View getContentView() {
        // The view callback's recycler view, which exists only after initView in onViewCreated.
        return this.viewCallback.getRecyclerView();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup group, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment system attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_recycler_no_refresh, group, false);
    }


    @Override
    public void onDestroy() {
        // Cancels the presenter's stored subscriptions before the fragment is torn down.
        presenter.unsubscribeAll();
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed view tree, so they must not be reused by a new
        // one.
        clearViewCache();
    }

    @Subscribe(sticky = true)
    public final void onRefreshData(ElectricPileEventAll electricPileEventAll) {
        Intrinsics.checkParameterIsNotNull(electricPileEventAll, "event");
        // If pileId is 4, this event is ignored unless its type is also 4.
        if (pileId == electricPileEventAll.getType()) {
            this.items = electricPileEventAll.getData();
            viewCallback.setDataList(electricPileEventAll.getData());
            // Removed only on a match, so a fragment with a different pileId can still receive a
            // sticky event meant for it.
            EventBus.getDefault().removeStickyEvent(electricPileEventAll);
        }
    }

    @Subscribe(sticky = true)
    public final void onRefreshData(ElectricPileEventFail electricPileEventFail) {
        Intrinsics.checkParameterIsNotNull(electricPileEventFail, "event");
        if (this.pileId == electricPileEventFail.getType()) {
            this.items = electricPileEventFail.getData();
            this.viewCallback.setDataList(electricPileEventFail.getData());
            EventBus.getDefault().removeStickyEvent(electricPileEventFail);
        }
    }

    @Subscribe(sticky = true)
    public final void onRefreshData(ElectricPileEventFree electricPileEventFree) {
        Intrinsics.checkParameterIsNotNull(electricPileEventFree, "event");
        if (this.pileId == electricPileEventFree.getType()) {
            this.items = electricPileEventFree.getData();
            this.viewCallback.setDataList(electricPileEventFree.getData());
            EventBus.getDefault().removeStickyEvent(electricPileEventFree);
        }
    }

    @Subscribe(sticky = true)
    public final void onRefreshData(ElectricPileEventNoConnect electricPileEventNoConnect) {
        Intrinsics.checkParameterIsNotNull(electricPileEventNoConnect, "event");
        // With the default type 4, only the fragment whose pileId is 4 takes this list.
        if (this.pileId == electricPileEventNoConnect.getType()) {
            this.items = electricPileEventNoConnect.getItems();
            this.viewCallback.setDataList(electricPileEventNoConnect.getItems());
            EventBus.getDefault().removeStickyEvent(electricPileEventNoConnect);
        }
    }

    @Subscribe(sticky = true)
    public final void onRefreshData(ElectricPileEventUsed electricPileEventUsed) {
        Intrinsics.checkParameterIsNotNull(electricPileEventUsed, "event");
        // With the default type 1, only the fragment whose pileId is 1 takes this list.
        if (this.pileId == electricPileEventUsed.getType()) {
            this.items = electricPileEventUsed.getItems();
            this.viewCallback.setDataList(electricPileEventUsed.getItems());
            EventBus.getDefault().removeStickyEvent(electricPileEventUsed);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky event of the five types that is still posted, so data
        // sent before start is not lost.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // While stopped, events stay sticky until the next onStart picks them up.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // initView must run before setDataList so that the list view exists.
        this.viewCallback.initView(view);
        // Shows the last stored items again when the view is recreated, or the empty starting
        // list.
        this.viewCallback.setDataList(this.items);
    }

    /**
     * Has no members. The marker constructor only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
