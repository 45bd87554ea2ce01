package com.dortatec.iop.api;

import java.net.InetAddress;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * A MockWebServer on 127.0.0.1 that the app's IopApplication is pointed at (iop.api.url) before it starts. A test class
 * holds it as {@code @ClassRule}: it runs for the class.
 */
public final class ServerRule implements TestRule {
  public final MockWebServer server = new MockWebServer();

  @Override public Statement apply(Statement base, Description description) {
    return new Statement() {
      @Override public void evaluate() throws Throwable {
        serve(server, "api/", base);
      }
    };
  }

  /**
   * Runs a test class (base) with the app's statics fresh and server started on 127.0.0.1, the app's API (under apiPath),
   * update check and agreement page pointed at it; each area's server helper starts its server this way.
   */
  public static void serve(MockWebServer server, String apiPath, Statement base) throws Throwable {
    com.dortatec.iop.start.AppStatics.reset();
    server.start(InetAddress.getByName("127.0.0.1"), 0);
    String url = "http://127.0.0.1:" + server.getPort() + "/";
    System.setProperty("iop.api.url", url + apiPath);
    System.setProperty("iop.update.url", url + "app_manager/app/lastInfo");
    System.setProperty("iop.protocol.url", url + "static/protocol/agreement.html");
    try {
      base.evaluate();
    } finally {
      server.shutdown();
    }
  }
}
