/*
 * Turns a picked Uri (document, content or file) into a filesystem path string, or null when it
 * cannot. getPath routes the Uri by API level, document authority and scheme. Some cases are
 * answered straight from the Uri text; the others go through queryDataColumn, which reads the
 * _data column from a content provider. The four authority predicates decide which branch a
 * document Uri takes.
 */
package com.dortatec.iop.feedback.upload;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class MediaPathResolver {

    /**
     * The API-19 DocumentsContract calls run only when isKitKat holds, which is why the lint check
     * is suppressed. A document Uri whose authority matches none of the three predicates skips
     * every inner branch and ends at the final return null.
     */
    @SuppressLint("NewApi")
    public static String getPath(Context context, Uri uri) {
        boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        Uri mediaUri = null;
        String id;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // A document id such as "primary:DCIM/a.jpg" gives the external storage directory plus
            // "/DCIM/a.jpg". Any volume other than primary yields null.
            if (isExternalStorageDocument(uri)) {
                id = DocumentsContract.getDocumentId(uri);
                String[] split = id.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    id = Environment.getExternalStorageDirectory() + "/" + split[1];
                    return id;
                }
                return null;
            }

            if (isDownloadsDocument(uri)) {
                id = DocumentsContract.getDocumentId(uri);
                // Before API 26 the document id must be a numeric download id, since Long.valueOf
                // throws otherwise. It is appended to the public downloads Uri, and that row's
                // _data is returned.
                if (Build.VERSION.SDK_INT < 26) {
                    return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(id)), null, null);
                } else {
                    // From Android O the document id may carry the raw path after the colon
                    String[] split = id.split(":");
                    if (split.length >= 2) {
                        return split[1];
                    }
                    return null;
                }
            }

            if (isMediaDocument(uri)) {
                id = DocumentsContract.getDocumentId(uri);
                // An id such as "video:42" selects the video table and queries the row with _id
                // 42. Types other than image, video and audio return null.
                String[] split = id.split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (mediaUri == null) {
                    return null;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                return queryDataColumn(context, mediaUri, selection, selectionArgs);
            }
        } else {
            // Reached for non-document Uris, and for every Uri when running below API 19.
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                // For this provider the Uri path is "/root" followed by the real path, so
                // "/root/storage/x.mp4" becomes "/storage/x.mp4". Only the leading prefix is
                // removed.
                if (isHuaweiFileProvider(uri)) {
                    id = uri.getPath();
                    if (id != null && id.startsWith("/root")) {
                        return id.substring("/root".length());
                    }
                }

                // A Huawei provider path without the "/root" prefix also falls through to this
                // provider query.
                return queryDataColumn(context, uri, null, null);
            }

            // Schemes other than content and file end at the final return null.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }

        return null;
    }

    /**
     * Reads the _data column of the first matching row. A null cursor or an empty result gives
     * null, and getColumnIndexOrThrow throws if the provider has no such column. The finally block
     * closes the cursor on every exit, including a throw.
     */
    public static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{"_data"};

        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, (String) null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Each of these predicates compares the Uri authority with a fixed provider name; a null
     * authority gives false.
     */
    public static boolean isHuaweiFileProvider(Uri uri) {
        return "com.huawei.hidisk.fileprovider".equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
