package com.dortatec.iop;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;
import java.time.Duration;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test shadow of Scroller (robolectric.properties): each computeScrollOffset() first moves the paused clock on by one
 * frame, as a device's clock moves between frames. Without it a scroll that re-posts itself until its Scroller
 * finishes (the pull-to-refresh header's) runs forever within one idle of the paused main looper.
 */
@Implements(Scroller.class)
public class FrameScroller {
  @RealObject private Scroller real;

  @Implementation
  protected boolean computeScrollOffset() {
    ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    return reflector(ScrollerReflector.class, real).computeScrollOffset();
  }

  @ForType(Scroller.class)
  interface ScrollerReflector {
    @Direct
    boolean computeScrollOffset();
  }
}
