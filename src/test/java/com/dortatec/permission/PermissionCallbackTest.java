package com.dortatec.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import com.dortatec.permission.annotation.PermissionDenied;
import com.dortatec.permission.annotation.PermissionGranted;
import com.dortatec.permission.annotation.PermissionNeverAskAgain;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Permission results reach the activity methods annotated for their request code, as the app's screens declare them. */
@RunWith(RobolectricTestRunner.class)
public class PermissionCallbackTest {
  static final int CAMERA = 1;
  static final int LOCATION = 2;

  public static class Screen extends Activity {
    final List<String> calls = new ArrayList<>();

    @PermissionGranted(CAMERA) void cameraGranted() { calls.add("camera granted"); }
    @PermissionGranted(requestCode = LOCATION) void locationGranted() { calls.add("location granted"); }
    @PermissionDenied({CAMERA, LOCATION}) void denied(int code) { calls.add("denied " + code); }
    @PermissionNeverAskAgain(requestCode = LOCATION) void neverAsk(int code) { calls.add("never ask " + code); }

    @Override public void onRequestPermissionsResult(int code, String[] permissions, int[] results) {
      PermissionManager.onRequestPermissionsResult(this, code, permissions, results);
    }
  }

  @Test public void grantedDeniedAndNeverAskAgainReachTheirMethods() {
    Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
    String[] camera = {Manifest.permission.CAMERA};
    String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};

    shadowOf(screen).grantPermissions(Manifest.permission.CAMERA);
    PermissionManager.request(screen, CAMERA, camera);

    PermissionManager.request(screen, LOCATION, location);
    assertEquals(LOCATION, shadowOf(screen).getLastRequestedPermission().requestCode);
    shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
    screen.onRequestPermissionsResult(LOCATION, location, new int[] {PackageManager.PERMISSION_DENIED});
    shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
    screen.onRequestPermissionsResult(LOCATION, location, new int[] {PackageManager.PERMISSION_DENIED});
    screen.onRequestPermissionsResult(CAMERA, camera, new int[] {PackageManager.PERMISSION_DENIED});
    screen.onRequestPermissionsResult(LOCATION, location, new int[] {PackageManager.PERMISSION_GRANTED});

    assertEquals(java.util.Arrays.asList("camera granted", "denied 2", "never ask 2", "denied 1", "location granted"), screen.calls);
  }
}
