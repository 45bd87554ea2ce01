package com.dortatec.iop.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The server for the app-wide tests: a MockWebServer on 127.0.0.1 answering /a/b from start/json/a/b.json, the
 * start's answer folder, unless a test set its own answer for that path; 404 otherwise. The app is pointed at it
 * through its system properties before Robolectric creates the Application.
 */
public final class AppServer {
  public final MockWebServer server = new MockWebServer();
  public final Map<String, String> answers = new HashMap<>();

  public AppServer() throws Exception {
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        try {
          String body = answers.get(path);
          File file = new File("start/json", path + ".json");
          if (body == null && file.isFile()) body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
          return body == null ? new MockResponse().setResponseCode(404).setBody("{}")
              : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
        } catch (Exception e) {
          return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
      }
    });
    server.start(InetAddress.getByName("127.0.0.1"), 0);
    String base = "http://127.0.0.1:" + server.getPort() + "/";
    System.setProperty("iop.api.url", base);
    System.setProperty("iop.update.url", base + "app_manager/app/lastInfo");
    System.setProperty("iop.protocol.url", base + "static/protocol/agreement.html");
  }

  /** Runs the main looper until what the app's requests posted back has run (Rx observeOn(mainThread)). */
  public void settle() throws InterruptedException {
    long quietSince = System.currentTimeMillis();
    int seen = server.getRequestCount();
    long deadline = quietSince + 10000;
    while (System.currentTimeMillis() < deadline) {
      boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
      shadowOf(Looper.getMainLooper()).idle();
      if (busy || server.getRequestCount() != seen) {
        seen = server.getRequestCount();
        quietSince = System.currentTimeMillis();
      } else if (System.currentTimeMillis() - quietSince > 300) {
        return;
      }
      Thread.sleep(10);
    }
  }

  /** The last request the app sent to the path, or null. */
  public RecordedRequest lastRequestTo(String path) throws InterruptedException {
    RecordedRequest found = null;
    RecordedRequest request;
    while ((request = server.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS)) != null) {
      if (request.getRequestUrl().encodedPath().equals("/" + path)) found = request;
    }
    return found;
  }
}
