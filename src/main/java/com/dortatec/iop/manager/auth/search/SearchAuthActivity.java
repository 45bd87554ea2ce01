/*
 * Vehicle search screen for the authorization records of one park. It wires an AuthSearchView and
 * its presenter together, runs page-one searches on demand, and deletes a record after a confirm
 * dialog. The park code comes from the launching intent and every search uses it; without it the
 * activity closes. Pending requests are cancelled on destroy.
 */
package com.dortatec.iop.manager.auth.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.activity.SearchVehicleActivity;
import com.dortatec.iop.manager.ManagerRouter;
import com.dortatec.iop.manager.auth.list.AuthRecordAdapter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;

import java.util.HashMap;

public final class SearchAuthActivity extends SearchVehicleActivity {
    private final AuthSearchView view = new AuthSearchView() {

        @Override
        public boolean isEmpty() {
            // The empty text shows only when the list is empty and the user has typed something.
            return super.isEmpty() && hasInputText();
        }

        @Override
        public void setupLoadMore() {
            // Called by the presenter after a successful delete: confirms it and reloads from page
            // one with the current input.
            ToastManager.INSTANCE.showSuccess(R.string.msg_delete_success);
            presenter.searchRecords(parkCode, getInputText(), true);
        }

        @Override
        public void onLoadMore() {
            presenter.searchRecords(parkCode, getInputText(), false);
        }

        @Override
        public Activity getHostActivity() {
            return SearchAuthActivity.this;
        }
    };

    private final AuthSearchPresenter presenter  = new AuthSearchPresenter.AuthSearchPresenterImpl(view);

    private String parkCode;
    private HashMap _$_findViewCache;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInputHint(R.string.hint_search_auth);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Required, since every presenter call passes this code.
        final String parkCode = intent.getStringExtra("extra-park-code");
        if (parkCode == null) {
            finish();
            return;
        }
        this.parkCode = parkCode;

        View loadMoreView = inflateViewStub(R.layout.include_load_more);
        this.view.setEmptyView(loadMoreView);


        ((AuthRecordAdapter) this.view.getAdapter()).setOnItemClickListener((index, record) -> {

            Intent detailIntent = ManagerRouter.INSTANCE.openAuthDetail(this, record);
            // When the detail screen returns OK, the list is reloaded, or cleared if the input is
            // empty.
            startActivityForOkResult(detailIntent, data -> {
                search(getInputText(), hasInputText());
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });


        ((AuthRecordAdapter) this.view.getAdapter()).setOnItemLongClickListener((index, record) -> {
            // Plates joined by "/", followed by the delete tip
            StringBuilder message = CollectionsKt.joinTo(record.getPlateList(),
                    new StringBuilder(), "/", "",
                    AndroidExtensionsKt.getResString(R.string.message_delete_auth_record_tip),
                    -1, "...", null);
            ConfirmDialog confirmDialog = new ConfirmDialog(this, message.toString());
            confirmDialog.showConfirm(() -> {
                presenter.deleteRecord(record);
                return Unit.INSTANCE;
            });
            return true;
        });


        getKeyboardView().setNormalModeEnabled(false);
    }

    @Override
    public void search(String vehicle, boolean immediate) {
        // Immediate searches query page one; otherwise the list is emptied without a request.
        if (immediate) {
            presenter.searchRecords(parkCode, vehicle, true);
        } else {
            view.updateData(null, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the activity goes away, so no late response reaches the
        // view.
        this.presenter.unsubscribeAll();
        super.onDestroy();
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Lazily creates a map from view id to view and looks each id up once. A null lookup is
     * stored, but it is retried on the next call because a stored null reads as missing.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView;
        if ((cachedView = (View) this._$_findViewCache.get(viewId)) == null) {
            View foundView = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, foundView);
            cachedView = foundView;
        }
        return cachedView;
    }
}
