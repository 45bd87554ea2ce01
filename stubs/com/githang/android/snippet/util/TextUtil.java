// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): text helpers.
package com.githang.android.snippet.util;

public final class TextUtil {

    private TextUtil() {
    }

    /** Joins the texts that are neither null nor empty, with delimiter between them. */
    public static String concatNonEmpty(String delimiter, String... texts) {
        StringBuilder builder = new StringBuilder();
        for (String text : texts) {
            if (text != null && !text.isEmpty()) {
                if (builder.length() > 0) {
                    builder.append(delimiter);
                }
                builder.append(text);
            }
        }
        return builder.toString();
    }
}
