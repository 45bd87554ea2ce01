/*
 * Hosts the common-function editor screen. onCreate sets the layout and title, makes the left
 * toolbar view close the screen, and passes the window's decor view to the anonymous callback's
 * initView, which builds the grid. Save requests from that view go to the presenter's saveConfig,
 * and its onSaveSuccess finishes the activity. Launcher.start opens the screen from any Context.
 */
package com.dortatec.iop.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class OperationConfigActivity extends GeneralToolbarActivity {

    public static final Launcher Companion = new Launcher();

    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, OperationConfigActivity.class));
        }

    }

    /**
     * Declared before presenter because field initializers run in order; the presenter's
     * constructor receives this callback, which would otherwise still be null.
     */
    private final OperationConfigView.OperationConfigViewBase callback = new OperationConfigView.OperationConfigViewBase() {

        @Override
        public void onSaveSuccess() {
            finish();
        }

        @Override
        public void onSaveRequested(ArrayList<String> permissionList) {
            OperationConfigActivity.this.presenter.saveConfig(permissionList);
        }

    };

    private final OperationConfigPresenter presenter
            = ((OperationConfigPresenter) (new OperationConfigPresenter.OperationConfigPresenterImpl((OperationConfigView) callback)));

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_config);
        setTitle((CharSequence) "常用功能");

        View leftView = findViewById(R.id.left);
        ((TextView) leftView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });

        OperationConfigView.OperationConfigViewBase callback = this.callback;
        View parentView = this.getWindow().getDecorView();
        callback.initView(parentView);
    }

    @Override
    protected void onDestroy() {
        // The presenter's subscriptions are released before super.onDestroy, so the screen's
        // teardown starts after its pending requests have been dropped.
        this.presenter.unsubscribeAll();
        super.onDestroy();
    }

    private HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * Looks up a view by id once and caches it in a lazily created map. A null lookup result is
     * stored too, but it is looked up again next time because get returns null for it.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }

        return view;
    }
}
