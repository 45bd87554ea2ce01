/*
 * Loads location entries for an area list and hands them to the view. loadAreas builds the request
 * from the token and value, adds a parent filter unless parent is -1, then calls the user service.
 * On success the returned list goes to showItems. On a transport error or a logged failure code,
 * the view is told loading is complete, so its list can leave the loading state even though no
 * items arrived.
 */
package com.dortatec.iop.user.register.location;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.ParamModules;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;

public interface AreaContract extends Presenter<AreaListView> {

    /**
     * The second argument becomes the location value in the request; a parent of -1 means no
     * parent filter is sent.
     */
    void loadAreas(String token, int areaNo,int parent);

    final class AreaPresenter extends Presenter.BasePresenter<AreaListView> implements AreaContract {

        public AreaPresenter(AreaListView view) {
            super(view);
        }

        @Override
        public void loadAreas(String token, int value,int parent) {
            ParamModules instance = ParamModules.INSTANCE;
            Params params = instance.createGetLocation(token, value);
            // -1 marks "no parent": for example, loadAreas(t, 3, -1) sends only the token and
            // value, while loadAreas(t, 3, 12) also sends parent=12.
            if(parent !=-1){
                params.put("parent",parent);
            }
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .getLocation(params).compose(transformer())
                    .subscribe((Subscriber) new BaseResponseHandler() {
                        protected void onResponse(DataResponse<ArrayList<AreaVO>> response) {
                            getView().showItems(response.getData(),true);
                        }


                        // A transport error still has to end the list's loading state, or its
                        // loading indicator would stay up.
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().onLoadComplete(true);
                        }

                        // Failures reported by response code take this path instead of onError, so
                        // it also ends the loading state.
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().onLoadComplete(true);
                        }

                        // Hands the typed response on to onResponse
                        @Override
                        public void onSuccess(Response response) {
                            onResponse((DataResponse) response);
                        }
                    });
            addSubscription(subscription);
        }
    }
}
