package com.dortatec.iop.start;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import java.time.Duration;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Robolectric's clock stands still while the main looper runs, so a scroller that reposts itself until its time is up
 * (the pull-to-refresh header of every list screen) would never end and idling would never return. Each read of the
 * animation clock moves it 1 ms, as time passes on a device. Registered in src/test/resources/robolectric.properties.
 */
@Implements(AnimationUtils.class)
public class AnimationClock {
  @Implementation
  protected static long currentAnimationTimeMillis() {
    ShadowSystemClock.advanceBy(Duration.ofMillis(1));
    return SystemClock.uptimeMillis();
  }
}
