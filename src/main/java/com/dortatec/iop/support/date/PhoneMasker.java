/*
 * Masks a phone number of at least 11 characters by replacing its fourth to seventh characters
 * with four asterisks, e.g. "12345678901" -> "123****8901". Shorter or null input returns
 * unchanged.
 */
package com.dortatec.iop.support.date;

import kotlin.text.StringsKt;

/**
 * 手机号隐藏
 */
public final class PhoneMasker {

    public static final PhoneMasker INSTANCE = new PhoneMasker();

    private PhoneMasker() {
    }

    public final String maskPhone(String mobile) {
        if (mobile != null && mobile.length() >= 11) {
            return StringsKt.replaceRange((CharSequence) mobile, 3, 7, (CharSequence) "****").toString();
        }
        return mobile;
    }
}
