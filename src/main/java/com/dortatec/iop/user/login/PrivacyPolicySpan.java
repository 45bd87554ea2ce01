/*
 * Clickable text span that opens ProtocolActivity with true from the context it was built with and
 * draws without an underline; ProtocolSpans attaches it to the privacy-policy label.
 */
package com.dortatec.iop.user.login;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import com.dortatec.iop.user.ProtocolActivity;

public final class PrivacyPolicySpan extends ClickableSpan {

    final Context context;

    PrivacyPolicySpan(Context context) {
        this.context = context;

    }

    @Override
    public void onClick(@NotNull View widget) {
        ProtocolActivity.Companion.start(context, true);
    }

    @Override
    public void updateDrawState(@NotNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
