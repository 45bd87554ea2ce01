package com.dortatec.iop.start;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.services.auth.AuthApi;
import com.dortatec.iop.api.services.auth.AuthService;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import org.greenrobot.eventbus.EventBus;

/**
 * What the app keeps in statics across the test classes of one JVM, made fresh when a test server starts: the event bus
 * (screens left open by an earlier class stay subscribed, its sticky events stay posted) starts anew, and AuthApi,
 * which binds its service once when its class loads, asks ServiceProvider for the current app's service on each call;
 * the server calls in flight are counted (InFlight).
 */
public final class AppStatics {
  private AppStatics() {}

  public static void reset() throws ReflectiveOperationException {
    Field bus = EventBus.class.getDeclaredField("defaultInstance");
    bus.setAccessible(true);
    bus.set(null, null);
    InFlight.count();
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
