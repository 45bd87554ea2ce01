/*
 * Loads owner records for one parking lot page by page and passes them to the view. loadRecords
 * picks the page number and asks MallService for 30 records. requestRecords subscribes to that
 * call after cancelling any earlier one. On success the items are shown and the page number is
 * stored, so the next non-refresh call asks for the following page. On failure the view is told
 * loading has ended and the stored page stays unchanged.
 */
package com.dortatec.iop.manager.mall.list;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.objects.OwnerRecord;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Observable;
import rx.Subscription;

import org.jetbrains.annotations.NotNull;

public interface OwnerListPresenter extends Presenter<OwnerListView> {

    void loadRecords(@NotNull String parkCode, boolean refresh);

    final static class OwnerListPresenterImpl extends Presenter.BasePresenter<OwnerListView> implements OwnerListPresenter {

        /**
         * Last page that loaded successfully; starts at 1.
         */
        private int page = 1;

        public OwnerListPresenterImpl(@NotNull OwnerListView view) {
            super(view);
        }

        private void requestRecords(Observable<ListResponse<OwnerRecord>> call, final int page, final boolean refresh) {
            // Dropping earlier subscriptions means only the latest request can update the view; a
            // refresh issued during a load-more replaces it.
            unsubscribeAll();
            Subscription it = call
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<ListResponse<OwnerRecord>>() {
                        @Override
                        protected void log(int code, @NotNull String message) {
                            super.log(code, message);
                            // Also ends the loading state whenever the handler logs a coded
                            // message, on top of the base logging.
                            getView().onLoadComplete(refresh);
                        }

                        @Override
                        protected void onResponse(@NotNull ListResponse<OwnerRecord> response) {
                            getView().showItems(response.getList(), refresh);
                            // Set only after a success, so a failed load-more asks for the same
                            // page again next time.
                            OwnerListPresenterImpl.this.page = page; // 记录当前页码
                        }

                        @Override
                        public void onError(@NotNull Throwable t) {
                            super.onError(t);
                            getView().onLoadComplete(refresh);
                        }
                    });
            addSubscription(it);
        }

        @Override
        public void loadRecords(@NotNull String parkCode, boolean refresh) {
            // A refresh always restarts at page 1; otherwise it asks for the page after the last
            // loaded one, so after page 2 has loaded, a load-more asks for page 3.
            final int page = refresh ? 1 : this.page + 1;
            final Object service = ServiceProvider.Companion.create(MallService.class);
            Observable async = ((MallService) service).queryOwnerRecords(page, 30, parkCode);
            requestRecords(async, page, refresh);
        }
    }
}
