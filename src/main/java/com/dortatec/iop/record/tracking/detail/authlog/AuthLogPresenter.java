/*
 * Loads auth logs page by page from AuthService and passes them to a PageListView. Each load asks
 * for 30 items for the given plate and park code. Only a successful response moves the stored page
 * number forward, while failures and logged codes just report completion to the view. Each
 * subscription is kept so that unsubscribeAll can cancel it.
 */
package com.dortatec.iop.record.tracking.detail.authlog;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.AuthLog;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public interface AuthLogPresenter extends Presenter<PageListView<AuthLog>> {
	void loadAuthLogs(String plate, String parkCode, boolean refresh);

	public static final class AuthLogPresenterImpl extends Presenter.BasePresenter<PageListView<AuthLog>> implements AuthLogPresenter {

		/**
		 * This is the last page that came back successfully. It starts at 1, so a first load
		 * without refresh requests page 2.
		 */
		private int page = 1;

		public AuthLogPresenterImpl(PageListView<AuthLog> view) {
			super(view);
		}

		@Override
		public void loadAuthLogs(String plate, String parkCode, final boolean refresh) {
			Intrinsics.checkParameterIsNotNull(plate, "plate");
			Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
			// A refresh starts again at the first page, otherwise the next page is loaded.
			int requestPage = refresh ? 1 : this.page+1;
			// For example, with page at 3 a load-more asks for page 4 and a refresh asks for page
			// 1. Page becomes 4 or 1 only in onResponse.
			Subscription subscribe = ServiceProvider.Companion.create(AuthService.class).authLog(requestPage, 30, parkCode, plate)
					.compose(getSchedulerTransformer()).subscribe((Subscriber) new BaseResponseHandler<ListResponse<AuthLog>>() {
						@Override
                        protected void log(int code, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
							// After logging, the view gets onLoadComplete with the same refresh
							// flag, and no items are shown.
							super.log(code, message);
                            ((PageListView) AuthLogPresenterImpl.this.getView()).onLoadComplete(refresh);
						}

						@Override
						protected void onResponse(ListResponse<AuthLog> response) {
							Intrinsics.checkParameterIsNotNull(response, "response");
                            List show = response.getList();
                            ((PageListView) AuthLogPresenterImpl.this.getView()).showItems(show, refresh);
							// Page is set only here, after showItems, so a failed request leaves
							// it unchanged and the next load-more asks for the same page again.
							AuthLogPresenterImpl.this.page = requestPage;
						}

						@Override
						public void onError(Throwable t) {
							Intrinsics.checkParameterIsNotNull(t, "t");
							super.onError(t);
                            ((PageListView) AuthLogPresenterImpl.this.getView()).onLoadComplete(refresh);
						}
					});
			Intrinsics.checkExpressionValueIsNotNull(subscribe, "it");
			addSubscription(subscribe);
		}
	}
}
