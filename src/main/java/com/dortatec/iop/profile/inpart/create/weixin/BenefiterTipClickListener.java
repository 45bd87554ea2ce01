/*
 * Shows a confirm dialog with fixed help text, built on the activity passed at construction,
 * whenever the view it listens to is clicked.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.content.Context;
import android.view.View;

import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.widgets.ConfirmDialog;

final class BenefiterTipClickListener implements View.OnClickListener {

    final BaseActivity activity;

    BenefiterTipClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        new ConfirmDialog.Builder((Context) activity)
                .setContent((CharSequence) "若经营者/法人不是最终受益所有人，则需提填写受益所有人信息。当有多个受益人时，需要提交多个受益人信息。")
                .setTitle("")
                .build()
                .show();
    }
}
