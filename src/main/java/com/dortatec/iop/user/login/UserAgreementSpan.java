/*
 * Clickable span for the user-agreement label built by ProtocolSpans: a click starts
 * AgreementActivity from the stored context, and updateDrawState turns off the underline a
 * ClickableSpan draws by default.
 */
package com.dortatec.iop.user.login;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import com.dortatec.iop.user.register.agreement.AgreementActivity;

public final class UserAgreementSpan extends ClickableSpan {

    final Context context;

    UserAgreementSpan(Context context) {

        this.context = context;
    }

    @Override
    public void onClick(@NotNull View widget) {
        AgreementActivity.Companion.start(context);
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
