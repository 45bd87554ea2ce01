/*
 * Presenter for the pole-up screen. It makes three network calls through ServiceProvider services
 * and reports the results back to the attached PoleUpView. Each call runs through
 * getSchedulerTransformer and is answered by a BaseResponseHandler, whose onSuccess casts the
 * response and forwards its data to the view. loadMenuStatus and loadChannelList register their
 * subscriptions with addSubscription. loadChannelList first calls unsubscribeAll, so starting a
 * channel load cancels any registered request still in flight; the subscription from poleUpChannel
 * is not registered, so that cancellation does not reach it.
 */
package com.dortatec.iop.manager.pole;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.boss.BossPowerService;
import com.dortatec.iop.api.services.boss.objects.PoleUpChannel;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.GroupStatus;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;

/**
 * Contract the view drives: load the menu status, load the channel list, and send a pole-up
 * command for one channel.
 */
public interface PoleUpPresenter extends Presenter<PoleUpView> {

    final class PoleUpPresenterImpl extends Presenter.BasePresenter<PoleUpView>
            implements PoleUpPresenter {
        public PoleUpPresenterImpl(PoleUpView view){
            super(view);
        }

        @Override
        public void loadMenuStatus(String parkCode) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // Queries the group status of the pole-up menu group for the given park.
            Subscription it = ServiceProvider.INSTANCE.create(UserService.class)
                    .getGroupStatus(GroupStatus.Companion.getMENU_POLE_UP(), parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber) new BaseResponseHandler() {
                        protected void onResponse(DataResponse<GroupStatus> response){
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            PoleUpView poleView = PoleUpPresenterImpl.this.getView();
                            GroupStatus status = response.getData();
                            int i;
                            Integer menuStatus;
                            // A missing data object and a null menu_status both become 0, so the
                            // view always receives an int. Data with menu_status 1 shows 1; data
                            // without the field shows 0.
                            if (status == null || (menuStatus = status.getMenu_status()) == null){
                                i = 0;
                            }else{
                                i = menuStatus;
                            }
                            poleView.showMenuStatus(i);
                        }

                        @Override
                        public void onSuccess(Response response) {
                            // The handler is raw, so the generic response is cast to DataResponse
                            // before its data is read.
                            onResponse((DataResponse) response);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }

        @Override
        public void poleUpChannel(String parkingCode, String id, int type){
            Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
            Intrinsics.checkParameterIsNotNull(id, "id");
            // The request body carries the park code, the channel id and the channel's integer
            // type, all taken from the selected channel.
            Params RESTfulClient = new Params();
            RESTfulClient.put("park_code", parkingCode);
            RESTfulClient.put("channel_id", id);
            RESTfulClient.put("type", type);
            ServiceProvider.INSTANCE.create(BossPowerService.class).poleUp(RESTfulClient)
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber) new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart(){
                            super.onStart();
                            // Shows the view's loading indicator when the request starts; onFinish
                            // hides it again.
                            LoadingView.LoadingViewDefaults.showLoading((PoleUpView) PoleUpPresenterImpl.this.getView(), false, 1, null);
                        }

                        @Override
                        public void onFinish(){
                            super.onFinish();
                            PoleUpPresenterImpl.this.getView().dismissLoading();
                        }

                        @Override
                        protected void onSuccess(com.dortatec.iop.api.response.Response response){
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // Only the success path is overridden here; any failure handling comes
                            // from BaseResponseHandler.
                            PoleUpPresenterImpl.this.getView().onPoleUpSuccess();
                        }
                    });
        }

        @Override
        public void loadChannelList(String parkingCode){
            Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
            // Cancels every subscription registered so far, including an unfinished menu-status
            // request, before the new list request is tracked.
            unsubscribeAll();
            Subscription it = ServiceProvider.INSTANCE.create(BossPowerService.class)
                    .getChannelList(parkingCode)
                    .compose(getSchedulerTransformer())
                    .subscribe((Subscriber) new BaseResponseHandler() {
                        protected void onResponse(DataResponse<ArrayList<PoleUpChannel>> response){
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            PoleUpView poleView = PoleUpPresenterImpl.this.getView();
                            ArrayList<PoleUpChannel> list = response.getData();
                            // A null list is replaced by an empty one, so showChannels never
                            // receives null, which its non-null check would reject.
                            if (list == null){
                                list = new ArrayList();
                            }
                            poleView.showChannels(list);
                        }

                        @Override
                        public void onSuccess(Response response) {
                            onResponse((DataResponse) response);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }
    }

    void loadMenuStatus(String parkCode);

    void poleUpChannel(String parkingCode, String id, int type);

    void loadChannelList(String parkingCode);

}
