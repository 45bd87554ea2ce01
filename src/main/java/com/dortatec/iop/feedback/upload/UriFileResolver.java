package com.dortatec.iop.feedback.upload;

import android.content.Context;
import android.content.Intent;

/**
 * The file path of a document picked with ACTION_GET_CONTENT, or null when the picker's Uri has none.
 */
public final class UriFileResolver {

    private UriFileResolver() {
    }

    public static String resolve(Context context, Intent data) {
        return data.getData() == null ? null : MediaPathResolver.getPath(context, data.getData());
    }

    public static String getFilePath(Context context, Intent data) {
        return resolve(context, data);
    }
}
