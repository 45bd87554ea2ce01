/*
 * Runs the Operation tab. It inflates the layout, lets the OperationView subclass build the grid,
 * then registers for EventBus events and starts two server loads whose subscriptions share one
 * CompositeSubscription. The config load rewrites the saved shortcuts in PermissionRegistry and
 * refreshes the grid. The goods load updates the banner, and sticky events refresh the grid or set
 * badges. onDestroyView undoes both the registration and the loads, so each new view runs its own
 * round.
 */
package com.dortatec.iop.operation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.objects.GoodsMessage;
import com.dortatec.iop.api.services.message.objects.UnreadMessage;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The Operation tab of the home screen: the function grid of OperationView.OperationFragment with
 * the user's four shortcuts as the server keeps them (UserService.getOperationConfig, saved by
 * OperationConfigActivity), the goods-expiry banner (GoodsService.getGoodsMessage), and the
 * report and mall badges from the unread counts the Summary tab posts.
 */
public final class OperationFragment extends BaseFragment {

    /**
     * The anonymous subclass gives the view this fragment as its presenter.
     */
    private final OperationView.OperationFragment operationView = new OperationView.OperationFragment() {
        @Override
        protected BaseFragment getPresenter() {
            return com.dortatec.iop.operation.OperationFragment.this;
        }
    };

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_operation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        operationView.initViews(view);
        // Registration comes after initViews because sticky events already posted are delivered
        // during register, and their handlers touch the views.
        EventBus.getDefault().register(this);
        loadOperationConfig();
        loadGoodsMessage();
    }

    /**
     * The saved shortcuts come back as the JSON text the save sent under "value"; without one the
     * registry keeps its defaults.
     */
    private void loadOperationConfig() {
        subscriptions.add(ServiceProvider.INSTANCE.create(UserService.class).getOperationConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {
                    @Override
                    protected void onSuccess(DataResponse<JsonObject> response) {
                        JsonObject data = response.getData();
                        // Null data, or a missing or non-primitive "value", leaves the registry
                        // and grid as they are.
                        JsonElement value = data == null ? null : data.get("value");
                        if (value != null && value.isJsonPrimitive()) {
                            // The value is itself JSON text: a string such as ["a","b"] becomes a
                            // two-element array, which is copied into an ArrayList for the
                            // registry.
                            String[] saved = new Gson().fromJson(value.getAsString(), String[].class);
                            PermissionRegistry.INSTANCE.save(new ArrayList<>(Arrays.asList(saved)));
                            operationView.refresh();
                        }
                    }
                }));
    }

    private void loadGoodsMessage() {
        subscriptions.add(ServiceProvider.INSTANCE.create(GoodsService.class).getGoodsMessage(new Params())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseHandler<DataResponse<GoodsMessage>>() {
                    @Override
                    protected void onSuccess(DataResponse<GoodsMessage> response) {
                        // A null payload leaves the banner as it is.
                        if (response.getData() != null) {
                            operationView.updateMessage(response.getData());
                        }
                    }
                }));
    }

    /**
     * The sticky event is removed once handled, so a later registration from a new view does not
     * refresh again for the same change.
     */
    @Subscribe(sticky = true)
    public final void onConfigChanged(OperationConfigChangedEvent event) {
        operationView.refresh();
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * UnreadMessage is left sticky, so a recreated view gets the latest counts at once. A badge
     * shows only for a count above zero: a pending review count of 0 hides the mall badge.
     */
    @Subscribe(sticky = true)
    public final void onUnreadMessage(UnreadMessage message) {
        operationView.setBadgeVisible(OperationType.DAILY_REPORT, message.getNewDailyReport() > 0);
        operationView.setBadgeVisible(OperationType.WEEKLY_REPORT, message.getNewWeekReport() > 0);
        operationView.setBadgeVisible(OperationType.MONTHLY_REPORT, message.getNewMonthReport() > 0);
        operationView.setBadgeVisible(OperationType.PARKING_MALL, message.getPendingReview() > 0);
    }

    @Override
    public void onDestroyView() {
        // clear is used rather than unsubscribe so the CompositeSubscription stays usable for the
        // next view's loads; after unsubscribe, later additions would be cancelled at once.
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
        super.onDestroyView();
    }
}
