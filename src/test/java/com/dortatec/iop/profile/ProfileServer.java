package com.dortatec.iop.profile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dortatec.iop.start.Session;
import java.io.File;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The server the profile screens talk to: answers each path from the bodies set with answer() (404 otherwise) and keeps
 * the requests. The API, the image upload and OCR hosts are pointed at it before the Application starts.
 */
final class ProfileServer {
  final MockWebServer server = new MockWebServer();
  private final Map<String, String> answers = new ConcurrentHashMap<>();
  private final LinkedBlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();

  ProfileServer() throws Exception {
    com.dortatec.iop.start.AppStatics.reset();
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String body = answers.get(request.getPath());
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
      }
    });
    server.start(InetAddress.getByName("127.0.0.1"), 0);
    String base = "http://127.0.0.1:" + server.getPort() + "/";
    System.setProperty("iop.api.url", base + "api/");
    System.setProperty("iop.update.url", base + "app_manager/app/lastInfo");
    System.setProperty("iop.upload.url", base + "ipk/img_upload");
    System.setProperty("iop.ocr.url", base);
  }

  /** Begins as the user of start/json/session.json, stored as the login screen stores it (start/run does the same). */
  static void signIn() throws Exception {
    Session.restore(new File("start/json"));
  }

  void answer(String path, String body) {
    answers.put(path, body);
  }

  /** The next request to path, skipping others; fails after five seconds. */
  RecordedRequest take(String path) throws Exception {
    long end = System.currentTimeMillis() + 5000;
    while (System.currentTimeMillis() < end) {
      run();
      RecordedRequest request = requests.poll(50, TimeUnit.MILLISECONDS);
      if (request != null && request.getPath().equals(path)) return request;
    }
    throw new AssertionError("no request to " + path);
  }

  /** Runs the main looper with its clock moved on a frame (20 ms), so posted and delayed work runs. */
  private static void run() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
  }

  /** Idles the main looper until condition holds (Rx answers arrive from the io threads). */
  static void idleUntil(BooleanSupplier condition) throws Exception {
    long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      run();
      Thread.sleep(20);
    }
  }
}
