/*
 * Screen that shows the summary of a single park. Companion.start packs the park into the
 * launching intent under the park_info key, and onCreate reads it back and places a
 * SummaryParkFragment for that park in the child container. The page name given to TCAgent is the
 * same in onResume and onPause, so each page start is paired with a page end.
 */
package com.dortatec.iop.summary.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.githang.statusbar.StatusBarCompat;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.activity.PermissionActivity;
import com.dortatec.iop.summary.dashboard.SummaryParkFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public final class ParkSummaryActivity extends PermissionActivity {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Maps view ids to views already found. It is created on the first lookup and emptied by
     * _$_clearFindViewByIdCache.
     */
    private HashMap cachedViews;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        // A null result is stored too, but get then returns null again, so such an id is looked up
        // anew on every call.
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_summary);
        // This is null when the activity was started without the extra, and the check before the
        // fragment is created then throws rather than pass null on.
        User.ParkInfo parkInfo = (User.ParkInfo) getIntent().getParcelableExtra("park_info");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager != null) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            if (transaction != null) {
                // The copy a recreated screen restores gives way to this one.
                for (Fragment restored : supportFragmentManager.getFragments()) {
                    if (restored.getId() == R.id.child_fragment_container) transaction.remove(restored);
                }
                SummaryParkFragment.SummaryParkFragmentFactory factory = SummaryParkFragment.SummaryParkFragmentFactory;
                Intrinsics.checkExpressionValueIsNotNull(parkInfo, "park");
                // mask 2: the boolean argument takes its default value
                FragmentTransaction added = transaction.add((int) R.id.child_fragment_container,
                        (Fragment) factory.newInstance(parkInfo, false));
                if (added != null) {
                    // commitAllowingStateLoss lets the transaction run even after the activity's
                    // state has been saved, though the change is then lost if that state is
                    // restored.
                    added.commitAllowingStateLoss();
                }
            }
        }
        // The status bar color is read from the skin library's resources, so it follows the active
        // skin.
        StatusBarCompat.setStatusBarColor((Activity) this, solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "总览_单车场详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "总览_单车场详情");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The key used here must match the one onCreate reads. The park travels as a Parcelable
         * extra.
         */
        public final void start(Context context, User.ParkInfo parkInfo) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(parkInfo, "park");
            Intent intent = new Intent(context, ParkSummaryActivity.class);
            intent.putExtra("park_info", (Parcelable) parkInfo);
            context.startActivity(intent);
        }
    }
}
