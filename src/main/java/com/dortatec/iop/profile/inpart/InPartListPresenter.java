/*
 * Loads the in-part list for a parking code page by page, 30 records per request, and hands each
 * page to InPartListView together with the refresh flag. pageIndex holds the last page that loaded
 * successfully, so a refresh asks for page 1 and any other call asks for the page after it. A
 * failure or an error log code only calls the view's onLoadComplete(true) and leaves pageIndex as
 * it was.
 */
package com.dortatec.iop.profile.inpart;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.InPartList;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

public interface InPartListPresenter extends Presenter<InPartListView> {

    final class InPartListPresenterImpl extends BasePresenter<InPartListView>
            implements InPartListPresenter {

        /**
         * Starts at 1, so a first call with refresh false requests page 2 rather than page 1.
         */
        private int pageIndex = 1;

        public InPartListPresenterImpl(InPartListView view) {
            super(view);
        }

        public void loadInPartList(String parkingCode, final boolean refresh) {
            // Cancelling earlier subscriptions first stops a slow older page from arriving after a
            // newer request and overwriting pageIndex or the list.
            unsubscribeAll();
            // A refresh starts again at the first page, otherwise the next page is requested
            int page = refresh ? 1 : pageIndex + 1;
            final int currentPage = page;
            addSubscription(ServiceProvider.INSTANCE.create(GoodsService.class)
                    .getInPartList(ParamModules.INSTANCE.createInPartListParam(parkingCode, page, 30))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<InPartList>>() {

                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().onLoadComplete(true);
                        }

                        @Override
                        protected void onResponse(DataResponse<InPartList> response) {
                            // pageIndex moves only on success. If page 3 fails, pageIndex stays 2
                            // and the next load-more asks for page 3 again.
                            pageIndex = currentPage;
                            // A missing data body is passed on as a null item list, with the same
                            // refresh flag that started the request.
                            getView().showItems(response.getData() == null ? null
                                    : response.getData().getLists(), refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().onLoadComplete(true);
                        }

                    }));
        }

    }

}
