package com.dortatec.iop.support.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dortatec.iop.api.services.goods.objects.FileInfo;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.thread.BackgroundExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The app's own folders for the files it makes (photos taken, images picked and compressed for
 * upload).
 */
public final class FileUtils {
    public static final FileUtils instance = new FileUtils();

    /** A resident ID number: 18 characters, 17 digits and a check digit or X. */
    public static final String ID_CARD_REGEX = "^\\d{17}[\\dXx]$";

    public static final String EMAIL_REGEX = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";

    /** Pictures are scaled down until their longer side is at most this many pixels. */
    private static final int MAX_IMAGE_SIDE = 1280;

    private File remarkDirectory;
    private File mediaDir;

    private FileUtils() {
    }

    /** Photos taken and images picked, before and after compression. */
    public final File getRemarkDirectory() {
        return remarkDirectory;
    }

    /** Videos recorded or picked for feedback. */
    public final File getMediaDir() {
        return mediaDir;
    }

    /**
     * Copies on the background thread. The callback gets (bytes in total, bytes copied, done): once
     * per chunk with done false, then once with true, or with false when the copy failed.
     */
    public final void copyFile(final String sourcePath, final String directory, final String name, final Function3<Long, Long, Boolean, Unit> callback) {
        BackgroundExecutor.Companion.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File source = new File(sourcePath);
                long total = source.length();
                long copied = 0;
                boolean success = false;
                byte[] buffer = new byte[8192];
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(new File(directory, name))) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        copied += read;
                        callback.invoke(total, copied, false);
                    }
                    success = true;
                } catch (IOException ignored) {
                }
                callback.invoke(total, copied, success);
            }
        });
    }

    /**
     * Scales the picture at path down to MAX_IMAGE_SIDE and writes it back as a JPEG, on the
     * background thread; then calls done. A file that does not decode is left as it is.
     */
    public final void compressImage(final String path, final Function0<Unit> done) {
        BackgroundExecutor.Companion.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    try (OutputStream out = new FileOutputStream(path)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } catch (IOException ignored) {
                    }
                    bitmap.recycle();
                }
                done.invoke();
            }
        });
    }

    /** Name, path, size and last change (date and time) of a file the user may pick. */
    public final FileInfo buildFileInfo(File file) {
        FileInfo info = new FileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getAbsolutePath());
        info.setFileSize(file.length());
        info.setTime(DateUtils.INSTANCE.formatTime(file.lastModified(), DateUtils.INSTANCE.getDateTimeFormatter()));
        return info;
    }

    /** 512 gives "512B", 1536 gives "1.5KB", 1048576 gives "1MB". */
    public final String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public final String getIdCardRegex() {
        return ID_CARD_REGEX;
    }

    /**
     * Creates the folders under the app's files folder.
     */
    public final void initDirectories(Context context) {
        remarkDirectory = new File(context.getFilesDir(), "images");
        remarkDirectory.mkdirs();
        mediaDir = new File(context.getFilesDir(), "media");
        mediaDir.mkdirs();
    }
}
