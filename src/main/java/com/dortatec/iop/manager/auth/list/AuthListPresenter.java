/*
 * Loads authorization records for a park page by page and deletes single records, sending the
 * results to the attached AuthListView. Each request builds its parameters and gets an AuthService
 * from ServiceProvider. It then runs through the base presenter's scheduler transformer, and the
 * resulting Subscription is registered with addSubscription. currentPage holds the page of the
 * last successful query, and the next-page request counts on from it. A successful delete only
 * calls onDeleteSuccess on the view, which in AuthListViewImpl shows a toast and refreshes the
 * list.
 */
package com.dortatec.iop.manager.auth.list;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.PageData2;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.params.AuthParamsCreator;
import com.dortatec.iop.api.services.auth.params.QueryRecordParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface AuthListPresenter extends Presenter<AuthListView> {
    /**
     * In the implementation, needAppend true requests page 1 and false requests currentPage + 1. A
     * non-empty queryType also turns on sorting by validetime.
     */
    public void queryRecords2(final String parkCode, final boolean needAppend, final String queryType);

    public void deleteAuth2(final AuthRecord authRecord);

    final class AuthListPresenterImpl extends Presenter.BasePresenter<AuthListView> implements AuthListPresenter {

        /**
         * Page of the last successful query. It changes only inside the success callback, so a
         * failed request leaves it where it was.
         */
        private int currentPage = 1;

        public AuthListPresenterImpl(AuthListView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        @Override
        public void deleteAuth2(final AuthRecord record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // The delete parameters come from the record's park code and auth id. Only the success
            // path is overridden here; errors go to BaseResponseHandler's own handling.
            Subscription it = ServiceProvider.instance.create(AuthService.class)
                    .deleteAuth(AuthParamsCreator.INSTANCE.delete(record.getParkCode(), record.getAuthId()))
                    .compose(AuthListPresenterImpl.this.getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(@NonNull Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            AuthListPresenterImpl.this.getView().onDeleteSuccess();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }

        @Override
        public void queryRecords2(final String parkCode, final boolean needAppend, final String queryType) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(queryType, "queryType");
            // This runs before the new subscription is made, so the query added at the end of this
            // method is not cleared by it.
            unsubscribeAll();
            // true reloads from the first page, false loads the next one
            final int page = needAppend ? 1 : this.currentPage + 1;
            // The page size of 15 matches getPageSize in AuthListViewImpl.
            QueryRecordParams params = ((QueryRecordParams) ParkCodeKt.withParkCode(new QueryRecordParams(), parkCode)).page(page).pageSize(15);
            if (!TextUtils.isEmpty((CharSequence) queryType)) {
                // QueryRecordParams is used as a Map here, so the sort keys go straight into the
                // request parameters. An empty queryType leaves both keys out.
                Map<String, Object> map = (Map) params;
                map.put("sort_type", queryType);
                map.put("sort_field", "validetime");
            }

            Subscription it = ((AuthService)ServiceProvider.instance.create(AuthService.class))
                    .queryRecords(params).compose(this.getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler() {
                        @Override
                        public void onSuccess(@NonNull Response response) {
                            this.onResponse((DataResponse) response);
                        }

                        public void onResponse(@NonNull DataResponse response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // currentPage is updated only on success. If page 3 fails, currentPage
                            // stays 2 and the next false request asks for page 3 again.
                            AuthListPresenterImpl.this.currentPage = page;
                            PageData2 pd = (PageData2) response.getData();
                            // A missing data body gives a null list, and that null is still passed
                            // to showItems.
                            List worker = pd == null ? null : pd.getList();
                            if (worker != null) {
                                Iterator iter = worker.iterator();

                                while (iter.hasNext()) {
                                    Object current = iter.next();
                                    // Share counts below 1 are raised to 1 before display, so 0 or
                                    // -2 become 1 while 3 stays 3.
                                    if (((AuthRecord) current).getShareCount() < 1) {
                                        ((AuthRecord) current).setShareCount(1);
                                    }
                                }
                            }

                            ((AuthListView) AuthListPresenterImpl.this.getView()).showItems(worker, needAppend);
                        }

                        // Both error overrides let the base handler react first. They then call
                        // onLoadComplete with the same needAppend flag, and no items are passed.
                        @Override
                        protected void onError(int code, @NonNull String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            super.onError(code, message);
                            ((AuthListView) AuthListPresenterImpl.this.getView()).onLoadComplete(needAppend);
                        }

                        @Override
                        public void onError(@NonNull Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            super.onError(t);
                            ((AuthListView) AuthListPresenterImpl.this.getView()).onLoadComplete(needAppend);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }
    }
}
