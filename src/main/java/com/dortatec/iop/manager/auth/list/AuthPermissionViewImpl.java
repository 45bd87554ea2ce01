/*
 * Controls the add-authorization button and a tip text for a park, based on the user's permission,
 * the park's group status and its park info. initView must run first, because it looks up both
 * views. Every other method throws an uninitialized-property exception if the views are missing.
 * showParkInfo stores the park used by the add button and shows that button. showGroupStatus then
 * shows or hides the button and the tip, and may ask the subclass to query authorizations. Both
 * show methods overwrite visibility, so the later call decides what is displayed.
 */
package com.dortatec.iop.manager.auth.list;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.user.objects.GroupStatus;
import com.dortatec.iop.base.Power;
import com.dortatec.iop.base.config.UserConfig;

import kotlin.jvm.internal.Intrinsics;

public abstract class AuthPermissionViewImpl implements AuthListView2 {
    /**
     * Set only by showParkInfo; until then, clicks on the add button are ignored.
     */
    private ParkInfo parkInfo;
    private Button addAuthButton;
    private TextView unsupportedTipView;

    @Override
    public void initView(@NonNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        View found = view.findViewById(R.id.add_auth);
        Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.add_auth)");
        this.addAuthButton = (Button) found;
        found = view.findViewById(R.id.unsupported_tip);
        Intrinsics.checkExpressionValueIsNotNull(found, "view.findViewById(R.id.unsupported_tip)");
        this.unsupportedTipView = (TextView) found;
        Button button = this.addAuthButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addAuth");
        }

        // parkInfo is read when the click happens, so a later showParkInfo changes which park is
        // passed to onAddAuth.
        button.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                if (parkInfo != null) {
                    onAddAuth(parkInfo);
                }

            }
        }));
    }

    @Override
    public void showParkInfo(@NonNull ParkInfo parkInfo) {
        Intrinsics.checkParameterIsNotNull(parkInfo, "parkInfo");
        this.parkInfo = parkInfo;
        Button button = this.addAuthButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addAuth");
        }

        button.setVisibility(View.VISIBLE);
        TextView tipView = this.unsupportedTipView;
        if (tipView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
        }

        // The tip text is replaced and then hidden. It can still appear later if showGroupStatus
        // makes the tip visible for a status that sets no text of its own.
        tipView.setText((CharSequence) "app端暂时还不能添加嵌套车场授权，请登录web端操作");
        tipView = this.unsupportedTipView;
        if (tipView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
        }

        tipView.setVisibility(View.GONE);
    }

    @Override
    public void showGroupStatus(@NonNull String parkCode, @NonNull GroupStatus groupStatus) {
        Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
        Intrinsics.checkParameterIsNotNull(groupStatus, "groupStatus");
        Button button;
        TextView tipView;
        // Without ADD permission both views are hidden and onQueryAuth is not called.
        if (!UserConfig.SessionHolder.hasPermission(Power.ParkAuthPower.ADD)) {
            button = this.addAuthButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addAuth");
            }

            button.setVisibility(View.GONE);
            tipView = this.unsupportedTipView;
            if (tipView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
            }

            tipView.setVisibility(View.GONE);
        } else {
            button = this.addAuthButton;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("addAuth");
            }

            button.setVisibility(View.VISIBLE);
            // The menu status is a nullable Integer; null matches no status constant, so it falls
            // to the else branch.
            Integer status = groupStatus.getMenu_status();
            if (status != null && status == GroupStatus.Companion.getSTATUS_NORMAL()) {
                // is_identical counts as not true when it is false or null. In that case a fixed
                // message is shown instead of the button, and no query is made.
                if (!Intrinsics.areEqual(groupStatus.is_identical(), true)) {
                    tipView = this.unsupportedTipView;
                    if (tipView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
                    }

                    tipView.setText((CharSequence) "该车场车场记录功能购买通道数小于线下配置通道数， 无法查询及导出更多车场记录数据，  如需使用，请去商品管理，进行线上扩容操作或线下减配通道数！");
                    button = this.addAuthButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addAuth");
                    }

                    button.setVisibility(View.GONE);
                    tipView = this.unsupportedTipView;
                    if (tipView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
                    }

                    tipView.setVisibility(View.VISIBLE);
                } else {
                    tipView = this.unsupportedTipView;
                    if (tipView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
                    }

                    tipView.setVisibility(View.GONE);
                    button = this.addAuthButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("addAuth");
                    }

                    button.setVisibility(View.GONE);
                    this.onQueryAuth(parkCode);
                }
            } else {
                button = this.addAuthButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("addAuth");
                }

                button.setVisibility(View.GONE);
                tipView = this.unsupportedTipView;
                if (tipView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
                }

                tipView.setVisibility(View.VISIBLE);
                String tip;
                status = groupStatus.getMenu_status();
                int expected = GroupStatus.Companion.getSTATUS_UN_BUY();
                if (status != null && status == expected) {
                    tipView = this.unsupportedTipView;
                    if (tipView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
                    }

                    tip = "该车场暂未购买平台授权功能，不可用！如需使用，请去商品中心，进行相应商品购买开通。";
                    tipView.setText((CharSequence) tip);
                } else {
                    // If neither STATUS_UN_BUY nor STATUS_TIME_OUT matches, the tip stays visible
                    // with whatever text it held before, such as the text set in showParkInfo.
                    status = groupStatus.getMenu_status();
                    expected = GroupStatus.Companion.getSTATUS_TIME_OUT();
                    if (status != null && status == expected) {
                        tipView = this.unsupportedTipView;
                        if (tipView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("unsupportedTip");
                        }

                        tip = "该车场平台授权功能已过期，暂不可用！如需使用，请去商品管理完成商品续费操作！";
                        tipView.setText((CharSequence) tip);
                    }
                }
            }

        }
    }

    /**
     * Called with the stored park when the add button is clicked.
     */
    public abstract void onAddAuth(@NonNull ParkInfo parkInfo);

    /**
     * Called from showGroupStatus, and only in the case where the status is normal and
     * is_identical is true.
     */
    public abstract void onQueryAuth(@NonNull String parkCode);
}
