/*
 * Shows a dialog in which the user confirms, with an SMS code sent to the phone number stored in
 * UserConfig, an action bound to a park code and an sn, and then notifies a listener.
 * FACTORY.create sets the listener, parkCode and sn. onViewCreated binds the views, reads the
 * phone and wires three buttons. The send button calls sendCode; on success startCountDown drives
 * the button label through showCountDown and restores it in resetSendButton, and on failure
 * enableSendButton runs. OK calls verifyCode2, which on success calls the listener and dismisses.
 * The three Subscription fields hold the latest in-flight work so that onDestroy can cancel it.
 */
package com.dortatec.iop.manager.cat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.PhoneParams;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.support.file.CountdownHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.HashMap;

public final class VerifyCodeDialog extends AppCompatDialogFragment {

    /**
     * Outside this class, FACTORY is the only way to set parkCode and sn. Both start as empty
     * strings, so a dialog made any other way sends empty park_code and sn to verifyCode.
     */
    public static final Factory FACTORY = new Factory();
    private String parkCode = "";
    private String sn = "";

    /**
     * Bound in onViewCreated. Its text is read only when OK is pressed, and resetSendButton clears
     * it.
     */
    private EditText codeView;

    /**
     * Read from UserConfig in onViewCreated and may be null or empty. The OK handler refuses to
     * verify without it, but sendCode passes it to PhoneParams as it is.
     */
    private String phone;

    private Button sendCodeButton;
    private TextView phoneView;
    private TextView cancelView;
    private TextView okView;

    /**
     * Each field is overwritten by the next request of its kind without cancelling the earlier
     * one, so onDestroy cancels only the most recent send, countdown and verify.
     */
    private Subscription sendCodeSubscription;
    private Subscription countDownSubscription;
    private Subscription verifyCodeSubscription;

