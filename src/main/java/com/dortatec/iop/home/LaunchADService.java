/*
 * Fetches the current launch ad once per start and caches it in UserConfig. Companion.start
 * launches the service. onStartCommand sends the request on the io scheduler and handles the reply
 * on the main thread, and the handler's onFinish stops the service. onDestroy unsubscribes, so a
 * request still running when the service is destroyed delivers nothing further.
 */
package com.dortatec.iop.home;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.api.services.message.objects.LaunchAD;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;

import rx.Subscription;
import rx.Subscriber;

public final class LaunchADService extends Service {
    /**
     * Holds the request from the latest start so onDestroy can cancel it.
     */
    private Subscription subscription = null;
    public static final Companion Companion = new Companion(null);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Params param = new Params();
        param.put("msg_type", 4);
        subscription = ServiceProvider.INSTANCE.create(MessageService.class).getLaunchAD(param).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Subscriber) (new BaseResponseHandler() {
            // Not an override: onSuccess reaches it after casting the generic Response to
            // DataResponse.
            protected void onResponse(DataResponse<LaunchAD> response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
                // Without an ad the cached launch ad values are cleared
                if (response.getData() == null) {
                    UserConfig.INSTANCE.setLaunchAdImage(null);
                    UserConfig.INSTANCE.setLaunchAdTargetUrl(null);
                    UserConfig.INSTANCE.setLaunchAdTargetGoods(null);
                    UserConfig.INSTANCE.setLaunchAdOutedTime(null);
                } else {
                    UserConfig.INSTANCE.setLaunchAdImage(((LaunchAD) response.getData()).getImageView());
                    UserConfig.INSTANCE.setLaunchAdTargetUrl(((LaunchAD) response.getData()).getJump_url());
                    UserConfig.INSTANCE.setLaunchAdTargetGoods(((LaunchAD) response.getData()).getShop_id());
                    UserConfig.INSTANCE.setLaunchAdOutedTime(((LaunchAD) response.getData()).getEnd_time());
                }

            }

            @Override
            public void onFinish() {
                // The service stops once the handler finishes, so it does not outlive its single
                // fetch.
                LaunchADService.this.stopSelf();
                super.onFinish();
            }

            @Override
            public void onSuccess(Response response) {
                onResponse((DataResponse) response);
            }
        }));
        return super.onStartCommand(intent, flags, startId);
    }

    public static final class Companion {
        /**
         * Calls startService, so each call triggers another onStartCommand and therefore another
         * request.
         */
        public final void start(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startService(new Intent(context, LaunchADService.class));
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
