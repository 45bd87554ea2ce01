/*
 * Receives the callbacks the WeChat SDK delivers to this activity. Both onCreate and onNewIntent
 * hand the incoming intent to the shared IWXAPI from WeChatShare, which calls back onReq or onResp
 * on this handler. A successful response of the checked type shows a success toast, and the screen
 * finishes after every response.
 */
package com.dortatec.iop.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToastManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

public final class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private HashMap _$_findViewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatShare.instance.getApi().handleIntent(getIntent(), (IWXAPIEventHandler) this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.onNewIntent(intent);
        // Needed when the activity already exists and receives a new intent; without it that
        // callback would never reach onResp.
        WeChatShare.instance.getApi().handleIntent(intent, (IWXAPIEventHandler) this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are accepted and ignored, and the activity is not finished here because only
        // onResp calls finish.
        Intrinsics.checkParameterIsNotNull(baseReq, "baseReq");
    }

    @Override
    public void onResp(BaseResp resp) {
        Intrinsics.checkParameterIsNotNull(resp, "resp");
        // Only a zero error code together with type 2 shows the toast; any other result finishes
        // without a message.
        if (resp.errCode == 0 && resp.getType() == 2) {
            ToastManager.INSTANCE.showSuccess(R.string.text_shared_success);
        }
        finish();
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * The map is created on first use. A null lookup result is stored too, but the null check
     * means it is searched again on the next call.
     */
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
