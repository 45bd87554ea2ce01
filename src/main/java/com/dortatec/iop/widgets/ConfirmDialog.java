/*
 * Builds and shows a one-button message dialog. Builder collects a title, a message, cancelability
 * and an optional callback, and build inflates the tip layout, fills its views and wires the OK
 * button; the caller must still call show. Companion gives a one-call path that builds and shows a
 * message-only dialog. Tapping OK runs the callback, if set, and then dismisses the dialog.
 */
package com.dortatec.iop.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

/**
 * 确认弹层
 */
public final class ConfirmDialog extends Dialog {
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Uses the builder defaults: an empty and therefore hidden title, cancelable, and no
         * callback.
         */
        public final void show(Activity activity, String message) {
            Intrinsics.checkParameterIsNotNull(activity, "activity");
            Intrinsics.checkParameterIsNotNull(message, "message");
            (new Builder(activity)).setContent(message).build().show();
        }

    }

    public static final class Builder {
        private final Context context;
        /**
         * Empty by default; build hides the title view for both empty and null.
         */
        private String title;
        /**
         * Null until set, in which case build leaves the layout's own message text in place.
         */
        private CharSequence content;
        /**
         * Null means the OK button only dismisses.
         */
        private Function0<Unit> listener;
        /**
         * Governs back-key cancel only, because build always turns off cancel on outside touch.
         */
        private boolean cancelable;

        public final Builder setTitleRes(int titleRes) {
            // The string is resolved now against the builder's context, not when the dialog is
            // built.
            final String titleText = this.context.getString(titleRes);
            Intrinsics.checkExpressionValueIsNotNull((Object) titleText, "context.getString(resId)");
            this.title = titleText;
            return this;
        }

        public final Builder setTitle(String title) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            this.title = title;
            return this;
        }

        public final Builder setContentRes(int contentRes) {
            this.content = (CharSequence) this.context.getString(contentRes);
            return this;
        }

        public final Builder setContent(CharSequence content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            this.content = content;
            return this;
        }

        /**
         * Both setMessage overloads are aliases for the content setters.
         */
        public final Builder setMessage(int contentRes) {
            return setContentRes(contentRes);
        }

        public final Builder setMessage(CharSequence content) {
            return setContent(content);
        }

        public final Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public final Builder setListener(Function0<Unit> listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            this.listener = listener;
            return this;
        }

        /**
         * If the dialog has no window, it comes back unfilled: no text, no OK handler and default
         * cancel settings.
         */
        public final ConfirmDialog build() {
            final ConfirmDialog dialog = new ConfirmDialog(this.context);
            // The layout must be set before the decor view is searched, or the lookups return null
            // and the checks throw.
            dialog.setContentView(R.layout.dialog_tip);
            if (dialog.getWindow() != null) {
                final Window dialogWindow = dialog.getWindow();
                if (dialogWindow == null) {
                    ((Intrinsics) null).throwNpe();
                }

                final View view = dialogWindow.getDecorView();
                final TextView tv_tips_title = (TextView) view.findViewById(R.id.tv_tips_title_auth);
                ((Intrinsics) null).checkExpressionValueIsNotNull((Object) tv_tips_title, "view.findViewById(R.id.tv_tips_title_auth)");
                final TextView tv_tips_content_confirm = (TextView) view.findViewById(R.id.tv_tips_confirm_content_auth);
                ((Intrinsics) null).checkExpressionValueIsNotNull((Object) tv_tips_content_confirm, "view.findViewById(R.id.t\u2026ips_confirm_content_auth)");
                (view.findViewById(R.id.tips_ok_auth)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // listener is read from the builder at tap time, so a later setListener on
                        // the same builder changes what an already built dialog calls.
                        final Function0 hasCallback = listener;
                        if (hasCallback != null) {
                            final Object invoke = hasCallback.invoke();
                        }

                        // Dismissing after the callback means the callback runs while the dialog
                        // is still showing.
                        dialog.dismiss();
                    }
                }));
                // isEmpty treats null and the empty default alike.
                if (!TextUtils.isEmpty((CharSequence) title)) {
                    ((TextView) tv_tips_title).setText((CharSequence) title);
                    tv_tips_title.setVisibility(View.VISIBLE);
                } else {
                    tv_tips_title.setVisibility(View.GONE);
                }

                if (content != null) {
                    ((TextView) tv_tips_content_confirm).setText(content);
                }

                (tv_tips_content_confirm).getViewTreeObserver().addOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) (new LineGravityListener(tv_tips_content_confirm)));
                dialog.setCancelable(this.cancelable);
                dialog.setCanceledOnTouchOutside(false);
            }

            return dialog;
        }

        /**
         * Defaults: empty title, cancelable true, no content and no listener.
         */
        public Builder(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
            this.title = "";
            this.cancelable = true;
        }
    }

    public ConfirmDialog(Context context) {
        // Every instance uses the confirmDialog style, whatever the builder is given.
        super(context, R.style.confirmDialog);
    }

    public static final ConfirmDialog.Companion Companion = new ConfirmDialog.Companion((DefaultConstructorMarker) null);
}
