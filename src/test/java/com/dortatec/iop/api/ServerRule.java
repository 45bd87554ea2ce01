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
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty("iop.api.url", "http://127.0.0.1:" + server.getPort() + "/api/");
        try {
          base.evaluate();
        } finally {
          server.shutdown();
        }
      }
    };
  }
}
