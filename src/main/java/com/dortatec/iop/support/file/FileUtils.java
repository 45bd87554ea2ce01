package com.dortatec.iop.support.file;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders for the files it makes (photos taken, images picked and compressed for
 * upload).
 */
public final class FileUtils {
    public static final FileUtils instance = new FileUtils();

    private FileUtils() {
    }

    /**
     * Creates the folders under the app's files folder.
     */
    public final void initDirectories(Context context) {
        new File(context.getFilesDir(), "images").mkdirs();
    }
}
