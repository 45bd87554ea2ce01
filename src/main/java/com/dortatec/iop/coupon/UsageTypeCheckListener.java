/*
 * Handles check changes on the usage-type check box: when the box becomes checked, it passes the
 * box and the owning view's current usage type to select on that view's usage-type picker.
 */
package com.dortatec.iop.coupon;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

final class UsageTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBox box;
    final CategoryTypeView view;


    UsageTypeCheckListener(CheckBox box, CategoryTypeView view) {
        this.box = box;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked transition acts; unchecking does nothing here.
        if (isChecked) {
            Intrinsics.checkExpressionValueIsNotNull(box, "this");
            CategoryTypeView.getUsageTypeOptions(this.view).select(box, this.view.getUsageType());
        }
    }
}
