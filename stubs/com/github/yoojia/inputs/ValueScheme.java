// Stand-in for NextInputs 1.7/1.8 with its Android wrapper (com.github.yoojia, not served): schemes built from values or loaders.
package com.github.yoojia.inputs;

public final class ValueScheme {
    private ValueScheme() {
    }

    /** Length between min and max, both inclusive. */
    public static Scheme RangeLength(final long min, final long max) {
        return new Scheme(new Verifier() {
            @Override
            public boolean perform(String value) {
                int length = value == null ? 0 : value.length();
                return length >= min && length <= max;
            }
        });
    }

    public static Scheme EqualsTo(final Loader1A<String> loader) {
        return new Scheme(new Verifier() {
            @Override
            public boolean perform(String value) {
                return equal(value, loader.getValue());
            }
        });
    }

    public static Scheme NotEquals(final Loader1A<String> loader) {
        return new Scheme(new Verifier() {
            @Override
            public boolean perform(String value) {
                return !equal(value, loader.getValue());
            }
        });
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
