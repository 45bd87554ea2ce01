/*
 * Saves the chosen common-function permissions. saveConfig serializes the list to JSON and sends
 * it as the "value" parameter of UserService.saveOperationConfig. On success it updates
 * PermissionRegistry, posts an OperationConfigChangedEvent and calls the view's onSaveSuccess.
 */
package com.dortatec.iop.operation;

import com.google.gson.Gson;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

public interface OperationConfigPresenter extends Presenter<OperationConfigView> {

    final class OperationConfigPresenterImpl extends BasePresenter<OperationConfigView> implements OperationConfigPresenter {

        public OperationConfigPresenterImpl(OperationConfigView view) {
            super(view);
        }

        @Override
        public void saveConfig(final ArrayList<String> array) {
            // Gson writes the list as a JSON array string, so the two permissions "a" and "b"
            // become ["a","b"].
            String value = new Gson().toJson(array);

            Params params = new Params();
            ((Map) params).put("value", value);

            addSubscription(ServiceProvider.INSTANCE.create(UserService.class).saveOperationConfig(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(Response resp) {
                            // The registry is updated before the event goes out, so subscribers
                            // that read it see the new list; postSticky also keeps the event for
                            // subscribers that register later.
                            PermissionRegistry.instance.save(array);
                            EventBus.getDefault().postSticky(new OperationConfigChangedEvent());
                            OperationConfigPresenterImpl.this.getView().onSaveSuccess();
                        }
                    }));
        }
    }

    void saveConfig(ArrayList<String> arrayList);

}
