package com.dortatec.iop.support.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.api.services.goods.objects.FileInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The app's own folders for the files it makes (photos taken, images picked and compressed for
 * upload).
 */
public final class FileUtils {
    public static final FileUtils instance = new FileUtils();
    /** A mainland resident ID number: 15 digits, or 17 digits and a digit or X. */
    public static final String ID_CARD_REGEX = "^(\\d{15}|\\d{17}[\\dXx])$";
    public static final String EMAIL_REGEX = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
    /** Images are scaled down until neither side is longer than this before upload. */
    private static final int MAX_IMAGE_SIDE = 1280;

    private FileUtils() {
    }

    /**
     * Creates the folders under the app's files folder.
     */
    public final void initDirectories(Context context) {
        new File(context.getFilesDir(), "images").mkdirs();
    }

    public final String getIdCardRegex() {
        return ID_CARD_REGEX;
    }

    /**
     * Where photos taken or picked for upload are kept: the "images" folder initDirectories makes.
     */
    public final File getRemarkDirectory() {
        File dir = new File(IopApplication.Companion.getGlobal().getFilesDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /**
     * Rewrites the image at path as a JPEG no larger than MAX_IMAGE_SIDE on its longer side, then
     * calls done; a file that cannot be decoded is left as it is.
     */
    public final void compressImage(String path, Function0<Unit> done) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap != null) {
            try (OutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        done.invoke();
    }

    /**
     * Copies source into destDir under name, reporting (total bytes, bytes copied, success) when
     * done.
     */
    public final void copyFile(String source, String destDir, String name, Function3<Long, Long, Boolean, Unit> listener) {
        File from = new File(source);
        long copied = 0;
        boolean success = false;
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(new File(destDir, name))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                copied += read;
            }
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        listener.invoke(from.length(), copied, success);
    }

    public final FileInfo buildFileInfo(File file) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(file.lastModified()));
        return new FileInfo(file.getName(), file.getAbsolutePath(), file.length(), time);
    }

    /** 512 gives "512B", 2048 gives "2.00KB", 3145728 gives "3.00MB". */
    public final String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.CHINA, "%.2fMB", size / (1024.0 * 1024.0));
    }
}
