/*
 * Fetches VplType and channel lists for a park and submits an old-style authorization, passing
 * each result to an AddAuthView2. Each method builds an Rx stream from the auth service, applies
 * the presenter's scheduler transformer, and subscribes a BaseResponseHandler whose callbacks
 * update the view. Each subscription is then handed to addSubscription, so the base presenter
 * holds all of them together. The three calls are independent and need no particular order.
 */
package com.dortatec.iop.manager.auth.add;

import android.support.annotation.NonNull;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.PageData2;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.ChannelInfo;
import com.dortatec.iop.api.services.auth.objects.VplType;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.List;

/**
 * Contract the add-authorization screen calls into; AddAuthPresenterImpl below implements it
 * against AddAuthView2.
 */
public interface AddAuthPresenter extends Presenter<AddAuthView2> {

    void loadVplTypes(String parkCode);

    void loadChannelInfos(String parkCode);

    void addOldAuth(@NonNull Params params);

    final class AddAuthPresenterImpl extends Presenter.BasePresenter<AddAuthView2> implements AddAuthPresenter {

        public AddAuthPresenterImpl(@NonNull AddAuthView2 view) {
            super(view);
        }

        @Override
        public void loadVplTypes(String parkCode) {
            // Wraps the park code into fresh ParkParams and requests the VplType page; on success
            // the view can receive the page's list.
            rx.Subscription subscription = ServiceProvider.INSTANCE.create(AuthService.class)
                    .getOriginalVplTypes(ParkCodeKt.withParkCode(new ParkParams(), parkCode))
                    .compose(getSchedulerTransformer()).subscribe((rx.Subscriber) new BaseResponseHandler<DataResponse<PageData2<VplType>>>() {

                        @Override
                        protected void onSuccess(DataResponse<PageData2<VplType>> response) {
                            AddAuthView2 view = getView();
                            // The view is updated only when both the page and its list are
                            // present; otherwise nothing is shown and whatever the view already
                            // holds stays.
                            PageData2<VplType> data = response.getData();
                            //noinspection ConstantConditions
                            if (data != null) {
                                List<VplType> list = data.getList();
                                if (list != null) {
                                    view.showVplTypes(list);
                                }
                            }
                        }
                    });
            // Registered with the base presenter so this request is kept alongside the others it
            // started.
            addSubscription(subscription);
        }

        @Override
        public void loadChannelInfos(String parkCode) {
            rx.Subscription subscription = ServiceProvider.INSTANCE.create(AuthService.class)
                    .getChannelInfoList(ParkCodeKt.withParkCode(new ParkParams(), parkCode))
                    .compose(getSchedulerTransformer()).subscribe((rx.Subscriber) new BaseResponseHandler<DataResponse<PageData2<ChannelInfo>>>() {

                        @Override
                        protected void onSuccess(DataResponse<PageData2<ChannelInfo>> response) {
                            AddAuthView2 view = getView();
                            // Unlike loadVplTypes, a missing page is not skipped: showChannels is
                            // called with null in that case, so the view must accept a null list.
                            PageData2<ChannelInfo> data = response.getData();
                            //noinspection ConstantConditions
                            view.showChannels(data != null ? data.getList() : null);
                        }
                    });
            addSubscription(subscription);
        }

        @Override
        public void addOldAuth(@NonNull Params params) {
            // The loading indicator is shown in onStart and hidden in onFinish, which brackets the
            // whole request; on success the view is asked to refresh its data.
            rx.Subscription subscription = AuthApi.INSTANCE.addOldAuth(params).compose(getSchedulerTransformer())
                    .subscribe((rx.Subscriber) new BaseResponseHandler<Response>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The false flag is passed straight to the view's showLoading; its
                            // meaning is defined by the view.
                            getView().showLoading(false);
                        }

                        @Override
                        protected void log(int code, @NonNull String message) {
                            getView().clearInputs();
                            super.log(code, message);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(@NonNull Response response) {
                            getView().refreshData();
                        }
                    });
            // Added like the other two requests, so it is held by the same base presenter.
            addSubscription(subscription);
        }
    }
}
