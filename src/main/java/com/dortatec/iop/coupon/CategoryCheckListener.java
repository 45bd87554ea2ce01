/*
 * Handles check changes on the category check box: when the box becomes checked, it passes the box
 * and the owning view's current category to select on that view's category picker.
 */
package com.dortatec.iop.coupon;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

final class CategoryCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CheckBox box;
    final CategoryTypeView view;


    CategoryCheckListener(CheckBox box, CategoryTypeView view) {
        this.box = box;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the checked transition acts; unchecking does nothing here.
        if (isChecked) {
            Intrinsics.checkExpressionValueIsNotNull(box, "this");
            CategoryTypeView.getCategoryOptions(this.view).select(box, this.view.getCategory());
        }
    }
}
