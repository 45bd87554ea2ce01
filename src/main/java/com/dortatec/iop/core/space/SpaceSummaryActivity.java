/*
 * Shows the parking-space summary: start puts a string under "extra-data", which onCreate stores
 * and the listener sends along with each query to the presenter. The listener and presenter refer
 * to each other, the presenter being built around the listener and the listener's callbacks
 * calling the presenter. onCreate binds the listener to the window's views and starts an auto
 * refresh, and each refresh cancels the presenter before the default refresh runs.
 */
package com.dortatec.iop.core.space;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 车位汇总
 */
public class SpaceSummaryActivity extends GeneralToolbarActivity {


    public static void start(final Context context, final String extraData) {
        final Intent intent = new Intent(context, SpaceSummaryActivity.class);
        intent.putExtra("extra-data", extraData);
        context.startActivity(intent);
    }

    private String extraData;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_summary);
        initToolbar();
        setTitle(R.string.title_space_summary);

        // Read before autoRefresh, so the first load already carries the value.
        extraData = getIntent().getStringExtra("extra-data");

        listener.bindView(getWindow().getDecorView());
        listener.autoRefresh();
    }

    private final SpaceListener listener = new SpaceListener.DefaultSpaceListener() {

        @Override
        public void onRefresh(final PtrFrameLayout frame) {
            presenter.cancel();
            super.onRefresh(frame);
        }

        @Override
        protected void load(final String query) {
            presenter.load(extraData, query);
        }
    };

    /**
     * Field initialisers run in declaration order, so listener already exists here; listener reads
     * presenter only inside callbacks, which run after construction.
     */
    private final SpacePresenter presenter = new SpacePresenter.Impl(listener);
}
