// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): schemes that need no parameters.
package com.github.yoojia.inputs;

import java.util.regex.Pattern;

public final class StaticScheme {
    private static final Pattern CHINESE_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private StaticScheme() {
    }

    public static Scheme Required() {
        return new Scheme(new Verifier() {
            @Override
            public boolean perform(String value) {
                return value != null && !value.isEmpty();
            }
        });
    }

    public static Scheme chineseMobile() {
        return new Scheme(new Verifier() {
            @Override
            public boolean perform(String value) {
                return value != null && CHINESE_MOBILE.matcher(value).matches();
            }
        });
    }
}
