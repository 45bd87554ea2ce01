package com.dortatec.iop.support.file;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders for the files it makes (photos taken, images picked and compressed for
 * upload).
 */
public final class FileUtils {
    public static final FileUtils instance = new FileUtils();
    private File root;

    private FileUtils() {
    }

    /**
     * Creates the folders under the app's files folder.
     */
    public final void initDirectories(Context context) {
        root = context.getFilesDir();
        new File(context.getFilesDir(), "images").mkdirs();
    }

    /**
     * Where the camera writes the photos and videos of a new feedback.
     */
    public final File getRemarkDirectory() {
        return directory("remark");
    }

    /**
     * Where the camera writes the photos and videos of a reply.
     */
    public final File getMediaDir() {
        return directory("media");
    }

    private File directory(String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }
}
