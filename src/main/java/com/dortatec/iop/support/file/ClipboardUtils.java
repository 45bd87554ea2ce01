package com.dortatec.iop.support.file;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    /**
     * A plate number has 7 characters, 8 for a new-energy vehicle. Null, or any other length (the
     * ids the parks give unlicensed cars), is not a plate.
     */
    public static boolean isInvalidLength(String plate) {
        return plate == null || plate.length() < 7 || plate.length() > 8;
    }

    /**
     * Puts the text on the system clipboard as plain text.
     */
    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
