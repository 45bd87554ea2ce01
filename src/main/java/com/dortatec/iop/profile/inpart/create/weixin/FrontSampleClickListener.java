/*
 * Shows TipDialog's front-of-ID-card sample for the activity given at construction whenever the
 * view it listens to is clicked.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.view.View;

import com.dortatec.iop.base.activity.BaseActivity;

final class FrontSampleClickListener implements View.OnClickListener {

    final BaseActivity activity;

    FrontSampleClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        TipDialog.Companion.showIdCardFrontTip(activity);
    }
}
