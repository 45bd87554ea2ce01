/*
 * Builds the two tappable labels for the user agreement and the privacy policy. Each method wraps
 * fixed bracketed text in a SpannableString and lays a click span and a theme-colored foreground
 * span over its whole length.
 */
package com.dortatec.iop.user.login;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import org.jetbrains.annotations.NotNull;

import com.dortatec.iop.R;

public final class ProtocolSpans {

    public static final ProtocolSpans INSTANCE = new ProtocolSpans();

    private ProtocolSpans() {

    }

    // The system property iop.protocol.url points it at another server.
    private static final String PROTOCOL_URL = System.getProperty("iop.protocol.url", "http://203.0.113.10:8009/static/protocol/agreement.html");

    public final SpannableString createUserAgreementSpan(@NotNull Context context) {
        SpannableString spannable = new SpannableString((CharSequence) "《用户协议》");
        // Both spans share the same range and flags; the text color comes from the
        // ForegroundColorSpan, since UserAgreementSpan overrides updateDrawState and only turns
        // off the underline.
        int flags = 33;
        spannable.setSpan(new UserAgreementSpan(context), 0, spannable.length(), flags);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme)), 0, spannable.length(), flags);
        return spannable;
    }

    /**
     * Same construction as the agreement label, with a PrivacyPolicySpan as the click target.
     */
    public final SpannableString createPrivacyPolicySpan(@NotNull final Context context) {
        SpannableString spannable = new SpannableString((CharSequence) "《隐私政策》");
        int flags = 33;
        spannable.setSpan(new PrivacyPolicySpan(context), 0, spannable.length(), flags);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme)), 0, spannable.length(), flags);
        return spannable;
    }
}
