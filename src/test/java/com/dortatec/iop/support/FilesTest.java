/*
 * Checks two file helpers. formatFileSize picks the largest whole unit and drops trailing zeros.
 * copyFile copies into getRemarkDirectory in the background and reports through a callback. The
 * copy helper waits for that report by queuing an empty task behind the copy, so the assertions
 * read the callback's last value only after the copy has run.
 */
package com.dortatec.iop.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortatec.iop.support.file.FileUtils;
import com.dortatec.iop.support.thread.BackgroundExecutor;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Files picked for upload: sizes as the PDF list shows them, and the copy into the app's picture folder. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
  private final FileUtils files = FileUtils.instance;

  /**
   * 1536 is 1.5 × 1024 and 2415919104 is 2.25 × 1024³, while exactly 1024 × 1024 shows as "1MB"
   * with no decimals.
   */
  @Test public void sizesInTheLargestWholeUnit() {
    assertEquals("512B", files.formatFileSize(512));
    assertEquals("1.5KB", files.formatFileSize(1536));
    assertEquals("1MB", files.formatFileSize(1024 * 1024));
    assertEquals("2.25GB", files.formatFileSize(2415919104L));
  }

  /** The last report of the copy; the executor runs one task at a time, so a later empty task waits for it. */
  private boolean copy(File source, String name) throws Exception {
    // A one-element array lets the anonymous callback store a result that the method can return.
    final boolean[] last = {false};
    files.copyFile(source.getPath(), files.getRemarkDirectory().getAbsolutePath(), name, new Function3<Long, Long, Boolean, Unit>() {
      @Override public Unit invoke(Long total, Long progress, Boolean success) {
        last[0] = success;
        return Unit.INSTANCE;
      }
    });
    BackgroundExecutor.Companion.getInstance().submit(new Runnable() {
      @Override public void run() {
      }
    }).get(5, TimeUnit.SECONDS);
    return last[0];
  }

  @Test public void aPickedFileIsCopiedIntoThePictureFolderAndAMissingOneFails() throws Exception {
    File picked = File.createTempFile("picked", ".jpg");
    try (FileOutputStream out = new FileOutputStream(picked)) {
      out.write(new byte[20000]);
    }
    assertTrue(copy(picked, "copy.jpg"));
    File copied = new File(files.getRemarkDirectory(), "copy.jpg");
    // The copy is checked by its length and then by comparing every byte with the source.
    assertEquals(20000, copied.length());
    assertTrue(java.util.Arrays.equals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copied.toPath())));

    // A name in the same folder that was never written gives a missing source, and the copy must
    // report false.
    assertFalse(copy(new File(picked.getParentFile(), "gone.jpg"), "gone.jpg"));
  }
}
