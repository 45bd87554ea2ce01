/*
 * Screen shown after a password change, from which the only way on is the re-login button that
 * opens LoginActivity. It also keeps a lazily created cache of views by id.
 */
package com.dortatec.iop.profile.modifypassword;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.user.login.LoginActivity;

import java.util.HashMap;

public final class ModifySuccessActivity extends BaseActivity {
    /**
     * Maps a view id to the View found for it and is created on first lookup.
     */
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Returns the cached view if present, otherwise calls findViewById and stores the result. A
     * null result is stored too, but because get then returns null the lookup simply runs again
     * next time.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), view);
        return view;
    }

    // Back is disabled here; the user has to log in again.
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_modify_password_success);
        // The listener passes this activity as the context to LoginActivity's start helper.
        findViewById(R.id.re_login).setOnClickListener(view -> LoginActivity.Companion.start(this));
    }
}
