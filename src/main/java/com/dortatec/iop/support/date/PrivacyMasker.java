package com.dortatec.iop.support.date;

import android.text.TextUtils;

/**
 * What a detail row shows for a value: the value itself, or "-" when there is none.
 */
public final class PrivacyMasker {

    public static final PrivacyMasker INSTANCE = new PrivacyMasker();

    private PrivacyMasker() {
    }

    /**
     * Null or "" gives "-"; any other text comes back unchanged.
     */
    public static String mask(String text) {
        return TextUtils.isEmpty(text) ? "-" : text;
    }
}
