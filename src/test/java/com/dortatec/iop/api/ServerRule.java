package com.dortatec.iop.api;

import java.net.InetAddress;
import okhttp3.mockwebserver.MockWebServer;

/** A MockWebServer on 127.0.0.1 that the app's IopApplication is pointed at (iop.api.url) before it starts. */
final class ServerRule {
  private ServerRule() {}

  static MockWebServer start() throws Exception {
    MockWebServer server = new MockWebServer();
    server.start(InetAddress.getByName("127.0.0.1"), 0);
    System.setProperty("iop.api.url", "http://127.0.0.1:" + server.getPort() + "/api/");
    return server;
  }
}
