/*
 * Lists a vehicle's basic-info records for a park and a time range. onCreate reads the park code,
 * plate, start time and end time from the arguments and subscribes to EventBus. The embedded
 * BasicInfoListBase asks the presenter to load data whenever a page is requested. getListView
 * hands that same object to the RecyclerFragment base. A sticky TimeRange event replaces the time
 * range and reloads the list. onDestroy stops the presenter's subscriptions and unsubscribes from
 * EventBus.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.record.traffic.TimeRange;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class BasicInfoListFragment extends RecyclerFragment<VehicleBasicInfo> {

    private String startTime;
    private String endTime;
    private String parkCode;
    private String plate;
    private HashMap<Integer, View> cachedViews;

    /**
     * Each page request, whatever the more flag, calls loadBasicInfo with the current park code,
     * plate and time range.
     */
    private final BasicInfoListBase listener = new BasicInfoListBase() {
        @Override
        public void requestPage(boolean more) {
            presenter.loadBasicInfo(parkCode, plate, startTime, endTime);
        }
    };
    /**
     * Declared after listener because it is constructed with it. The listener reads presenter only
     * when a page is requested, and by then both fields are set.
     */
    private final BasicInfoPresenter presenter = new BasicInfoPresenter.BasicInfoPresenterImpl(listener);
    private final PageListView<VehicleBasicInfo> dataSource = listener;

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
    protected PageListView<VehicleBasicInfo> getListView() {
        return dataSource;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing times default to empty strings, while the park code and plate may stay null.
            startTime = bundle.getString("extra-start-time", "");
            endTime = bundle.getString("extra-end-time", "");
            parkCode = bundle.getString("extra-park-code");
            plate = bundle.getString("extra-data");
            // Registration happens only when arguments exist, which is why onDestroy checks
            // isRegistered before unregistering. Because the subscriber is sticky, the last posted
            // TimeRange is delivered on registration and overrides the times just read.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        presenter.unsubscribeAll();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCacheViews();
    }

    @Subscribe(sticky = true)
    public final void onTimeChoose(TimeRange event) {
        startTime = event.getStartTime();
        endTime = event.getEndTime();
        // When the list is at its header, the whole list is refreshed. Otherwise a page request is
        // made, and through requestPage that also reloads with the new range.
        if (listener.isHeaderAtTop()) {
            listener.refresh();
        } else {
            listener.requestPage(true);
        }
    }
}
