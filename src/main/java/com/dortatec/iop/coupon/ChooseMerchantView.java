/*
 * Shows the chosen merchant's name and lets a click open a merchant chooser whose result replaces
 * it. The merchant starts as the ALL merchant. chooseMerchant only installs the click handler. On
 * each click it reads the park code, builds an intent with that code and the current merchant id,
 * and starts it through the activity for an OK result. A returned Merchant under "extra-data"
 * becomes the new merchant, and onChosen then runs.
 */
package com.dortatec.iop.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.design.internal.ForegroundLinearLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.activity.BaseActivity;

/**
 * ForegroundLinearLayout lives in the design library's internal package, which the RestrictedApi
 * lint check flags.
 */
@SuppressLint(value = "RestrictedApi")
public final class ChooseMerchantView extends ForegroundLinearLayout {

    private Merchant merchant;

    private TextView nameView;

    public final Merchant getMerchant() {
        return this.merchant;
    }

    /**
     * Also relabels the name text if the layout supplied it.
     */
    public final void setMerchant(Merchant value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.merchant = value;
        TextView nameView = this.nameView;
        if (nameView != null) {
            nameView.setText((CharSequence) value.getName());
        }

    }

    /**
     * Nothing opens until the view is clicked, and parkCode is called on each click, so a park
     * changed after this call is still used.
     */
    public final void chooseMerchant(BaseActivity activity, Function0<String> parkCode, Function0<Unit> onChosen) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(onChosen, "onChosen");
        this.setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = CouponRouter.INSTANCE.createChooseMerchantIntent((Context) activity, (String) parkCode.invoke(), ChooseMerchantView.this.getMerchant().getId());
                final class MerchantResult extends Lambda implements Function1 {
                    MerchantResult() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object p1) {
                        this.handleResult((Intent) p1);
                        return Unit.INSTANCE;
                    }

                    /**
                     * A null result intent, or one without a Merchant under "extra-data", leaves
                     * the merchant unchanged and skips onChosen.
                     */
                    public final void handleResult(Intent data) {
                        if (data != null) {
                            Merchant merchant = (Merchant) data.getParcelableExtra("extra-data");
                            if (merchant != null) {
                                ChooseMerchantView.this.setMerchant(merchant);
                                onChosen.invoke();
                            }
                        }

                    }
                }
                activity.startActivityForOkResult(intent, (Function1) (new MerchantResult()));
            }
        }));
    }

    public ChooseMerchantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Defaulting to ALL keeps getMerchant non-null before any choice, which the click handler
        // needs when it reads the id.
        this.merchant = Merchant.Companion.getALL();
        inflate(context, R.layout.view_choose_merchant, this);
        this.setOrientation(0);
        this.nameView = (TextView) this.findViewById(R.id.merchant_name);
    }
}
