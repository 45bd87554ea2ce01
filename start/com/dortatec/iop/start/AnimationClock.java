package com.dortatec.iop.start;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The animation clock under Robolectric's paused looper. That looper's clock stands still while it runs what is posted,
 * so a Scroller driven by posted frames (the pull-to-refresh frame's auto refresh of every paged list) would never end
 * and idling would never return. Here each read of the animation clock moves it on a millisecond, and never behind
 * SystemClock. (robolectric.properties names it for the tests and the start.)
 */
@Implements(AnimationUtils.class)
public class AnimationClock {
  private static long last;

  @Implementation
  protected static long currentAnimationTimeMillis() {
    last = Math.max(last + 1, SystemClock.uptimeMillis());
    return last;
  }

  @Resetter
  public static void reset() {
    last = 0;
  }
}
