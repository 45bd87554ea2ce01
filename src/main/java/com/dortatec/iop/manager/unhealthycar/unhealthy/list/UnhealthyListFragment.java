/*
 * Shows one park's unhealthy cars as a paged list inside the shared unhealthy-car base fragment.
 * The inner CarListView answers the base's page requests by calling loadCars with the park code
 * and, on a search tab, the entered plate. loadCars cancels any running request, builds the page
 * parameters and subscribes. Its handler feeds the results, or the end of loading, back to the
 * same CarListView. The page counter and the single live subscription are the state the two share.
 */
package com.dortatec.iop.manager.unhealthycar.unhealthy.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.unhealthy.UnhealthyCarService;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.unhealthy.params.ParkPageParams;
import com.dortatec.iop.api.services.unhealthy.params.ParkPageParamsKt;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.manager.ManagerRouter;
import com.dortatec.iop.manager.unhealthycar.UnhealthyCarBaseFragment;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The unhealthy-car tab: the park's unhealthy cars (blacklist), 30 a page, only those whose plate
 * matches the search when it is a search tab; a tap opens the car's detail. Loads like the
 * suspicious-car tab beside it.
 */
public final class UnhealthyListFragment extends UnhealthyCarBaseFragment<UnhealthyCar> {

    private final CarListView listView = new CarListView();

    /**
     * Last page loaded, 1-based; it moves on only when a page arrives.
     */
    private int page = 1;

    /**
     * At most one request is live at a time; loadCars and onDestroy cancel it.
     */
    private Subscription subscription;

    @Override
    protected PageListView<UnhealthyCar> getListView() {
        return listView;
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Picks the page to request: a refresh asks for page 1 and a further page asks for page + 1.
     * With page at 3, loading more asks for 4. page becomes 4 only in onSuccess, so a failed
     * load-more asks for 4 again next time.
     */
    private void loadCars(String parkCode, String plate, final boolean firstPage) {
        // Cancelling first stops the older request's callbacks, so its response cannot touch the
        // list or the page counter after a newer request has started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        final int current = firstPage ? 1 : page + 1;
        ParkPageParams params = ParkPageParamsKt.pageSize(ParkPageParamsKt.page(
                ParkCodeKt.withParkCode(new ParkPageParams(), parkCode), current), 30);
        // Outside a search requestPage passes null, so no plate filter is sent.
        if (plate != null) {
            ParkPageParamsKt.plate(params, plate);
        }
        subscription = ServiceProvider.instance.create(UnhealthyCarService.class)
                .unhealthyCarList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseHandler<ListResponse<UnhealthyCar>>() {
                    @Override
                    protected void onSuccess(ListResponse<UnhealthyCar> response) {
                        // firstPage is passed on so the list view can tell a refresh from a
                        // further page. page advances only after the items are handed over.
                        listView.showItems(response.getList(), firstPage);
                        page = current;
                    }

                    // Besides onSuccess, this path and onError both call onLoadComplete with the
                    // same flag, so the list's loading state ends on these outcomes too.
                    @Override
                    protected void log(int code, String message) {
                        super.log(code, message);
                        listView.onLoadComplete(firstPage);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        listView.onLoadComplete(firstPage);
                    }
                });
    }

    private final class CarListView extends PageListView.BasePageListView<UnhealthyCar> {

        @Override
        public void requestPage(boolean firstPage) {
            // Nothing is loaded until a park is set.
            if (getPark() != null && getPark().getCode() != null) {
                loadCars(getPark().getCode(), isForSearch() ? getNumber() : null, firstPage);
            }
        }

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, UnhealthyCar> createAdapter(Context context, LayoutInflater inflater) {
            DataClickableAdapter<UnhealthyCar> adapter = new DataClickableAdapter<UnhealthyCar>(inflater, R.layout.item_recycler_unhealthy_car, null, 4, null) {
                @Override
                public void bindItem(ItemViewHolder holder, int position, UnhealthyCar car) {
                    holder.bindText(R.id.plate, car.getPlate());
                    // A car without a type shows an empty text instead of failing on null.
                    holder.bindText(R.id.type, car.getType() != null ? car.getType().getText() : "");
                    holder.bindText(R.id.time, car.getTime());
                }
            };
            // The listener is a Kotlin function type, hence the explicit Unit return.
            adapter.setOnItemClickListener((position, car) -> {
                ManagerRouter.instance.openUnhealthyCarDetail(getContext(), car);
                return kotlin.Unit.INSTANCE;
            });
            setEmptyTextRes(R.string.empty_unhealthy_car);
            return adapter;
        }

        // In search mode the empty state counts only once a plate has been entered.
        @Override
        protected boolean hasNoData() {
            return super.hasNoData() && (!isForSearch() || hasNumber());
        }

        @Override
        protected boolean shouldAutoRefresh() {
            // A search tab waits for a plate instead of refreshing on its own.
            return super.shouldAutoRefresh() && !isForSearch();
        }
    }
}
