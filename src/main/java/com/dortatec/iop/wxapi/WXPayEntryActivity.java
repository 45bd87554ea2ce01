/*
 * Catches the WeChat pay result intent and passes it on without showing anything. onCreate and
 * onNewIntent both store the intent in a static AtomicReference, post a sticky PayWeiXinEvent with
 * code 333 on the default EventBus, and finish. A subscriber reacts to the event, then fetches the
 * intent through getResultIntent, which takes and clears it. The intent is stored before the event
 * is posted, so a subscriber that runs at once finds it.
 */
package com.dortatec.iop.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;

public final class WXPayEntryActivity extends AppCompatActivity {
    public static final PayIntentHolder Companion = new PayIntentHolder();
    public static final int EVENT_MESSAGE = 333;
    /**
     * Holds at most one intent, and a newer one replaces any unread older one.
     */
    private static final AtomicReference<Intent> pendingIntent = new AtomicReference<>();
    private HashMap _$_findViewCache;

    public static final class PayIntentHolder {
        private PayIntentHolder() {
        }

        public /* synthetic */ PayIntentHolder(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final AtomicReference<Intent> getIntentRef() {
            return WXPayEntryActivity.pendingIntent;
        }

        public final void setIntent(Intent intent) {
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            getIntentRef().set(intent);
        }

        /**
         * getAndSet(null) makes the read one-shot: the first call returns the stored intent, and
         * any later call returns null until setIntent runs again.
         */
        public final Intent takeIntent() {
            return (Intent) getIntentRef().getAndSet(null);
        }
    }

    /**
     * The name the pay screen uses for Companion.takeIntent().
     */
    public static Intent getResultIntent() {
        return Companion.takeIntent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayIntentHolder payIntentHolder = Companion;
        Intent intent = getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "intent");
        payIntentHolder.setIntent(intent);
        // Sticky posting keeps the latest event of this type for subscribers that register after
        // it is sent.
        EventBus.getDefault().postSticky(new PayWeiXinEvent(EVENT_MESSAGE));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.onNewIntent(intent);
        // Same store-then-post order as onCreate, for an instance that is reused instead of
        // recreated.
        Companion.setIntent(intent);
        EventBus.getDefault().postSticky(new PayWeiXinEvent(EVENT_MESSAGE));
        finish();
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }
}
