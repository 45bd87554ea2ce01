package com.dortatec.iop.base.mvp;

import android.view.View;

/**
 * The view side of a presenter. Views set themselves up from a root view: some builds call that
 * step initView, others bindView, bindViews,
 * initViews, onViewCreated or setupViews; a view implements the one its host calls.
 */
public interface BaseView {

    default void initView(View view) {
    }

    default void bindView(View view) {
    }

    default void initViews(View view) {
    }

    default void bindViews(View view) {
    }

    default void onViewCreated(View view) {
    }

    default void setupViews(View view) {
    }
}
