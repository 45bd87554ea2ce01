/*
 * Declares a loading view that can show a list of fleet parks, with a base activity view whose
 * initViews only checks that the given view is not null.
 */
package com.dortatec.iop.manager.fleet.list;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.base.mvp.LoadingView;

import java.util.ArrayList;

/**
 * 描述：车队管理-列表视图
 */
public interface FleetListView extends LoadingView {

    void showParks(ArrayList<FleetPark> parkList);

    abstract class FleetListViewBase extends BaseActivityLoadingView implements FleetListView {

        @Override
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
