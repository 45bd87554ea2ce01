/*
 * Shows the full basic details of one vehicle. newInstance stores the VehicleBasicInfo in the
 * arguments under "extra-data". After the layout is inflated, onViewCreated hands the root view to
 * an embedded BasicInfoViewBase and binds the stored record through it. That helper uses this
 * fragment as its presenter, so it reaches the fragment's context while filling fields. A
 * per-fragment id-to-view cache is filled lazily and emptied in onDestroyView.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.support.BundleFactory;

import java.util.HashMap;

/**
 * 详细页面基本
 */
public final class BasicInfoFragment extends BaseFragment {

    /**
     * Holds the factory method; the static newInstance delegates to it.
     */
    public static final Companion Companion = new Companion();

    private HashMap<Integer, View> cachedViews;

    /**
     * The helper reads its context through getPresenter, so returning this fragment makes binding
     * depend on the fragment being attached.
     */
    private final BasicInfoView.BasicInfoViewBase infoView = new BasicInfoView.BasicInfoViewBase() {
        @Override
        public BaseFragment getPresenter() {
            return BasicInfoFragment.this;
        }
    };

    /**
     * Looks an id up in the current root view once and reuses the result. It returns null without
     * caching anything if the fragment has no view yet.
     */
    public View findCachedViewById(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View view = cachedViews.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            cachedViews.put(id, view);
        }
        return view;
    }

    public void clearCacheViews() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tracking_basic_info, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that views from a destroyed hierarchy are not handed out after the view is
        // recreated.
        clearCacheViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before bindInfo, which resolves every field through this root.
        infoView.setRootView(view);
        Bundle bundle = getArguments();
        // Without arguments nothing is bound, and the inflated layout is left as it is.
        if (bundle != null) {
            VehicleBasicInfo vehicle = bundle.getParcelable("extra-data");
            infoView.bindInfo(vehicle);
        }
    }

    public static BasicInfoFragment newInstance(VehicleBasicInfo info) {
        return Companion.newInstance(info);
    }

    public static final class Companion {
        private Companion() {
        }

        public final BasicInfoFragment newInstance(VehicleBasicInfo info) {
            Bundle bundle = BundleFactory.Companion.createParcelableBundle("extra-data", info);
            BasicInfoFragment fragment = new BasicInfoFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