    /**
     * The constructor is private, so FACTORY is the only instance.
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * The Kotlin intrinsics throw if any argument is null. The returned dialog is not shown
         * yet; the caller still has to call showDialog.
         */
        public final VerifyCodeDialog create(String parkCode, String sn, OnVerifiedListener listener) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(sn, "sn");
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            VerifyCodeDialog smsDialog = new VerifyCodeDialog();
            smsDialog.setListener(listener);
            smsDialog.parkCode = parkCode;
            smsDialog.sn = sn;
            return smsDialog;
        }
    }

    public interface OnVerifiedListener {

        void onVerified();
    }

    private OnVerifiedListener listener;

    /**
     * Shows through DialogFragment.show, passing the fragment's own current tag.
     */
    public final void showDialog(android.support.v4.app.FragmentManager fm) {
        super.show(fm, getTag());
    }

    public final void setListener(OnVerifiedListener onVerifiedListener) {
        listener = onVerifiedListener;
    }

    public final OnVerifiedListener getListener() {
        return listener;
    }

    /**
     * Builds the request on the io scheduler and delivers the result on the main thread, so the
     * handlers can touch the send button. Success starts the countdown. Both failure overrides
     * re-enable the button after running their base behaviour.
     */
    public final void sendCode() {
        sendCodeSubscription = ServiceProvider.INSTANCE.create(UserService.class)
                .sendCodeV2(new PhoneParams(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new BaseResponseHandler<Response>() {
                            // Runs BaseResponseHandler's own handling first, then makes the button
                            // usable again so the user can retry.
                            @Override
                            protected void log(int code, String message) {
                                Intrinsics.checkParameterIsNotNull(message, "message");
                                super.log(code, message);
                                enableSendButton();
                            }

                            @Override
                            public void onError(Throwable th) {
                                Intrinsics.checkParameterIsNotNull(th, "t");
                                super.onError(th);
                                enableSendButton();
                            }

                            @Override
                            protected void onSuccess(Response response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                // Only success starts the countdown; it replaces any countdown
                                // that is still running.
                                startCountDown();
                            }
                        }
                );
    }

    /**
     * An empty code shows a warning and sends nothing. Otherwise the request carries four keys.
     * For example, typing 1234 sends code=1234 together with the stored phone, parkCode and sn.
     * Nothing here disables OK, so repeated taps each start a request and overwrite
     * verifyCodeSubscription.
     */
    public final void verifyCode2() {

        final String code = codeView.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastManager.INSTANCE.showWarning("请输入验证码");
            return;
        }

        Params params = new Params();
        params.put("code", code);
        params.put("phone", phone);
        params.put("park_code", parkCode);
        params.put("sn", sn);

        verifyCodeSubscription = ServiceProvider.INSTANCE.create(UserService.class).verifyCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResponseHandler<Response>() {
                    @Override
                    protected void onSuccess(Response response) {
                        Intrinsics.checkParameterIsNotNull(response, "response");
                        // The listener is optional. When none is set, success only runs dismiss().
                        OnVerifiedListener listener = VerifyCodeDialog.this.getListener();
                        if (null != listener) {
                            listener.onVerified();
                        }
                        // Dismissal comes after the listener call, so the listener runs while the
                        // dialog is still attached.
                        VerifyCodeDialog.this.dismiss();
                    }
                });

    }


    private HashMap viewCache;


    /**
     * Throws only if onViewCreated has not yet bound sendCodeButton; the field is never reset to
     * null.
     */
    public final void enableSendButton() {
        Button button = this.sendCodeButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendCode");
        }
        button.setEnabled(true);
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Inflates without attaching to the container; onViewCreated then finds the child views by id.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_park_cat_sms, container, false);
    }

    /**
     * All requests and the countdown are cancelled here so no callback touches views or strings after the fragment
     * is gone.
     */
    public void onDestroy() {
        Subscription subscription = this.sendCodeSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = this.countDownSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = this.verifyCodeSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Clears viewCache once the base class has torn down the view.
     */
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    /**
     * Runs on every start, so the size follows the current screen width. It throws if the dialog's
     * window or the activity is null. The background is made transparent, the width is set to 84%
     * of the display width, the height to -2 (WRAP_CONTENT) and the gravity to 17
     * (Gravity.CENTER).
     */
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }
        // Colour 0 has zero alpha, so the window draws no background of its own behind the layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        WindowManager windowManager = activity.getWindowManager();
        Intrinsics.checkExpressionValueIsNotNull(windowManager, "activity!!.windowManager");
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        window = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For example, a display 1080 px wide gives 1080 × 0.84 = 907.2, which the int cast
        // truncates to 907 px.
        attributes.width = (int) (((double) displayMetrics.widthPixels) * 0.84d);
        attributes.height = -2;
        attributes.gravity = 17;
        window.setAttributes(attributes);
    }

    /**
     * Every view lookup is checked, so a layout missing any of the five ids throws here. The phone
     * is read once, at this point, so a number bound later is not seen until the view is created
     * again.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View findViewById = view.findViewById(R.id.tv_phone);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.tv_phone)");
        this.phoneView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.send_code);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.send_code)");
        this.sendCodeButton = (Button) findViewById;
        findViewById = view.findViewById(R.id.cancel);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.cancel)");
        this.cancelView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.ok);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.ok)");
        this.okView = (TextView) findViewById;
        findViewById = view.findViewById(R.id.sms_code);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.sms_code)");
        codeView = (EditText) findViewById;
        phone = UserConfig.INSTANCE.getPhone();

        TextView textView;
        CharSequence charSequence;
        // A null or empty phone shows "-" instead of a blank.
        if (TextUtils.isEmpty(phone)) {
            textView = this.phoneView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_phone");
            }
            charSequence = "-";
        } else {
            textView = this.phoneView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_phone");
            }
            charSequence = phone;
        }
        textView.setText(charSequence);

        Button button = this.sendCodeButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendCode");
        }
        button.setOnClickListener(
                new View.OnClickListener() {
                    public final void onClick(View view) {
                        sendCode();
                    }
                }
        );
        // The send button is enabled each time the view is created, whatever state a previous view
        // was left in.
        view = this.sendCodeButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendCode");
        }
        view.setEnabled(true);

        textView = this.cancelView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancel");
        }

        // Cancel dismisses without calling the listener.
        textView.setOnClickListener(
                new View.OnClickListener() {
                    public final void onClick(View view) {
                        dismiss();
                    }
                }
        );


        TextView textView2 = this.okView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ok");
        }

        textView2.setOnClickListener(
                new View.OnClickListener() {

                    // Checks for a missing phone before verifyCode2, which then checks for a
                    // missing code, so the user sees the phone warning first.
                    public final void onClick(View view) {
                        if (TextUtils.isEmpty(phone)) {
                            ToastManager.INSTANCE.showWarning("您未绑定手机号,请先绑定手机号");
                            return;
                        }
                        verifyCode2();
                    }
                }
        );

    }

    /**
     * Unsubscribes a countdown that is still active before starting a new one, so only one timer
     * updates the button label. Each emitted value goes to showCountDown, and completion calls
     * resetSendButton.
     */
    private void startCountDown() {
        //  启动倒计时
        if (null != this.countDownSubscription && !this.countDownSubscription.isUnsubscribed()) {
            Subscription subscription = this.countDownSubscription;
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
        // The subscription is stored so that onDestroy, or the next call here, can cancel it.
        this.countDownSubscription = CountdownHelper.INSTANCE.countdown(90).doOnNext(new Action1<Long>() {
            @Override
            public final void call(Long l) {
                VerifyCodeDialog.this.showCountDown((int) l.longValue());
            }
        }).doOnCompleted(new rx.functions.Action0() {
            @Override
            public final void call() {
                VerifyCodeDialog.this.resetSendButton();
            }
        }).subscribe();
    }

    /**
     * Re-enables the button with the resend label and clears the typed code, so a code has to be
     * entered again after the countdown.
     */
    private final void resetSendButton() {
        String string = getString(R.string.resend);
        Intrinsics.checkExpressionValueIsNotNull(string, "this.getString(R.string.resend)");
        setSendButton(true, string);
        EditText editText = this.codeView;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("codeView");
        }
        editText.setText("");
    }

    /**
     * Puts the emitted value into fmt_resend_count_down and keeps the button disabled while the
     * countdown runs.
     */
    private void showCountDown(int i) {
        String string = getString(R.string.fmt_resend_count_down, i);
        Intrinsics.checkExpressionValueIsNotNull(string, "this.getString(R.string.…esend_count_down, second)");
        setSendButton(false, string);
    }

    /**
     * enabled sets whether the button is enabled, and text becomes its text.
     */
    private void setSendButton(boolean enabled, String text) {
        // Throws if called before onViewCreated has bound the button.
        Button button = this.sendCodeButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendCode");
        }
        button.setEnabled(enabled);
        button = this.sendCodeButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sendCode");
        }
        button.setText(text);
    }
}
