/*
 * Reports this device's JPush registration id to the message service once per start, then stops
 * itself. onStartCommand reads the id and sends it as jpush_tag, making the request on the io
 * scheduler and handling the reply on the main thread. The reply body is ignored, and onFinish
 * calls stopSelf. onDestroy unsubscribes the latest request.
 */
package com.dortatec.iop.home;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import cn.jpush.android.api.JPushInterface;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.base.error.BaseResponseHandler;

import rx.Subscription;
import rx.Subscriber;

public final class SendJPushIdService extends Service {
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
        // The id is read each time the service starts, so every start sends whatever id JPush
        // holds at that moment.
        String mRegistrationID = JPushInterface.getRegistrationID((Context) this);
        Log.e("ssss", mRegistrationID);
        param.put("jpush_tag", mRegistrationID);
        subscription = ServiceProvider.INSTANCE.create(MessageService.class).sendJPush(param).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Subscriber) (new BaseResponseHandler<Response>() {
            @Override
            protected void onSuccess(Response response) {
                Intrinsics.checkParameterIsNotNull(response, "response");
            }

            @Override
            public void onFinish() {
                // The service stops once the handler finishes, so it stays alive only for this one
                // request.
                SendJPushIdService.this.stopSelf();
                super.onFinish();
            }
        }));
        return super.onStartCommand(intent, flags, startId);
    }

    public static final class Companion {
        public final void start(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startService(new Intent(context, SendJPushIdService.class));
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
