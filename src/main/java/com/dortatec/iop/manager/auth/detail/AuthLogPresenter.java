/*
 * Loads operation logs for one card and park thirty at a time and hands each page to the view. It
 * tracks which page was last loaded so the next call can continue from it. A refresh restarts at
 * page one and tells the view to replace its items, while failures only end the view's loading
 * state.
 */
package com.dortatec.iop.manager.auth.detail;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.AuthLog;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

public interface AuthLogPresenter extends Presenter<AuthLogView> {
    void loadLogs(String cardNo, String parkCode, boolean isRefresh);

    final class AuthLogPresenterImpl extends Presenter.BasePresenter<AuthLogView> implements AuthLogPresenter {
        /**
         * Last page successfully shown; it starts at 1, so a load-more with no prior load asks for
         * page 2.
         */
        private int page = 1;

        public AuthLogPresenterImpl(AuthLogView view) {
            super(view);
        }

        @Override
        public void loadLogs(String cardNo, String parkCode, final boolean isRefresh) {
            // With page at 3, a load-more asks for 4 and a refresh asks for 1. page only moves
            // once a response arrives, so a failed load-more asks for page 4 again next time.
            final int requestedPage = isRefresh ? 1 : this.page + 1;
            // 30 records per page
            Subscription subscription = ServiceProvider.instance.create(AuthService.class).authLogByAuth(requestedPage, 30, parkCode, cardNo).compose(this.getSchedulerTransformer()).subscribe((Subscriber) (new BaseResponseHandler() {
                protected void onResponse(ListResponse<AuthLog> response) {
                    ((AuthLogView) AuthLogPresenterImpl.this.getView()).showItems(response.getList(), isRefresh);
                    AuthLogPresenterImpl.this.page = requestedPage;
                }

                @Override
                public void onError(Throwable t) {
                    // Both failure paths end the view's loading state so its refresh or load-more
                    // indicator is not left running.
                    super.onError(t);
                    AuthLogPresenterImpl.this.getView().onLoadComplete(isRefresh);
                }

                @Override
                protected void log(int errorCode, String message) {
                    super.log(errorCode, message);
                    AuthLogPresenterImpl.this.getView().onLoadComplete(isRefresh);
                }

                @Override
                public void onSuccess(Response response) {
                    onResponse((ListResponse<AuthLog>) response);
                }
            }));
            this.addSubscription(subscription);
        }
    }
}
