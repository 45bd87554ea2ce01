/*
 * Hourly saturation summary section that shows nothing: it drops the items it is given, and render
 * hides every part of its SummaryViewSet.
 */
package com.dortatec.iop.summary.incomebypaytype;

import android.view.LayoutInflater;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.stat.objects.HourlySaturation;

public final class HourlySaturationPresenter extends BaseSummaryPresenter<HourlySaturation.Item> {
    /**
     * The items are not stored, so render has no data to draw.
     */
    @Override
    public void setItems(HourlySaturation.Item[] items) {
    }

    @Override
    public void render() {
        getViewSet().hideContent();
    }

    public HourlySaturationPresenter(SummaryViewSet summaryViewSet, LayoutInflater layoutInflater) {
        super(summaryViewSet, layoutInflater);
        Intrinsics.checkParameterIsNotNull(summaryViewSet, "viewSet");
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
    }
}
