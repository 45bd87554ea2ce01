/*
 * Sends a start or end command for one gun of a device in a park through
 * ElectricService.zkElectricControl and reports progress to an ElectricPileContract view. The five
 * arguments become request parameters, and the isStart flag picks the cmd value. The response
 * handler shows a loading message in onStart, hides it in onFinish and calls showCommandSuccess on
 * success. ElectricControlPresenterImpl is abstract, so callers create an anonymous subclass of
 * it.
 */
package com.dortatec.iop.manager.electric.stat;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.electric.ElectricService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

public interface ElectricControlPresenter extends Presenter<ElectricPileContract> {
    void sendElectricControl(String parkCode, String sn, String zkSn, String gun_nickname, boolean isStart);
    abstract class ElectricControlPresenterImpl extends Presenter.BasePresenter<ElectricPileContract> implements ElectricControlPresenter {
        public ElectricControlPresenterImpl(ElectricPileContract view) {
            super(view);
        }

        @Override
        public void sendElectricControl(String parkCode, String sn, String zkSn, String gun_nickname, boolean isStart) {
            // The four strings must be non-null. A null one throws here, before any request is
            // built.
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(sn, "sn");
            Intrinsics.checkParameterIsNotNull(zkSn, "zkSn");
            Intrinsics.checkParameterIsNotNull(gun_nickname, "gun_nickname");
            Params build = new Params();
            build.put("park_code", parkCode);
            build.put("sn", sn);
            // isStart true sends "start", and false sends "end". No other cmd value is produced.
            build.put("cmd", isStart ? "start" : "end");
            build.put("gun_nickname", gun_nickname);
            build.put("zk_sn", zkSn);
            // A service instance is created on each call. The call goes through the presenter's
            // scheduler transformer before it subscribes.
            ServiceProvider.instance.create(ElectricService.class).zkElectricControl(build).compose(getSchedulerTransformer()).subscribe(new BaseResponseHandler<Response>() {

                @Override
                public void onStart() {
                    super.onStart();
                    // Shows the submitting message while the request runs. onFinish below hides
                    // it.
                    ElectricControlPresenterImpl.this.getView().showLoading(R.string.submitting);
                }

                @Override
                protected void log(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    super.log(code, message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Hides the loading message that onStart showed.
                    ElectricControlPresenterImpl.this.getView().dismissLoading();
                }

                @Override
                protected void onSuccess(Response response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // Only a successful response reaches showCommandSuccess. Failures are left to
                    // the BaseResponseHandler base behaviour.
                    ElectricControlPresenterImpl.this.getView().showCommandSuccess();
                }
            });

        }
    }
}
