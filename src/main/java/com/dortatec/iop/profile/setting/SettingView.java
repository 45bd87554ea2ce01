/*
 * Settings-screen view: a contract of click callbacks, login navigation and bind-phone refresh,
 * plus an abstract base that wires the layout. bindViews finds the four rows, keeps the bind-phone
 * and about-us rows in fields, attaches listeners, and finally calls updateBindPhoneState. That
 * method fills the bind-phone row from the session and starts an app update check. The update
 * result comes back through a callback and is applied to the about-us row on the UI thread, as a
 * red dot or a cleared value. onBindPhoneClick, onLogoutClick and navigateToLogin are not
 * implemented in this class.
 */
package com.dortatec.iop.profile.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.R;
import com.dortatec.iop.appupdate.AppUpdateManager;
import com.dortatec.iop.appupdate.OnCheckResult;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.profile.ProfileRouter;
import com.dortatec.iop.support.date.PhoneMasker;
import com.dortatec.iop.widgets.LabelValueView;

public interface SettingView
    extends LoadingView {

    void onBindPhoneClick();

    void onLogoutClick();

    void navigateToLogin();

    /**
     * 更新绑定手机号码界面
     */
    void updateBindPhoneState();

    abstract class SettingViewBase
        extends LoadingView.BaseActivityLoadingView
        implements SettingView {

        /**
         * Both rows stay null until bindViews runs, and every read of them checks for that first.
         */
        private LabelValueView bindPhoneView;
        private LabelValueView aboutUsView;

        /**
         * Static accessor used from the update callback; throws
         * UninitializedPropertyAccessException if bindViews has not yet set the row.
         */
        public static final LabelValueView getAboutUs(SettingViewBase settingView) {
            LabelValueView aboutUsView = settingView.aboutUsView;
            if (aboutUsView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aboutUs");
            }
            return aboutUsView;
        }

        @Override
        public void bindViews(final View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // The modify-password and logout rows are kept only as locals and are not
            // null-checked, unlike the two rows stored in fields.
            final View modifyPasswordView = view.findViewById(R.id.modify_password);
            View bindPhoneView = view.findViewById(R.id.bind_phone);
            Intrinsics.checkExpressionValueIsNotNull(bindPhoneView, "view.findViewById(R.id.bind_phone)");
            this.bindPhoneView = (LabelValueView) bindPhoneView;
            View aboutUsView = view.findViewById(R.id.about_us);
            Intrinsics.checkExpressionValueIsNotNull(aboutUsView, "view.findViewById(R.id.about_us)");
            this.aboutUsView = (LabelValueView) aboutUsView;
            final View logoutView = view.findViewById(R.id.logout);
            modifyPasswordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ProfileRouter router = ProfileRouter.instance;
                    Context context = view.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
                    Intent intent = router.createModifyPasswordIntent(context);

                    // Closes the settings screen once the password was changed
                    final class FinishOnPasswordModified extends Lambda implements Function1 {

                        /**
                         * Arity 1: the callback receives one argument, the result Intent.
                         */
                        FinishOnPasswordModified() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object p1) {
                            onResult((Intent) p1);
                            return Unit.INSTANCE;
                        }

                        /**
                         * The result data is ignored; when the callback runs, the settings
                         * activity is finished if it still exists.
                         */
                        public final void onResult(Intent data) {
                            BaseActivity activity = SettingViewBase.this.getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    }
                    // The password screen is started with FinishOnPasswordModified as its result
                    // callback, so settings closes only when that callback fires.
                    SettingViewBase.this.getActivity().startActivityForOkResult(intent, new FinishOnPasswordModified());
                }
            });
            // The field was assigned a few lines above, so this check only throws if the cast
            // result was somehow null.
            LabelValueView bindPhoneView1 = this.bindPhoneView;
            if (bindPhoneView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bindPhone");
            }

            bindPhoneView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    onBindPhoneClick();
                }
            });

            LabelValueView aboutUsView1 = this.aboutUsView;
            if (aboutUsView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("aboutUs");
            }

            // The listener is built with the root view, so the about screen opens with the root
            // view's context.
            aboutUsView1.setOnClickListener(new AboutUsClickListener(view));
            logoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SettingViewBase.this.onLogoutClick();
                }
            });
            // Called last so both row fields are already set; it also starts the first app update
            // check.
            updateBindPhoneState();
        }

        @Override
        public void updateBindPhoneState() {
            // When the session needs a phone bound, the row shows the not-bound text; otherwise it
            // shows the masked stored phone.
            if (UserConfig.SessionHolder.getNeedBindPhone()) {
                LabelValueView bindPhone = this.bindPhoneView;
                if (bindPhone == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindPhone");
                }

                bindPhone.setValueText(R.string.not_bind_phone);
            } else {
                LabelValueView bindPhone = this.bindPhoneView;
                if (bindPhone == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bindPhone");
                }

                bindPhone.setValueText(PhoneMasker.INSTANCE.maskPhone(UserConfig.SessionHolder.getPhone()));
            }
            // Every refresh of the bind-phone row also starts a new update check.
            checkAppUpdate();
        }

        public void checkAppUpdate() {

            AppUpdateManager.INSTANCE.check(this.getActivity(),
                false, new OnCheckResult() {
                    @Override
                    public void end() {
                    }

                    @Override
                    public void onResult(final boolean hasUpdate) {
                        // The row is changed inside runOnUiThread, so the update works whichever
                        // thread reports the result.
                        SettingViewBase.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // true shows a red dot on the about-us row; false clears its value
                                // text.
                                if (hasUpdate) {
                                    getAboutUs(SettingViewBase.this).showRedDot();
                                } else {
                                    getAboutUs(SettingViewBase.this).clearValue();
                                }

                            }


                        });
                    }

                    @Override
                    public void start() {
                    }

                });
        }
    }
}
