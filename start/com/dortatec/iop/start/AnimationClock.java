package com.dortatec.iop.start;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.AuthService;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import org.greenrobot.eventbus.EventBus;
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

  /**
   * After each test: the reading, and what the app keeps in statics across the tests of one JVM. The event bus (screens
   * left open stay subscribed, sticky events stay posted) starts anew; AuthApi, which binds its service once when its
   * class loads, asks ServiceProvider for the current app's service on each call.
   */
  @Resetter
  public static void reset() throws ReflectiveOperationException {
    last = 0;
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
    Field retrofit = ServiceProvider.class.getDeclaredField("retrofit");
    retrofit.setAccessible(true);
    if (retrofit.get(null) == null) return; // AuthApi can't load before an app has set its Retrofit
    Field delegate = AuthApi.class.getDeclaredField("delegate");
    delegate.setAccessible(true);
    delegate.set(AuthApi.INSTANCE, Proxy.newProxyInstance(AuthService.class.getClassLoader(), new Class<?>[] {AuthService.class},
        (proxy, method, args) -> {
          try {
            return method.invoke(ServiceProvider.instance.create(AuthService.class), args);
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        }));
  }
}
