package com.dortatec.iop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The parts of hosts that aren't here, and no more: WeChat handing the app the answer to a payment, and the gallery
 * answering the app's request for a photo with a file of the user's.
 *   wxpay:CODE   WeChat's pay answer to the app's wxapi.WXPayEntryActivity: unpaid only (-1 failed, -2 cancelled); a paid
 *                answer (0) is a test's alone
 *   pick:FILE    the gallery's answer to the last request for a photo: FILE as a media store row
 */
public final class Outside {
  private Outside() {}

  /** Runs the step when it is one of these; false otherwise. */
  static boolean step(String step) {
    if (step.startsWith("wxpay:")) {
      int errCode = Integer.parseInt(step.substring(6));
      if (errCode == 0) throw new IllegalArgumentException("wxpay:0 refused: WeChat here answers unpaid (-1 failed, -2 cancelled)");
      wxpay(errCode);
    } else if (step.startsWith("pick:")) {
      pick(new File(step.substring(5)).getAbsoluteFile());
    } else {
      return false;
    }
    return true;
  }

  /** WeChat starts PACKAGE.wxapi.WXPayEntryActivity with its answer. */
  private static void wxpay(int errCode) {
    Application app = RuntimeEnvironment.getApplication();
    app.startActivity(weChatAnswer(errCode).setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  /**
   * The intent WeChat opens WXPayEntryActivity with after a payment: the answer, signed as its SDK checks it. The wxpay:
   * step asks it for unpaid answers only; a paid one (0) is asked for by a test alone.
   */
  public static Intent weChatAnswer(int errCode) {
    PayResp answer = new PayResp();
    answer.errCode = errCode;
    Bundle extras = new Bundle();
    answer.toBundle(extras);
    String content = "weixin://pay";
    return new Intent().putExtras(extras).putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
        .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("wx_token_key", "com.tencent.mm.openapi.token")
        .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, "com.tencent.mm"));
  }

  /** The gallery hands back a media store Uri of the file (the media store here answers it), as a device's does. */
  private static void pick(File file) {
    if (!file.isFile()) throw new IllegalArgumentException("no file " + file);
    if (AppDriver.outside == null) throw new IllegalStateException("nothing asked for a photo");
    if (Gallery.picked == null) Robolectric.setupContentProvider(Gallery.class, "media");
    Gallery.picked = file;
    Uri uri = Uri.parse("content://media/external/images/media/1");
    System.out.println("--- the gallery answers " + AppDriver.outside.intent + " with " + file);
    shadowOf(AppDriver.outsideFor).receiveResult(AppDriver.outside.intent, Activity.RESULT_OK, new Intent().setData(uri));
    AppDriver.outside = null;
  }

  /** The media store's answer for the picked file: one row (its path as _data, name, size, type) and its bytes. */
  public static final class Gallery extends ContentProvider {
    static File picked;

    @Override public boolean onCreate() {
      return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      String[] columns = projection != null ? projection : new String[] {"_id", "_data", "_display_name", "_size", "mime_type"};
      Object[] row = new Object[columns.length];
      for (int i = 0; i < columns.length; i++) {
        switch (columns[i]) {
          case "_id": row[i] = 1; break;
          case "_data": row[i] = picked.getPath(); break;
          case "_display_name": row[i] = picked.getName(); break;
          case "_size": row[i] = picked.length(); break;
          case "mime_type": row[i] = getType(uri); break;
          default: row[i] = null;
        }
      }
      MatrixCursor cursor = new MatrixCursor(columns);
      cursor.addRow(row);
      return cursor;
    }

    @Override public String getType(Uri uri) {
      return URLConnection.guessContentTypeFromName(picked.getName());
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
      return ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }
}
