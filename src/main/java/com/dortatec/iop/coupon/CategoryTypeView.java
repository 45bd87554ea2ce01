/*
 * Builds a horizontal filter bar with two check boxes, one for coupon category and one for usage
 * type, each with its own picker. A box becoming checked calls its picker's select with the box
 * and the current value, through the listener classes and the static accessors. The handlers that
 * setOnChooseListener installs on the pickers store a picked value, relabel the matching box, then
 * run the caller's callback. Both values start at ALL, and reset returns them there.
 */
package com.dortatec.iop.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.Category;
import com.dortatec.iop.api.services.coupon.objects.UsageType;

public final class CategoryTypeView extends LinearLayout {

    /**
     * Each picker is built over every constant of its enum, in declaration order.
     */
    private final CouponTypePicker<Category> categoryOptions = new CouponTypePicker<Category>(kotlin.collections.ArraysKt.toList(Category.values()));
    private final CouponTypePicker<UsageType> usageTypeOptions = new CouponTypePicker<UsageType>(kotlin.collections.ArraysKt.toList(UsageType.values()));

    private CheckBox categoryBox;
    private CheckBox usageTypeBox;
    /**
     * Starts at ALL, but the box keeps its layout text until setCategory runs, because the
     * constructor never calls it.
     */
    private Category category = Category.ALL;

    private UsageType usageType = UsageType.ALL;

    /**
     * These static accessors let the separate listener classes and the local handler classes reach
     * the private pickers and setters.
     */
    public static final CouponTypePicker<Category> getCategoryOptions(CategoryTypeView view) {
        return view.categoryOptions;
    }

    public static final void applyCategory(CategoryTypeView view, Category category) {
        view.setCategory(category);
    }

    public static final void applyUsageType(CategoryTypeView view, UsageType usageType) {
        view.setUsageType(usageType);
    }

    public static final CouponTypePicker<UsageType> getUsageTypeOptions(CategoryTypeView view) {
        return view.usageTypeOptions;
    }

    public CategoryTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_category_type, this);
        // 0 is LinearLayout.HORIZONTAL, so the two boxes sit side by side.
        this.setOrientation(0);
        CheckBox box = (CheckBox) this.findViewById(R.id.category);
        box.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (new CategoryCheckListener(box, this)));
        this.categoryBox = box;
        CheckBox typeBox = (CheckBox) this.findViewById(R.id.usage_type);
        typeBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) (new UsageTypeCheckListener(typeBox, this)));
        this.usageTypeBox = typeBox;
    }

    /**
     * Stores the value and sets the box label to the enum's type name, skipping the label when the
     * box is null.
     */
    private final void setCategory(Category category) {
        this.category = category;
        CheckBox box = this.categoryBox;
        if (box != null) {
            box.setText((CharSequence) category.getTypeName());
        }

    }

    private final void setUsageType(UsageType usageType) {
        this.usageType = usageType;
        CheckBox box = this.usageTypeBox;
        if (box != null) {
            box.setText((CharSequence) usageType.getTypeName());
        }

    }

    /**
     * Relabels both boxes but does not run the choose callback, so callers must refresh any
     * results themselves.
     */
    public final void reset() {
        this.setCategory(Category.ALL);
        this.setUsageType(UsageType.ALL);
    }

    public final Category getCategory() {
        return this.category;
    }

    public final UsageType getUsageType() {
        return this.usageType;
    }

    /**
     * A pick stores the value before running callback, so callback can read the new getCategory
     * and getUsageType.
     */
    public final void setOnChooseListener(Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        final class CategoryChosen extends Lambda implements Function1 {
            CategoryChosen() {
                super(1);
            }

            /**
             * This generic Function1 entry casts its argument and returns Unit.
             */
            @Override
            public Object invoke(Object p1) {
                this.invoke((Category) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(Category it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                CategoryTypeView.applyCategory(CategoryTypeView.this, it);
                callback.invoke();
            }
        }
        this.categoryOptions.setOnItemSelected((Function1) (new CategoryChosen()));
        final class UsageTypeChosen extends Lambda implements Function1 {
            UsageTypeChosen() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                this.invoke((UsageType) p1);
                return Unit.INSTANCE;
            }

            /**
             * The usage-type handler follows the same order as the category one: store and relabel
             * first, then notify.
             */
            public final void invoke(UsageType it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                CategoryTypeView.applyUsageType(CategoryTypeView.this, it);
                callback.invoke();
            }
        }
        this.usageTypeOptions.setOnItemSelected((Function1) (new UsageTypeChosen()));
    }
}
