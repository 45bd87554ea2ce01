package com.dortatec.iop.support.file;

import android.content.Context;

import java.io.File;

/**
 * The app's own folders for the files it makes (photos taken, images picked and compressed for
 * upload).
 */
public final class FileUtils {
    public static final FileUtils instance = new FileUtils();

    /** A resident ID number: 18 characters, 17 digits and a check digit or X. */
    public static final String ID_CARD_REGEX = "^\\d{17}[\\dXx]$";

    public static final String EMAIL_REGEX = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

    private FileUtils() {
    }

    public final String getIdCardRegex() {
        return ID_CARD_REGEX;
    }

    /**
     * Creates the folders under the app's files folder.
     */
    public final void initDirectories(Context context) {
        new File(context.getFilesDir(), "images").mkdirs();
    }
}
